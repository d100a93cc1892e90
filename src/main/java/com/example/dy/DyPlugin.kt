/*
 * Bridges the "dy" Flutter method channel to the AppLog analytics SDK. Attaching to the engine
 * stores the application context and registers this object as the call handler. Dart calls then
 * either start the SDK through TheApplication.initSDK or record a page event. The context that
 * init passes on is the one captured at attach, so attach must come first.
 */
package com.example.dy

import android.content.Context
import android.os.Build
import com.bytedance.applog.AppLog
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.MethodChannel.MethodCallHandler
import io.flutter.plugin.common.MethodChannel.Result
import org.json.JSONObject

class DyPlugin : FlutterPlugin, MethodCallHandler {

  private lateinit var channel : MethodChannel
  private lateinit var context : Context


  override fun onAttachedToEngine(flutterPluginBinding: FlutterPlugin.FlutterPluginBinding) {
    this.context = flutterPluginBinding.applicationContext
    channel = MethodChannel(flutterPluginBinding.binaryMessenger, "dy")
    channel.setMethodCallHandler(this)
  }

  override fun onMethodCall(call: MethodCall, result: Result) {
    if (call.method == "getPlatformVersion") {
      result.success("Android ${Build.VERSION.RELEASE}")
    } else if(call.method == "init"){
      val args = call.arguments
      // Arguments arrive as a positional list, with index 0 the app id and index 1 the channel; a
      // shorter list or non-String items fall through to the plain "init" reply without touching
      // the SDK.
      if (args is java.util.ArrayList<*> && args.size > 1) {
        val appId = args[0]
        val aChannel = args[1]
        if (appId is String && aChannel is String){
          // initSDK replies on its own, both on success and on failure
          TheApplication().initSDK(context, appId, aChannel, result)
          return
        }
      }
      result.success("init")
    }else if(call.method == "trackEssentialEvent"){
        val args = call.arguments
        if (args is java.util.ArrayList<*> && args.size > 1) {
          val eventName = args[0]
          val value = args[1]
          // The map becomes the event's JSON parameters, so ["home", {"id": 1}] tracks page
          // "home"; any other shape replies "trackEssentialEvent" and records nothing.
          if (eventName is String && value is HashMap<*,*>){
            AppLog.trackPage(eventName, JSONObject(value));
            result.success("trackEssentialEventSuccess")
            return
          }
        }
      result.success("trackEssentialEvent")
    }else {
      result.notImplemented()
    }
  }

  override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
    channel.setMethodCallHandler(null)
  }
}
