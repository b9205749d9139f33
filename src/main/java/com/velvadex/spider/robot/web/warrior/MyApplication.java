/*
 * Starts two SDKs when the process starts, before any activity exists: HyDJ first, then MimoSdk,
 * each given this Application as context. Each logs under tag "yjx" whether its initialisation
 * succeeded. Activities can then call HyDJ.getInstance() and request Mimo ads.
 */
package com.velvadex.spider.robot.web.warrior;

import android.app.Application;
import android.util.Log;

import com.miui.zeus.mimo.sdk.MimoSdk;
import com.miui.zeus.mimo.sdk.api.IMimoSdkListener;
import com.xiaomi.hy.dj.HyDJ;
import com.xiaomi.hy.dj.InitCallback;

public class MyApplication extends Application {
    private String TAG="yjx";
    @Override
    public void onCreate() {
        super.onCreate();
        HyDJ.init(this, "YOUR_MI_APP_ID", "YOUR_MI_APP_KEY", new InitCallback() {
            @Override
            public void onInitCompleted() {
                Log.e(TAG, " init completed.");
            }

            @Override
            public void onInitFail(String errMsg) {
                Log.e(TAG, " init fail. "+errMsg);
            }
        });
        MimoSdk.init(this,"YOUR_MI_APP_ID","fake_app_key","fake_app_token", new IMimoSdkListener() {
            @Override
            public void onSdkInitSuccess() {
                Log.e(TAG, "小米广告，初始化成功 onSdkInitSuccess: ");
            }

            @Override
            public void onSdkInitFailed() {
                Log.e(TAG, "小米广告，初始化失败  onSdkInitFailed: ");
            }
        });

    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // This runs on every trim level the system reports, not only on severe ones.
        HyDJ.getInstance().onTerminate(this);
    }
}
