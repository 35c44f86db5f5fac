/*
 * Wraps ARouter navigation and hands route allow-checks and storage to SchemeRouter. Both navigate
 * overloads build a postcard for the route, let only the login route bypass interceptors, attach
 * the extras, then navigate; the second overload also takes a context and a callback for
 * navigation results.
 */
package app.util2;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavigationCallback;
import com.alibaba.android.arouter.launcher.ARouter;

import app.core.router.scheme.SchemeRouter;

public class RouterUtils {

    public static boolean isRouteAllowed(String route) {
        return SchemeRouter.isRouteAllowed(route);
    }

    public static boolean isLoginRoute(String route) {
        // Only an exact, case-sensitive match counts as the login route.
        return TextUtils.equals(route, "/login/login");
    }

    public static void storeRoute(String route) {
        SchemeRouter.storeRoute(route);
    }

    public static void navigate(String route, @Nullable Bundle extras) {
        Postcard postcard = ARouter.getInstance().build(route);
        if (isLoginRoute(route)) {
            // greenChannel makes ARouter skip its interceptors, so navigation to login is never
            // held back by one.
            postcard.greenChannel();
        }
        postcard.with(extras).navigation();
    }

    public static void navigate(Context context, String route, @Nullable Bundle extras, NavigationCallback callback) {
        Postcard postcard = ARouter.getInstance().build(route);
        // This is the same login bypass as the overload above, so the interceptors treat both
        // paths alike.
        if (isLoginRoute(route)) {
            postcard.greenChannel();
        }
        // The given context and callback are passed through, so the caller hears whether the route
        // was found, lost or interrupted.
        postcard.with(extras).navigation(context, callback);
    }
}
