/* Stand-in for the ad conversion SDK: it binds the AppLog instance that it is handed. */
package com.bytedance.ads.convert

import android.content.Context
import com.bytedance.applog.IAppLogInstance

object BDConvert {
  var appLog: IAppLogInstance? = null
    private set

  fun getInstance() = this

  fun init(context: Context, appLog: IAppLogInstance) {
    this.appLog = appLog
  }
}
