// Stand-in for an internal class of the Pangle (TT) ad SDK, under the name that
// com/bytedance/sdk/openadsdk/a/a_2.java (a first-commit file) calls: a singleton. The SDK's own value for f()
// is not known here; the stand-in answers with an empty string.
package com.bytedance.sdk.openadsdk.core;

public final class i_2 {

    private static final i_2 INSTANCE = new i_2();

    private i_2() {
    }

    public static i_2 c() {
        return INSTANCE;
    }

    public String f() {
        return "";
    }
}
