// Stand-in for Xiaomi's ad SDK, which can't be had here: one ad, loaded and then shown.
package com.miui.zeus.mimo.sdk.ad;

public interface IAdWorker {
    void load(String positionId);

    void show();
}
