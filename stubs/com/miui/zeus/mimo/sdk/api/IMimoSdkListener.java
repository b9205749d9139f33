// Stand-in for Xiaomi's ad SDK, which can't be had here: how MimoSdk.init answers.
package com.miui.zeus.mimo.sdk.api;

public interface IMimoSdkListener {
    void onSdkInitSuccess();

    void onSdkInitFailed();
}
