/*
 * Wraps one Activity in a SwipeBackLayout and controls whether that layout is attached to the
 * activity. init must run before any other method, since it creates the layout and the slide
 * animator that every setter dereferences. The layout stays attached while either gestures are
 * enabled or the behind-page slide animation is on. setGestureEnabled reapplies this rule at once,
 * but setSlidable only registers or unregisters the animator, so refreshGesture is needed
 * afterwards for attachment to follow the new state.
 */
package app.swipeback;

import android.annotation.TargetApi;
import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.ViewGroup;

import cn.lannenia.common.swipback.SwipeBackLayout;

public class SwipeBackHelper {
    public Activity activity;
    public SwipeBackSlideCallback animator;
    public SwipeBackLayout layout;
    /**
     * With these defaults, a fresh helper attaches as soon as updateGestureState runs, because
     * gestureEnabled alone is enough.
     */
    public boolean gestureEnabled=true;
    public boolean slidable=false;
    public SwipeBackHelper(Activity activity){
        this.activity = activity;
    }

    //百分比 （当手势在该区域下滑时触发滑动）
    public SwipeBackHelper setEdgeSize(float f){
        layout.setEdgeSizePercent(f);
        return this;
    }

    public SwipeBackHelper setGestureEnabled(boolean b){
        gestureEnabled=b;
        layout.setEnableGesture(b);
        updateGestureState();
        return this;
    }

    public void init(){
        // Both the window and the decor view get color 0, which is transparent, so the window
        // paints no opaque background of its own while the layout slides.
        activity.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        activity.getWindow().getDecorView().setBackgroundColor(0);
        layout =new SwipeBackLayout(activity);
        layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
        // The animator keeps a reference to this helper. Each init replaces the layout and the
        // animator, so swipe listeners added to an earlier layout are not carried over.
        animator=new SwipeBackSlideCallback(this);

    }
    public void refreshGesture(){
        updateGestureState();
    }

    public SwipeBackHelper setDisallowIntercept(boolean b){
        layout.setDisallowInterceptTouchEvent(b);
        return this;
    }
    public SwipeBackHelper addCallback(SwipeBackCallback callback){
        layout.addSwipeListener(callback);
        return this;
    }
    public SwipeBackLayout getSwipeBackLayout(){
        return layout;
    }

    // 手势可用或可滑动时挂到页面上,否则移除
    public final void updateGestureState(){
        if(gestureEnabled||slidable){
            layout.attachToActivity(activity);
        }else{
            layout.removeFromActivity(activity);
        }
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public SwipeBackHelper setSlidable(boolean b){
        slidable=b;
        // This only adds or removes the animator as a swipe listener. Attachment stays unchanged
        // until updateGestureState runs.
        animator.setCallbackEnabled(b);
        return this;
    }
    public SwipeBackHelper removeCallback(SwipeBackCallback callback){
        layout.removeSwipeListener(callback);
        return this;
    }
}
