// Stand-in for Xiaomi's game SDK, which can't be had here: init fails when an id is empty; the
// other calls are logged.
package com.xiaomi.hy.dj;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

public class HyDJ {
    private static final String TAG = "HyDJ";
    private static final HyDJ INSTANCE = new HyDJ();

    public static void init(Application app, String appId, String appKey, InitCallback callback) {
        Log.i(TAG, "init " + appId + " " + appKey);
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(appKey)) {
            callback.onInitFail("empty app id or key");
        } else {
            callback.onInitCompleted();
        }
    }

    public static HyDJ getInstance() {
        return INSTANCE;
    }

    public void onMainActivityCreate(Activity activity) {
        Log.i(TAG, "onMainActivityCreate " + activity);
    }

    public void onTerminate(Context context) {
        Log.i(TAG, "onTerminate " + context);
    }
}
