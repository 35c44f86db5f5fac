/*
 * Decides how a named page opens. Only names in flutterPages are handled: those with an entry in
 * nativeRoutes go to a native route through RouterUtils, and the rest open in a new-engine
 * WLFlutterActivity with the page name as its url and the params passed through. openPage returns
 * true when the name was handled without anything being thrown, and false for an unknown name or
 * any error.
 */
package app.flutter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import cn.lannenia.mars.flutter.WLFlutterActivity;

import com.idlefish.flutterboost.containers.BoostFlutterActivity;

import app.util2.RouterUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FlutterRouter {
    public final static List<String> flutterPages = new ArrayList<String>() {
        {
            add("Mars_Rank_List_Page_Flutter");
            add("Native_Rank_Matching");
            add("Mars_Setting_Page_Flutter");
        }
    };

    /**
     * A key takes effect only if it is also in flutterPages, since that list is checked first; for
     * example, Native_Rank_Matching opens its native path, and its params are not forwarded.
     */
    public final static Map<String, String> nativeRoutes = new HashMap<String, String>() {
        {
            put("Native_Rank_Matching", "/game/login_check/rank_matching");
        }
    };

    public static boolean openPage(Context context, String pageName, Map<String, Object> params) {
        return openPage(context, pageName, params, 0);
    }

    public static boolean openPage(Context context, String pageName, Map<String, Object> params, int requestCode) {
        boolean isSuccess = false;
        try {
            if (flutterPages.contains(pageName)) {
                Intent intent = null;
                if (nativeRoutes.containsKey(pageName)) {
                    String nativePageName = nativeRoutes.get(pageName);
                    RouterUtils.navigate(nativePageName, null);
                } else {
                    BoostFlutterActivity.NewEngineIntentBuilder builder = WLFlutterActivity.Companion.newIntentBuilder();
                    builder.url(pageName);
                    builder.params(params);
                    builder.backgroundMode(BoostFlutterActivity.BackgroundMode.opaque);
                    intent = builder.build(context);
                    // From an Activity, the page starts for a result with requestCode, which is 0
                    // from the three-argument overload; any other context uses plain
                    // startActivity, so no result comes back.
                    if (context instanceof Activity) {
                        ((Activity) context).startActivityForResult(intent, requestCode);
                    } else {
                        context.startActivity(intent);
                    }
                }

                isSuccess = true;
            }
        } catch (Throwable e) {
            isSuccess = false;
        }
        return isSuccess;
    }
}
