// Stand-in for Xiaomi's ad SDK, which can't be had here: what an ad worker reports.
package com.miui.zeus.mimo.sdk.listener;

public interface MimoAdListener {
    void onAdPresent();

    void onAdLoaded(int count);

    void onAdFailed(String reason);

    void onAdDismissed();

    void onAdClick();

    void onStimulateSuccess();
}
