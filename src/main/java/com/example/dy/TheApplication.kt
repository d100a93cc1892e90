/*
 * Builds an AppLog configuration from an app id and channel, creates a fresh AppLog instance,
 * hands it to BDConvert and then starts it, reporting the outcome to Dart as a string.
 */
package com.example.dy

import android.app.Application
import android.content.Context
import com.bytedance.ads.convert.BDConvert
import com.bytedance.applog.AppLog
import com.bytedance.applog.InitConfig
import io.flutter.plugin.common.MethodChannel

class TheApplication: Application() {
  override fun onCreate() {
    super.onCreate()
  }

  fun initSDK(context: Context,appId: String,channel: String, result: MethodChannel.Result) {
    try {
      val config =InitConfig(appId,channel)
      config.setUriConfig(0)
      config.setGaidTimeOutMilliSeconds(5000)
      config.setUriConfig(0)
      config.setImeiEnable(false)
      config.setMacEnable(false)
      config.setAutoActive(true)
      config.setAutoStart(true)
      config.setAutoTrackEnabled(true)
      config.setAutoTrackEventType(0)
      config. setLogEnable(true)
      AppLog.setEncryptAndCompress( true)
      config.setEnablePlay(true)
      config.setOaidEnabled(true)
      config.setReportOaidEnable(true)
      // BDConvert receives the instance before appLog.init runs. Any exception is returned as its
      // toString text through success rather than error, so Dart must compare the reply against
      // "initSuccess" to know whether the SDK started.
      val appLog = AppLog.newInstance()
      BDConvert.getInstance().init(context,appLog)
      appLog.init(context, config)
      result.success("initSuccess")
    } catch (e: Exception) {
      result.success( e.toString())
      e.printStackTrace()
    }
  }

}
