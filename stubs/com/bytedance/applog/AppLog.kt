/*
 * Stand-in for the AppLog analytics SDK: instances keep the configuration they were started with,
 * and tracked pages are kept so that they can be read back.
 */
package com.bytedance.applog

import android.content.Context
import org.json.JSONObject

class InitConfig(val appId: String, val channel: String) {
  /** The other settings, by name. */
  val settings = HashMap<String, Any>()

  fun setUriConfig(value: Int) = settings.put("uriConfig", value)
  fun setGaidTimeOutMilliSeconds(value: Long) = settings.put("gaidTimeOutMilliSeconds", value)
  fun setImeiEnable(value: Boolean) = settings.put("imeiEnable", value)
  fun setMacEnable(value: Boolean) = settings.put("macEnable", value)
  fun setAutoActive(value: Boolean) = settings.put("autoActive", value)
  fun setAutoStart(value: Boolean) = settings.put("autoStart", value)
  fun setAutoTrackEnabled(value: Boolean) = settings.put("autoTrackEnabled", value)
  fun setAutoTrackEventType(value: Int) = settings.put("autoTrackEventType", value)
  fun setLogEnable(value: Boolean) = settings.put("logEnable", value)
  fun setEnablePlay(value: Boolean) = settings.put("enablePlay", value)
  fun setOaidEnabled(value: Boolean) = settings.put("oaidEnabled", value)
  fun setReportOaidEnable(value: Boolean) = settings.put("reportOaidEnable", value)
}

interface IAppLogInstance {
  fun init(context: Context, config: InitConfig)
}

class AppLogInstance : IAppLogInstance {
  /** The configuration this instance was started with; null until init. */
  var config: InitConfig? = null
    private set

  override fun init(context: Context, config: InitConfig) {
    this.config = config
  }
}

object AppLog {
  /** Each tracked page with its parameters, in order. */
  val pages = ArrayList<Pair<String, JSONObject>>()

  fun newInstance(): IAppLogInstance = AppLogInstance()

  /** Reports go out as they are: this stand-in sends none. */
  fun setEncryptAndCompress(enabled: Boolean) {}

  fun trackPage(page: String, params: JSONObject) {
    pages.add(page to params)
  }
}
