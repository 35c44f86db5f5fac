// Stand-in for an internal class of the Pangle (TT) ad SDK, under the name that
// com/bytedance/sdk/openadsdk/a/a_2.java (a first-commit file) calls: it holds the context the SDK was
// started with.
package com.bytedance.sdk.openadsdk.core;

import android.content.Context;

public final class p_2 {

    private static Context context;

    private p_2() {
    }

    public static void init(Context context) {
        p_2.context = context.getApplicationContext();
    }

    public static Context a() {
        return context;
    }
}
