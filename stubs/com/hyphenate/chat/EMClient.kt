/* Stand-in for the chat SDK's client: it keeps what the app hands the client and its server. */
package com.hyphenate.chat

import com.hyphenate.EMCallBack
import com.hyphenate.EMContactListener
import com.hyphenate.push.EMPushConfig
import com.hyphenate.push.EMPushType

object EMClient {
  private val contactManager = EMContactManager()
  private val pushManager = EMPushManager()

  /** The push tokens that the server holds, by push type. */
  val serverTokens = HashMap<EMPushType, String>()

  @JvmStatic fun getInstance() = this

  fun contactManager() = contactManager

  fun pushManager() = pushManager

  fun sendHonorPushTokenToServer(token: String) {
    serverTokens[EMPushType.HONORPUSH] = token
  }

  fun sendHMSPushTokenToServer(token: String) {
    serverTokens[EMPushType.HMSPUSH] = token
  }
}

class EMContactManager {
  var listener: EMContactListener? = null
    private set

  fun setContactListener(listener: EMContactListener) {
    this.listener = listener
  }
}

class EMPushManager {
  enum class DisplayStyle { MessageSummary }

  var displayStyle: DisplayStyle? = null
    private set

  /** The device tokens bound, by app id. */
  val boundTokens = HashMap<String, String>()

  fun updatePushDisplayStyle(style: DisplayStyle) {
    displayStyle = style
  }

  fun bindDeviceToken(appId: String, token: String, callback: EMCallBack) {
    boundTokens[appId] = token
    callback.onSuccess()
  }
}

class EMOptions {
  var pushConfig: EMPushConfig? = null
}
