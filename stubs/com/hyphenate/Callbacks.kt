/* Stand-in for the chat SDK's callback interfaces. */
package com.hyphenate

/**
 * Unlike the chat SDK's EMCallBack, this stub has no onProgress callback.
 */
interface EMCallBack {
  fun onSuccess()
  fun onError(code: Int, error: String)
}

interface EMContactListener {
  fun onContactAdded(username: String?)
  fun onContactDeleted(username: String?)
  fun onContactInvited(username: String?, reason: String?)
  fun onFriendRequestAccepted(username: String?)
  fun onFriendRequestDeclined(username: String?)
}
