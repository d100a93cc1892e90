/*
 * Gets an HMS push token for a Flutter method call, off the main thread since the request blocks,
 * sends it to the chat server and returns it to Dart on the UI thread; a failure is logged and
 * replied as an error.
 */
package io.flutter.plugins;

import android.app.Activity;

import com.huawei.hms.aaid.HmsInstanceId;
import com.huawei.hms.common.ApiException;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMOptions;
import com.hyphenate.push.EMPushConfig;
import com.hyphenate.util.EMLog;

import io.flutter.plugin.common.MethodChannel;

public class HMSPushHelper {

    private static HMSPushHelper instance;

    private HMSPushHelper() {
    }

    public static HMSPushHelper getInstance() {
        if (instance == null) {
            instance = new HMSPushHelper();
        }
        return instance;
    }

    public void getHMSToken(Activity activity, MethodChannel.Result result) {
        EMOptions options = new EMOptions();
        EMPushConfig.Builder builder = new EMPushConfig.Builder(activity);
        builder.enableHWPush();
        options.setPushConfig(builder.build());
        new Thread(() -> {
            try {
                String token = HmsInstanceId.getInstance(activity).getToken("YOUR_HMS_APP_ID", "HCM");
                EMLog.d("HWHMSPush", "getToken onSuccess: " + token);
                EMClient.getInstance().sendHMSPushTokenToServer(token);
                activity.runOnUiThread(() -> result.success(token));
            } catch (ApiException e) {
                EMLog.e("HWHMSPush", "getToken onFailure: " + e.getMessage());
                activity.runOnUiThread(() -> result.error("getHmsToken", e.getMessage(), null));
            }
        }).start();
    }
}
