/*
 * Moves the page beneath the one being swiped to give a parallax effect. As the top page slides,
 * the previous helper's layout is shifted left, and it is returned to x 0 when the slide offset
 * hits 0 or the panel closes. This object is registered as a swipe listener only while the helper
 * is slidable.
 */
package app.swipeback;

import android.os.Build;

/**
 * 背后这个滑动动画
 */
public class SwipeBackSlideCallback implements SwipeBackCallback {
    public SwipeBackHelper helper;
    /**
     * This is the pixel distance by which the page behind is pushed left at slideOffset 0, before
     * the 40 added in onPanelSlide.
     */
    public int maxOffset=500;
    public SwipeBackSlideCallback(SwipeBackHelper helper){
        this.helper=helper;
    }
    @Override
    public void onPanelClosed() {
        SwipeBackHelper pre=SwipeBackManager.getPreviousHelper(helper);
        if(Build.VERSION.SDK_INT>Build.VERSION_CODES.HONEYCOMB&&pre!=null) pre.getSwipeBackLayout().setX(0);
    }

    @Override
    public void onPanelOpened() {

    }

    @Override
    public void onPanelSlide(float slideOffset, int state) {
        if(Build.VERSION.SDK_INT>Build.VERSION_CODES.HONEYCOMB){
            SwipeBackHelper pre=SwipeBackManager.getPreviousHelper(helper);
            if(pre!=null){
                // The offset is -460 at slideOffset 0 and -210 at 0.5. From 0.92 upward it reaches
                // 0 or more, which the min below clamps to 0, so the page behind never moves right
                // of its rest position.
                float offset = -maxOffset * Math.max(1 - slideOffset, 0) + 40;
                pre.getSwipeBackLayout().setX(Math.min(offset, 0));
                // When slideOffset is exactly 0, the page behind is put back at 0 instead of the
                // computed -460.
                if (slideOffset == 0) {
                    pre.getSwipeBackLayout().setX(0);
                }
            }
        }
    }
    public void setCallbackEnabled(boolean enabled){
        if(enabled){
            helper.addCallback(this);
        }else{
            helper.removeCallback(this);
        }
    }
}
