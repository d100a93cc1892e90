/*
 * Stand-in for the Honor push client, a device service: an Honor device issues this app one token,
 * the same on later calls; before init the token request fails.
 */
package com.hihonor.push.sdk

import android.content.Context
import android.os.Build
import java.util.UUID

interface HonorPushCallback<T> {
  fun onSuccess(result: T)
  fun onFailure(errorCode: Int, errorString: String)
}

object HonorPushClient {
  private var context: Context? = null
  private var token: String? = null

  @JvmStatic fun getInstance() = this

  fun checkSupportHonorPush(context: Context) = Build.MANUFACTURER.equals("HONOR", ignoreCase = true)

  fun init(context: Context, autoInitEnabled: Boolean) {
    this.context = context.applicationContext
  }

  fun getPushToken(callback: HonorPushCallback<String>) {
    val app = context ?: return callback.onFailure(-1, "HonorPushClient is not initialized")
    token = token ?: "honor:${app.packageName}:${UUID.randomUUID()}"
    callback.onSuccess(token!!)
  }
}
