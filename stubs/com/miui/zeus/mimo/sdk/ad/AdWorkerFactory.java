// Stand-in for Xiaomi's ad SDK, which can't be had here: no ad network is reached. A load answers
// later on the main thread, as the service would over the network, and a shown ad is a solid
// placeholder over the container that a tap dismisses.
package com.miui.zeus.mimo.sdk.ad;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.miui.zeus.mimo.sdk.listener.MimoAdListener;
import com.xiaomi.ad.common.pojo.AdType;

public class AdWorkerFactory {
    private static final String TAG = "AdWorker";

    public static IAdWorker getAdWorker(final Context context, final ViewGroup container,
            final MimoAdListener listener, AdType type) {
        Log.i(TAG, "getAdWorker " + container + " " + type);
        return new IAdWorker() {
            @Override
            public void load(final String positionId) {
                Log.i(TAG, "load " + positionId);
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (TextUtils.isEmpty(positionId)) {
                            listener.onAdFailed("empty position id");
                        } else {
                            listener.onAdLoaded(1);
                        }
                    }
                });
            }

            @Override
            public void show() {
                Log.i(TAG, "show");
                final TextView ad = new TextView(context);
                ad.setText("AD");
                ad.setTextSize(48);
                ad.setTextColor(Color.WHITE);
                ad.setBackgroundColor(Color.rgb(200, 60, 0));
                ad.setGravity(Gravity.CENTER);
                ad.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        container.removeView(ad);
                        listener.onAdDismissed();
                    }
                });
                container.addView(ad, new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                listener.onAdPresent();
            }
        };
    }
}
