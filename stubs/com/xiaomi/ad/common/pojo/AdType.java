// Stand-in for Xiaomi's ad SDK, which can't be had here: the kinds of ad a worker shows.
package com.xiaomi.ad.common.pojo;

public enum AdType {
    AD_INTERSTITIAL
}
