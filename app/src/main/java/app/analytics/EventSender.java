/*
 * Builds flat JSON payloads with content_id, content_model, module, position and args keys and
 * hands them to the Analytics tracker, either as plain events through onEvent or as page start and
 * end events through onPageStart and onPageEnd. sendPageStartEvent and sendPageEndEvent both go
 * through sendPageEvent, which gets its payload from buildEventJson, and sendEventById goes
 * through sendEventRaw. Each sender catches every exception and only prints it, so a caller never
 * learns that an event was dropped. buildContentJson only builds a payload and sends nothing.
 */
package app.analytics;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import app.util.Logger;

import app.lib.tracking.Analytics;

import org.json.JSONException;
import org.json.JSONObject;

public class EventSender {

  /**
   * content_model is always written as an empty string here, and content_id keeps its numeric long
   * type, unlike sendEventRaw where both arrive as strings.
   */
  public static void sendEvent(Context context, String eventType, long contentId,
                               int module, int byBatch, String position, String args) {
    try {
      Logger.debug("peacock---->event_type:" + eventType + "---c_id:" + contentId + "---md:"
          + module + "---pos:" + position + "---args:" + args);
      JSONObject eventJson = new JSONObject();
      eventJson.put("content_id", contentId);
      eventJson.put("content_model", "");
      eventJson.put("module", String.valueOf(module));
      eventJson.put("position", position);
      eventJson.put("args", args);
      Analytics.getInstance(context).onEvent(eventType, eventJson);

      // 1 means upload right away
      if (byBatch == 1) {
        // Any byBatch value other than 1, including 0, skips flush and leaves the event with the
        // tracker after onEvent.
        Analytics.getInstance(context).flush();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public static void sendPageStartEvent(Activity activity, String eventType, long contentId,
                                       int module, int byBatch, String position, String args) {
    sendPageEvent(activity, eventType, contentId, module, byBatch, position, args, true);
  }

  /**
   * Both ints are turned into strings, so content_id and module reach the payload as JSON strings:
   * contentId 42 and module 3 become "42" and "3".
   */
  public static void sendEventById(Context context, String eventType, int contentId,
                                   int module, int byBatch, String position, String args,
                                   String contentModel) {
    sendEventRaw(context, eventType, String.valueOf(contentId), String.valueOf(module),
        byBatch, position, args, contentModel);
  }

  /**
   * Every field is taken as a string, so callers such as the third-party ad events can pass empty
   * id and module values. A null position, args or contentModel leaves that key out, because
   * JSONObject.put removes the mapping for a null value.
   */
  public static void sendEventRaw(Context context, String eventType, String contentId,
                                  String moduleId, int byBatch, String position, String args,
                                  String contentModel) {
    try {
      Logger.debug("peacock---->event_type:" + eventType + "---c_id:" + contentId + "---md:"
          + moduleId + "---pos:" + position + "-- -args:" + args + "---c_m:" + contentModel);
      JSONObject eventJson = new JSONObject();
      eventJson.put("content_id", contentId);
      eventJson.put("content_model", contentModel);
      // String.valueOf on a null moduleId yields the text "null", so the module key is written
      // even when the id is missing.
      eventJson.put("module", String.valueOf(moduleId));
      eventJson.put("position", position);
      eventJson.put("args", args);
      Analytics.getInstance(context).onEvent(eventType, eventJson);

      if (byBatch == 1) {
        Analytics.getInstance(context).flush();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public static void sendPageEndEvent(Activity activity, String eventType, long contentId,
                                              int module, int byBatch, String position, String args) {
    sendPageEvent(activity, eventType, contentId, module, byBatch, position, args, false);
  }

  /**
   * pageStart picks the tracker call: onPageStart receives the Activity itself, while onPageEnd
   * receives the event type, so on the start path eventType only reaches the debug log.
   */
  public static void sendPageEvent(Activity activity, String eventType, long contentId,
                                           int module, int byBatch, String position, String args,
                                           boolean pageStart) {
    try {
      JSONObject eventJson = buildEventJson(activity, eventType, contentId, module, position, args);
      if (pageStart) {
        Analytics.getInstance(activity).onPageStart(activity, eventJson);
      } else {
        Analytics.getInstance(activity).onPageEnd(eventType, eventJson);
      }

      if (byBatch == 1) {
        Analytics.getInstance(activity).flush();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Never returns null: a JSONException during put is printed and the partly filled object is
   * returned. The context is not read, and eventType only appears in the log line.
   */
  public static JSONObject buildEventJson(Context context, String eventType, long contentId,
                                          int module, String position, String args) {
    Logger.debug("peacock---->event_type:" + eventType + "---c_id:" + contentId + "---md:"
        + module + "---pos:" + position + "---args:" + args);
    JSONObject eventJson = new JSONObject();
    try {
      eventJson.put("content_id", contentId);
      eventJson.put("content_model", "");
      eventJson.put("module", String.valueOf(module));
      eventJson.put("position", position);
      eventJson.put("args", args);
    } catch (JSONException e) {
      e.printStackTrace();
    }
    return eventJson;
  }

  /**
   * Unlike buildEventJson, skips position and args when they are null or empty, writes content_id
   * as a string and has no content_model key, so contentId 7, module 2 and an empty position give
   * {"content_id":"7","module":"2"}.
   */
  public static JSONObject buildContentJson(int contentId, int module, String position, String args) {
    JSONObject contentJson = new JSONObject();
    try {
      contentJson.put("content_id", String.valueOf(contentId));
      contentJson.put("module", String.valueOf(module));
      if (!TextUtils.isEmpty(position)) {
        contentJson.put("position", position);
      }
      if (!TextUtils.isEmpty(args)) {
        contentJson.put("args", args);
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }
    return contentJson;
  }

}
