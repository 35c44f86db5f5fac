package app.core.router.scheme;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import app.util.Logger;
import app.util2.RouterUtils;
import framework.core.module.route.RouteExtras;

/**
 * Opens the app's links: web addresses in the web page, ARouter paths ("/…") and the app's own
 * scheme ("mars://host?k=v") on the page for that host, with the query passed on as String extras.
 */
public class SchemeRouter {
    private static final Map<String, String> HOSTS = new HashMap<>();
    private static String storedRoute;

    static {
        HOSTS.put("single_solo", "/game/login_check/single_mode");
    }

    public static boolean isRouteAllowed(String route) {
        if (TextUtils.isEmpty(route)) {
            return false;
        }
        if (route.startsWith("/")) {
            return true;
        }
        Uri uri = Uri.parse(route);
        String scheme = uri.getScheme();
        return "http".equals(scheme) || "https".equals(scheme)
                || ("mars".equals(scheme) && HOSTS.containsKey(uri.getHost()));
    }

    public static void route(String route) {
        if (!isRouteAllowed(route)) {
            Logger.log("SchemeRouter", "not allowed: " + route);
            return;
        }
        Uri uri = Uri.parse(route);
        String scheme = uri.getScheme();
        if ("http".equals(scheme) || "https".equals(scheme)) {
            RouterUtils.navigate("/web/activity", RouteExtras.resolve(route));
            return;
        }
        Bundle extras = new Bundle();
        for (String name : uri.getQueryParameterNames()) {
            extras.putString(name, uri.getQueryParameter(name));
        }
        RouterUtils.navigate(scheme == null ? uri.getPath() : HOSTS.get(uri.getHost()), extras);
    }

    public static void openScheme(String uri) {
        route(uri);
    }

    /** Keeps a route to open later, with {@link #routeStored()}. */
    public static void storeRoute(String route) {
        storedRoute = route;
    }

    /** Opens the stored route, if any, once. */
    public static void routeStored() {
        String route = storedRoute;
        storedRoute = null;
        if (route != null) {
            route(route);
        }
    }
}
