package app.push;

import android.content.Intent;
import android.net.Uri;

import app.core.router.scheme.SchemeRouter;

/**
 * Keeps the deep link an intent was opened with until the main screen dispatches it.
 */
public class SchemeHandler {

    public static void saveSchemeFromIntent(Intent intent) {
        Uri data = intent == null ? null : intent.getData();
        if (data != null) {
            SchemeRouter.storeRoute(data.toString());
        }
    }

    public static void dispatchSavedScheme() {
        SchemeRouter.routeStored();
    }
}
