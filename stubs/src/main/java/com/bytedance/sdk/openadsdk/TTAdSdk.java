// Stand-in for the Pangle (TT) ad SDK (com.bytedance.sdk.openadsdk), which no registry serves: init always succeeds,
// and every reward video loads and plays through (see RewardVideoStandIn), but for the code ids in noAdFor().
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

    /** The code ids the stand-in has no ad for; empty until a caller adds some. */
    public static java.util.Set<String> noAdFor() {
        return RewardVideoStandIn.NO_AD;
    }

    public static TTAdManager getAdManager() {
        return MANAGER;
    }
}
