/*
 * Hosts the Flutter UI and exposes one method channel through which Dart fetches push tokens from
 * HMSPushHelper and HonerPushHelper, sets up the chat client and sets the launcher badge count.
 * The same channel carries contact events back to Dart: the activity registers itself as the
 * contact listener, and each add, delete, invite, accept or decline callback is forwarded under
 * its own name. No contact events reach Dart until initEMSdk has succeeded, and the channel only
 * exists once configureFlutterEngine has run.
 */
package com.example.hjt

import android.content.pm.ActivityInfo
import android.net.Uri
import android.os.Bundle
import android.os.PersistableBundle
import com.hyphenate.EMContactListener
import com.hyphenate.chat.EMClient
import com.hyphenate.chat.EMPushManager
import io.flutter.embedding.android.FlutterActivity
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugins.HMSPushHelper
import io.flutter.plugins.HonerPushHelper

class MainActivity: FlutterActivity(), EMContactListener {
    private lateinit var methodChannel: MethodChannel
    override fun onCreate(savedInstanceState: Bundle?, persistentState: PersistableBundle?) {
        super.onCreate(savedInstanceState, persistentState)
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;

    }
    override fun configureFlutterEngine(flutterEngine: FlutterEngine) {
        super.configureFlutterEngine(flutterEngine)
        methodChannel = MethodChannel(
            flutterEngine.dartExecutor.binaryMessenger,
            "com.example.flutterapp/native_method_channel",
        )
        methodChannel.setMethodCallHandler { call, result ->
            when (call.method) {
                "getHonerToken" -> {
                    getHonerToken(result)
                }
                "initEMSdk" -> {
                    initEMSdk(call, result)
                }
                "getHmsToken" -> {
                    getHmsToken(result)
                }
                "clearHmsBadge" -> {
                    clearHmsBadge(call, result)
                }
                else -> {
                    result.notImplemented()
                }
            }
        }
    }
    /**
     * Makes the setup one-time. It turns true only after a String argument led to the listener and
     * push style being set. Calls with other arguments, or calls that throw, leave it false, so a
     * later call retries. Every call still replies with an empty string.
     */
    var emSdkInitialized = false
    private fun initEMSdk(call: MethodCall, result: MethodChannel.Result){
        if (!emSdkInitialized){
            try {
                if (call.arguments is String){
                    EMClient.getInstance().contactManager().setContactListener(this)
                    EMClient.getInstance().pushManager().updatePushDisplayStyle(
                        EMPushManager.DisplayStyle.MessageSummary
                    )
                    emSdkInitialized = true
                }
            }catch (e: Exception){
                e.printStackTrace()
            }
        }
        result.success("")
    }
    private fun getHmsToken(result: MethodChannel.Result){
        HMSPushHelper.getInstance().getHMSToken(this,result)
    }

    private fun getHonerToken(result: MethodChannel.Result){
        HonerPushHelper.getInstance().getHonerToken(this,result)
    }

    /**
     * 设置华为桌面图标的角标数量
     */
    private fun clearHmsBadge(call: MethodCall, result: MethodChannel.Result) {
        try {
            // The argument must be an Int count; a missing or non-Int value throws here, leaving the
            // badge unchanged, and the catch replies with an error.
            val badgeNum = call.arguments as Int;
            val launchIntent =
                context.packageManager.getLaunchIntentForPackage(context.packageName);
            val launcherClassName: String? = launchIntent?.component?.className
            val bundle = Bundle();
            bundle.putString("package", context.packageName); // 包名
            bundle.putString("class", launcherClassName); // 入口Activity类名
            bundle.putInt("badgenumber", badgeNum); // 红点数量
            // The bundle names the package, its launcher activity and the count, and goes to the
            // launcher's badge provider through its "change_badge" method. Any failure, such as
            // the provider being absent, is caught, logged and replied as an error.
            context.contentResolver.call(
                Uri.parse("content://com.huawei.android.launcher.settings/badge/"),
                "change_badge",
                null,
                bundle
            );
            result.success(null)
        } catch (e: Exception) {
            e.printStackTrace()
            result.error("clearHmsBadge", e.message, null)
        }
    }

    override fun onContactAdded(username: String?) {
        // The SDK may run listener callbacks off the main thread, while Flutter requires
        // invokeMethod on the platform thread, hence the hop. The added user id, possibly null, is
        // the sole argument.
        activity.runOnUiThread {
            methodChannel.invokeMethod("onContactAdded",username)
        }
    }

    override fun onContactDeleted(username: String?) {
        activity.runOnUiThread {
            methodChannel.invokeMethod("onContactDeleted",username)
        }
    }

    override fun onContactInvited(username: String?, reason: String?) {
        activity.runOnUiThread {
            // Unlike the other events, which pass a single id string, the invitation goes out as a
            // map with the keys userId and reason, both nullable.
            methodChannel.invokeMethod("onContactInvited", mapOf("userId" to username,"reason" to reason))
        }
    }

    override fun onFriendRequestAccepted(username: String?) {
        activity.runOnUiThread {
            methodChannel.invokeMethod("onFriendRequestAccepted", username)
        }
    }

    override fun onFriendRequestDeclined(username: String?) {
        activity.runOnUiThread {
            methodChannel.invokeMethod("onFriendRequestDeclined", username)
        }
    }
}
