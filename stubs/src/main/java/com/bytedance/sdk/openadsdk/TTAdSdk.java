// Stand-in for the Pangle (TT) ad SDK (com.bytedance.sdk.openadsdk), which no registry serves: init always succeeds,
// and every reward video loads and plays through (see RewardVideoStandIn).
package com.bytedance.sdk.openadsdk;

import android.content.Context;

import com.bytedance.sdk.openadsdk.core.p_2;

public final class TTAdSdk {

    private static final TTAdManager MANAGER = context -> new RewardVideoStandIn();

    private TTAdSdk() {
    }

    public static TTAdManager init(Context context, TTAdConfig config) {
        p_2.init(context);
        return MANAGER;
    }

    public static TTAdManager getAdManager() {
        return MANAGER;
    }
}
