// Stand-in for Xiaomi's ad SDK, which can't be had here: init fails when an id is empty.
package com.miui.zeus.mimo.sdk;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.miui.zeus.mimo.sdk.api.IMimoSdkListener;

public class MimoSdk {
    public static void init(Context context, String appId, String appKey, String appToken,
            IMimoSdkListener listener) {
        Log.i("MimoSdk", "init " + appId + " " + appKey + " " + appToken);
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(appKey) || TextUtils.isEmpty(appToken)) {
            listener.onSdkInitFailed();
        } else {
            listener.onSdkInitSuccess();
        }
    }
}
