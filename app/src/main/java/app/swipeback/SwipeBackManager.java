/*
 * Keeps a process-wide stack of SwipeBackHelpers in attach order, so that a page can find the
 * helper beneath it. attach creates and pushes a helper for a new activity, or reinitialises an
 * existing one. detach removes the helper and clears its activity reference. Lookups compare
 * activities by identity with ==. getPreviousHelper returns the entry pushed just before the given
 * one, which is the layout the slide animator moves while the top page is dragged.
 */
package app.swipeback;

import android.app.Activity;

import java.util.Stack;

public class SwipeBackManager {
    public static final Stack<SwipeBackHelper> helpers =new Stack<>();
    public static SwipeBackHelper getHelper(Activity activity){
        // The scan runs from the bottom of the stack. It gives null when the activity was never
        // attached or has already been detached.
        for (SwipeBackHelper h:helpers){
            if(h.activity==activity){
                return h;
            }
        }
        return null;
    }
    public static SwipeBackHelper requireHelper(Activity activity){
        SwipeBackHelper h=getHelper(activity);
        if(h==null){
            throw new RuntimeException("You Should call SwipeBackHelper.onCreate(activity) first");
        }
        return h;
    }

    public static void attach(Activity activity){
        SwipeBackHelper h=getHelper(activity);
        if(h==null){
            h=new SwipeBackHelper(activity);
            helpers.push(h);
        }
        // init runs on every attach, so attaching the same activity twice rebuilds its layout and
        // animator.
        h.init();
    }
    public static void detach(Activity activity){
        SwipeBackHelper h=getHelper(activity);
        if(h==null){
            throw new RuntimeException("You Should call SwipeBackHelper.onCreate(activity) first");
        }
        helpers.remove(h);
        h.activity=null;
    }
    public static void refreshHelper(Activity activity){
        SwipeBackHelper h=getHelper(activity);
        if(h==null){
            throw new RuntimeException("You Should call SwipeBackHelper.onCreate(activity) first");
        }
        h.refreshGesture();
    }

    public static SwipeBackHelper getPreviousHelper(SwipeBackHelper h){
        int i=helpers.indexOf(h);
        // The bottom entry (index 0) and a helper that is not in the stack (index -1) both give
        // null.
        if(i>0){
            return helpers.get(i-1);
        }
        return null;
    }
}
