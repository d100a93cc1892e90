/*
 * Stand-in for the Flutter embedding's host activity: onCreate creates and configures the engine,
 * registering the app's plugins through its GeneratedPluginRegistrant, found by name.
 */
package io.flutter.embedding.android

import android.app.Activity
import android.content.Context
import android.os.Bundle
import io.flutter.embedding.engine.FlutterEngine

open class FlutterActivity : Activity() {
  var flutterEngine: FlutterEngine? = null
    private set
  val context: Context get() = this
  val activity: Activity get() = this

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    flutterEngine = FlutterEngine(this).also { configureFlutterEngine(it) }
  }

  open fun configureFlutterEngine(flutterEngine: FlutterEngine) {
    Class.forName("io.flutter.plugins.GeneratedPluginRegistrant")
      .getMethod("registerWith", FlutterEngine::class.java)
      .invoke(null, flutterEngine)
  }

  override fun onDestroy() {
    flutterEngine?.plugins?.removeAll()
    super.onDestroy()
  }
}
