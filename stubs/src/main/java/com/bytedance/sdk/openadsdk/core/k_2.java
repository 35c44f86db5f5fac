// Stand-in for an internal class of the Pangle (TT) ad SDK, under the name that
// com/bytedance/sdk/openadsdk/a/a_2.java (a first-commit file) calls. The SDK's own value is not known here;
// the stand-in answers with an empty string.
package com.bytedance.sdk.openadsdk.core;

import android.content.Context;

public final class k_2 {

    private k_2() {
    }

    public static String a(Context context) {
        return "";
    }
}
