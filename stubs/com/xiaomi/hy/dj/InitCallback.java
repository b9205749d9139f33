// Stand-in for Xiaomi's game SDK, which can't be had here: how HyDJ.init answers.
package com.xiaomi.hy.dj;

public interface InitCallback {
    void onInitCompleted();

    void onInitFail(String errMsg);
}
