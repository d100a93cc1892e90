/* Stand-in for Flutter's method channels: calls cross the messenger as MethodCall objects, unencoded. */
package io.flutter.plugin.common

class MethodCall(val method: String, val arguments: Any?)

interface BinaryMessenger {
  fun setMessageHandler(channel: String, handler: MethodChannel.MethodCallHandler?)

  /** Sends a call to the Dart side. */
  fun send(channel: String, call: MethodCall)
}

class MethodChannel(private val messenger: BinaryMessenger, private val name: String) {
  interface Result {
    fun success(result: Any?)
    fun error(errorCode: String, errorMessage: String?, errorDetails: Any?)
    fun notImplemented()
  }

  fun interface MethodCallHandler {
    fun onMethodCall(call: MethodCall, result: Result)
  }

  fun setMethodCallHandler(handler: MethodCallHandler?) = messenger.setMessageHandler(name, handler)

  fun invokeMethod(method: String, arguments: Any?) = messenger.send(name, MethodCall(method, arguments))
}
