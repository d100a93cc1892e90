/*
 * Stand-in for HMS Push Kit's token service, a device service: a Huawei device issues this app one
 * token, the same on later calls; any other device fails with ApiException.
 */
package com.huawei.hms.aaid

import android.content.Context
import android.os.Build
import com.huawei.hms.common.ApiException
import java.util.UUID

class HmsInstanceId private constructor(private val context: Context) {
  @Throws(ApiException::class)
  fun getToken(appId: String, scope: String): String {
    if (!Build.MANUFACTURER.equals("HUAWEI", ignoreCase = true)) throw ApiException("HMS Core is not available")
    token = token ?: "hms:${context.packageName}:${UUID.randomUUID()}"
    return token!!
  }

  companion object {
    private var token: String? = null

    @JvmStatic fun getInstance(context: Context) = HmsInstanceId(context)
  }
}
