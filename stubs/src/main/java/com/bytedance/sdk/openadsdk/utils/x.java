// Stand-in for an internal class of the Pangle (TT) ad SDK, under the name that
// com/bytedance/sdk/openadsdk/a/a_2.java (a first-commit file) calls with core.p_2.a() (the SDK's context).
// The SDK's own value is not known here; the stand-in answers with an empty string.
package com.bytedance.sdk.openadsdk.utils;

import android.content.Context;

public final class x {

    private x() {
    }

    public static String f(Context context) {
        return "";
    }
}
