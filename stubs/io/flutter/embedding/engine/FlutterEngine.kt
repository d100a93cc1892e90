/* Stand-in for the Flutter engine. It runs no Dart: whatever sets dartListener and calls DartExecutor.call is Dart. */
package io.flutter.embedding.engine

import android.content.Context
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

class FlutterEngine(context: Context) {
  val dartExecutor = DartExecutor()
  val plugins = PluginRegistry(FlutterPlugin.FlutterPluginBinding(context.applicationContext, dartExecutor))
}

class DartExecutor : BinaryMessenger {
  val binaryMessenger: BinaryMessenger get() = this
  private val handlers = HashMap<String, MethodChannel.MethodCallHandler>()

  /** Receives, with its channel's name, each call that the platform side sends to Dart. */
  var dartListener: ((String, MethodCall) -> Unit)? = null

  override fun setMessageHandler(channel: String, handler: MethodChannel.MethodCallHandler?) {
    if (handler == null) handlers.remove(channel) else handlers[channel] = handler
  }

  override fun send(channel: String, call: MethodCall) {
    dartListener?.invoke(channel, call)
  }

  /** A call from Dart; a channel with no handler replies null, as Flutter does. */
  fun call(channel: String, call: MethodCall, result: MethodChannel.Result) {
    handlers[channel]?.onMethodCall(call, result) ?: result.success(null)
  }
}

class PluginRegistry(private val binding: FlutterPlugin.FlutterPluginBinding) {
  private val attached = ArrayList<FlutterPlugin>()

  fun add(plugin: FlutterPlugin) {
    attached.add(plugin)
    plugin.onAttachedToEngine(binding)
  }

  fun removeAll() {
    attached.forEach { it.onDetachedFromEngine(binding) }
    attached.clear()
  }
}
