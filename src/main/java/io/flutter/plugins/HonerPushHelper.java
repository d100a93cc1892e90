/*
 * Gets a Honor push token for a Flutter method call and registers it with the Hyphenate chat
 * client. getHonerToken enables Honor push in a push config and checks whether the device supports
 * Honor push. It initializes the Honor client only when that check passes, then installs a push
 * listener whose Honor support answer comes from that same check. It then requests the token
 * asynchronously. On success the token is sent to the chat server, bound through the push manager
 * and returned to the Dart side; a failed request, or a device without Honor push, is replied as
 * an error.
 */
package io.flutter.plugins;

import android.app.Activity;

import com.hihonor.push.sdk.HonorPushCallback;
import com.hihonor.push.sdk.HonorPushClient;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMOptions;
import com.hyphenate.push.EMPushConfig;
import com.hyphenate.push.EMPushHelper;
import com.hyphenate.push.EMPushType;
import com.hyphenate.push.PushListener;
import com.hyphenate.util.EMLog;

import io.flutter.plugin.common.MethodChannel;

public class HonerPushHelper {

    /**
     * Shared instance, created by getInstance on its first call and returned unchanged on every
     * later call.
     */
    private static HonerPushHelper instance;

    private HonerPushHelper() {
    }

    public static HonerPushHelper getInstance() {
        if (instance == null) {
            instance = new HonerPushHelper();
        }
        return instance;
    }

    public void getHonerToken(Activity activity, MethodChannel.Result result) {
        EMOptions options = new EMOptions();
        EMPushConfig.Builder builder = new EMPushConfig.Builder(activity);
        builder.enableHonorPush();
        options.setPushConfig(builder.build());
        // Held in an effectively final local so the anonymous listener below can reuse this one
        // check result.
        boolean isSupport = HonorPushClient.getInstance().checkSupportHonorPush(activity);
        if (isSupport) {
            HonorPushClient.getInstance().init(activity, false);
        }
        EMPushHelper.getInstance().setPushListener(new PushListener() {
            @Override
            public void onError(EMPushType pushType, long errorCode) {
                // TODO: 获取到第三方的错误，您可以在这里捕获

                EMLog.e("PushClient", "Push client occur a error: " + pushType + " - " + errorCode);
            }

            @Override
            public boolean isSupportPush(EMPushType pushType, EMPushConfig pushConfig) {
                // For Honor push the listener answers from the device check; other push types fall
                // back to the base listener's decision.
                if (pushType == EMPushType.HONORPUSH) {
                    return isSupport;
                }
                return super.isSupportPush(pushType, pushConfig);
            }

            @Override
            public void onBindTokenSuccess(EMPushType pushType, String token) {

            }
        });
        // Support is checked again, so the token request and its callbacks only run on devices
        // that support Honor push; other devices get an error reply.
        if (HonorPushClient.getInstance().checkSupportHonorPush(activity)) {
            HonorPushClient.getInstance()
                    .getPushToken(new HonorPushCallback<String>() {

                        @Override
                        public void onSuccess(String pushToken) {
                            EMLog.d(
                                    "HonorPushClient",
                                    "getPushToken onSuccess: " + pushToken);
                            // The token is reported in two ways: sent directly to the server and
                            // bound under an app id through the push manager.
                            EMClient.getInstance().sendHonorPushTokenToServer(pushToken);
                            EMClient.getInstance().pushManager().bindDeviceToken("YOUR_HONOR_APP_ID", pushToken, new EMCallBack() {
                                @Override
                                public void onSuccess() {

                                }

                                @Override
                                public void onError(int code, String error) {

                                }
                            });
                            // On success the MethodChannel result is completed with the raw token
                            // string.
                            result.success(pushToken);
                        }

                        @Override
                        public void onFailure(int errorCode, String errorString) {
                            // A failed token request is logged and replied with its code and message.
                            EMLog.e(
                                    "HonorPushClient",
                                    "getPushToken onFailure: " + errorCode + " error:" + errorString);
                            result.error(String.valueOf(errorCode), errorString, null);
                        }
                    });
        } else {
            result.error("getHonerToken", "Honor push is not supported on this device", null);
        }
    }
}
