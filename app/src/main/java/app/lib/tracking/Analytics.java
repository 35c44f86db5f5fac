/*
 * Keeps one shared instance whose common properties are merged into each event when it is queued.
 * Every event is held in memory until flush runs. Locking on the instance keeps the common
 * properties and the queue consistent across threads. The page methods are not synchronized
 * themselves but go through the synchronized onEvent.
 */
package app.lib.tracking;

import android.app.Activity;
import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import app.util.Logger;

/**
 * Records the app's tracking events with the user id and OAID as common properties. No
 * analytics server is named anywhere, so flush() only logs the queue and empties it.
 */
public class Analytics {
    private static final Analytics INSTANCE = new Analytics();
    private final List<JSONObject> queue = new ArrayList<>();
    private final JSONObject common = new JSONObject();

    public static Analytics getInstance() {
        return INSTANCE;
    }

    /**
     * The context is ignored, so both overloads return the same instance.
     */
    public static Analytics getInstance(Context context) {
        return INSTANCE;
    }

    public synchronized void saveOAID(JSONObject ids) {
        putCommon("oaid", ids.optString("oaid"));
        putCommon("aaid", ids.optString("aaid"));
    }

    public synchronized void setUserId(String userId) {
        putCommon("user_id", userId);
    }

    public synchronized void onEvent(String eventType, JSONObject props) {
        try {
            // Each event is a copy of the common properties at this moment, so a later setUserId
            // leaves events already queued unchanged. Putting a null userId removes the user_id
            // key from common.
            JSONObject event = new JSONObject(common.toString());
            event.put("event_type", eventType);
            event.put("properties", props);
            event.put("time", System.currentTimeMillis());
            queue.add(event);
        } catch (JSONException e) {
            Logger.log("Analytics", e.toString());
        }
    }

    public void onPageStart(Activity activity, JSONObject props) {
        // The activity is ignored, and the type is the same text as EventType.PAGE_VIEW_START.
        onEvent("page-view-start", props);
    }

    public void onPageEnd(String eventType, JSONObject props) {
        onEvent(eventType, props);
    }

    public synchronized void flush() {
        for (JSONObject event : queue) {
            Logger.debug("analytics " + event);
        }
        queue.clear();
    }

    private void putCommon(String key, String value) {
        try {
            common.put(key, value);
        } catch (JSONException e) {
            Logger.log("Analytics", e.toString());
        }
    }
}
