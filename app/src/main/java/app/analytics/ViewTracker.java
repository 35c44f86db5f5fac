/*
 * Wraps EventSender with fixed event types from EventType for page start and end, view and click,
 * plus two fixed-name events for third-party ads, filling unused fields with empty strings. Every
 * helper here sends with byBatch 0, except startPageViewFull, which passes the caller's value
 * through.
 */
package app.analytics;

import android.app.Activity;
import android.content.Context;

import app.core.stats.EventType;

public class ViewTracker {

  public static void startPageView(Activity activity, int contentId, int module, String position, String args) {
    startPageViewFull(activity, contentId, module, position, args, 0);
  }

  public static void startPageViewDefault(Activity activity, int contentId, int module) {
    startPageView(activity, contentId, module, "", "");
  }

  public static void startPageViewFull(Activity activity, int contentId, int module,
                                       String position, String args, int byBatch) {
    EventSender.sendPageStartEvent(activity, EventType.PAGE_VIEW_START.getValue(), contentId, module, byBatch, position, args);
  }

  public static void logViewDefault(Context context, int contentId, int module) {
    logView(context, contentId, module, "", "");
  }

  /**
   * A null activity sends nothing. The end event always goes out with empty position and args and
   * byBatch 0, whatever was passed when the page started.
   */
  public static void endPageView(Activity activity, int contentId, int module) {
    if (activity == null) {
      return;
    }
    EventSender.sendPageEndEvent(activity, EventType.PAGE_VIEW_END.getValue(), contentId, module, 0, "", "");
  }

  public static void logView(Context context, int contentId, int module,
                             String position, String args) {
    if (context == null) {
      return;
    }
    logViewWithArgs(context, contentId, module, position, args, "");
  }

  /**
   * The int contentId and module go through sendEventById, so they land in the payload as strings.
   */
  public static void logViewWithArgs(Context context, int contentId, int module,
                                     String position, String args, String contentModel) {
    if (context == null) {
      return;
    }
    EventSender.sendEventById(context, EventType.VIEW.getValue(), contentId, module, 0, position, args, contentModel);
  }

  /**
   * Sends under the fixed type "third-ad-view" with empty content id, module and position, so only
   * args and contentModel carry information.
   */
  public static void logThirdAdView(Context context, String args, String contentModel) {
    if (context == null) {
      return;
    }
    EventSender.sendEventRaw(context, "third-ad-view", "", "", 0, "", args, contentModel);
  }

  public static void logClickDefault(Context context, int contentId, int module) {
    logClick(context, contentId, module, "", "", "");
  }

  public static void logClick(Context context, int contentId, int module,
                              String position, String args, String contentModel) {
    if (context == null) {
      return;
    }
    EventSender.sendEventById(context, EventType.CLICK.getValue(), contentId, module, 0, position, args, contentModel);
  }

  /**
   * Same shape as logThirdAdView, under the type "third-ad-click".
   */
  public static void logThirdAdClick(Context context, String args, String contentModel) {
    if (context == null) {
      return;
    }
    EventSender.sendEventRaw(context, "third-ad-click", "", "", 0, "", args, contentModel);
  }
}
