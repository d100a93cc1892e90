/* Plays the Dart side: starts MainActivity as the Flutter host does, calls it and keeps what it sends to Dart. */
package com.example.hjt

import android.os.Looper
import com.huawei.android.launcher.BadgeProvider
import com.hyphenate.EMContactListener
import com.hyphenate.chat.EMClient
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import org.json.JSONArray
import org.json.JSONObject
import org.json.JSONTokener
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBuild

const val NATIVE = "com.example.flutterapp/native_method_channel"
const val DY = "dy"

class DartSide(manufacturer: String? = null) {
  val controller = Robolectric.buildActivity(MainActivity::class.java)
  val activity: MainActivity get() = controller.get()

  /** "channel method arguments" of each call sent to Dart */
  val sent = ArrayList<String>()

  init {
    manufacturer?.let { ShadowBuild.setManufacturer(it) }
    Robolectric.setupContentProvider(BadgeProvider::class.java, "com.huawei.android.launcher.settings")
    controller.setup()
    activity.flutterEngine!!.dartExecutor.dartListener = { channel, call -> sent.add("$channel ${call.method} ${call.arguments}") }
  }

  /** Returns the reply, waiting a little for one given off the main thread. */
  fun call(channel: String, method: String, arguments: Any? = null): String {
    var reply: String? = null
    activity.flutterEngine!!.dartExecutor.call(channel, MethodCall(method, arguments), object : MethodChannel.Result {
      override fun success(result: Any?) { reply = "success $result" }
      override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) { reply = "error $errorCode $errorMessage" }
      override fun notImplemented() { reply = "not implemented" }
    })
    val deadline = System.currentTimeMillis() + 500
    while (reply == null && System.currentTimeMillis() < deadline) {
      Thread.sleep(10)
      shadowOf(Looper.getMainLooper()).idle()
    }
    return reply ?: "no reply"
  }

  /** The chat server delivers a contact event to the app's listener, if any. */
  fun deliver(event: String, vararg arguments: String?) {
    val listener = EMClient.getInstance().contactManager().listener ?: return
    EMContactListener::class.java.methods.first { it.name == event }.invoke(listener, *arguments)
  }
}

/** JSON in the types that Flutter's codec gives Java; blank is null. */
fun decode(json: String): Any? = if (json.isBlank()) null else plain(JSONTokener(json).nextValue())

private fun plain(value: Any?): Any? = when (value) {
  is JSONArray -> (0 until value.length()).mapTo(ArrayList()) { plain(value.get(it)) }
  is JSONObject -> value.keys().asSequence().associateTo(HashMap()) { it to plain(value.get(it)) }
  JSONObject.NULL -> null
  else -> value
}
