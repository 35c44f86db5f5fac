// Stand-in for an internal class of the Pangle (TT) ad SDK, under the name that
// com/bytedance/sdk/openadsdk/a/a_2.java (a first-commit file) calls. The SDK's own value is not known here;
// the stand-in answers with an empty string.
package com.bytedance.sdk.openadsdk.utils;

public final class aj {

    private aj() {
    }

    public static String f() {
        return "";
    }
}
