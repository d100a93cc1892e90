/* Stand-in for the chat SDK's push configuration. */
package com.hyphenate.push

import android.content.Context

/**
 * Only two types here, while the chat SDK's enum also has FCM and other vendors' push.
 */
enum class EMPushType { HONORPUSH, HMSPUSH }

class EMPushConfig(val enabledPushTypes: Set<EMPushType>) {
  class Builder(context: Context) {
    private val types = HashSet<EMPushType>()

    fun enableHonorPush() = apply { types.add(EMPushType.HONORPUSH) }

    fun enableHWPush() = apply { types.add(EMPushType.HMSPUSH) }

    fun build() = EMPushConfig(types)
  }
}

abstract class PushListener {
  abstract fun onError(pushType: EMPushType, errorCode: Long)

  abstract fun onBindTokenSuccess(pushType: EMPushType, token: String)

  open fun isSupportPush(pushType: EMPushType, pushConfig: EMPushConfig) = pushType in pushConfig.enabledPushTypes
}

object EMPushHelper {
  var pushListener: PushListener? = null

  @JvmStatic fun getInstance() = this
}
