/*
 * Static string accessors. a(Context), d(), e() and f() return the results of other classes'
 * methods unchanged. a(), b() and c() return fixed literals.
 */
package com.bytedance.sdk.openadsdk.a;

import android.content.Context;

import com.bytedance.sdk.openadsdk.core.i_2;
import com.bytedance.sdk.openadsdk.core.k_2;
import com.bytedance.sdk.openadsdk.core.p_2;
import com.bytedance.sdk.openadsdk.utils.aj;
import com.bytedance.sdk.openadsdk.utils.x;

public class a_2 {
    public static String a(Context context) {
        return k_2.a(context);
    }

    public static String d() {
        return aj.f();
    }

    public static String e() {
        return i_2.c().f();
    }

    public static String f() {
        return x.f(p_2.a());
    }

    public static String a() {
        return "open_news";
    }

    public static String b() {
        return "1371";
    }

    public static String c() {
        return "3.2.5.1";
    }

}
