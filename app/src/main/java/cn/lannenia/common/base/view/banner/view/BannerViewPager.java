/*
 * A ViewPager whose swiping can be turned off: while scrollable is false it neither intercepts nor
 * consumes touches, so they go to the views beneath it. While true, it defers to ViewPager except
 * on page zero with no child views.
 */
package cn.lannenia.common.base.view.banner.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * 滚动ViewPager
 */
public class BannerViewPager extends ViewPager {

    public boolean scrollable = true; // 是否可以滚动

    public BannerViewPager(Context context) {
        super(context);
    }

    public BannerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // 没有子页面时不拦截触摸事件
        return scrollable ? (getCurrentItem() != 0 || getChildCount() != 0) && super.onInterceptTouchEvent(event) : false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When scrollable is false, or the item is 0 and there are no children, this returns false
        // and, because && short-circuits, super never sees the event.
        return scrollable ? (getCurrentItem() != 0 || getChildCount() != 0) && super.onTouchEvent(event) : false;
    }

    /**
     * 设置可以滚动
     *
     * @param scrollable 可以滚动
     */
    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }
}
