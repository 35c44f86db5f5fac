/*
 * Turns vertical drags on one child into refresh and load-more gestures. Interception starts a
 * drag only when the child is already at the matching end; onTouchEvent moves the child by half
 * the finger distance; release either pins it at the trigger distance and calls a listener or
 * animates it back. While a refreshing or loadingMore flag is set, touches go to the child until
 * stopRefresh or stopLoadMore clears it. init must run after the child is added, since all
 * handlers do nothing while target is null.
 */
package cn.lannenia.common.pullrefresh;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * Wraps one scrolling child: pulling it down from its top refreshes, pulling it up from its bottom
 * loads more. The child follows the finger at half speed; released past the trigger distance, it
 * rests with a spinner showing until stopRefresh/stopLoadMore.
 */
public class PullRefreshLayout extends FrameLayout {

    public interface OnRefreshListener {
        void onRefresh();
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean pullRefreshEnable = true;
    private boolean loadMoreEnable = true;
    private boolean refreshing;
    private boolean loadingMore;
    private View target;
    private ProgressBar header;
    private ProgressBar footer;
    private final int touchSlop;
    private final int triggerDistance;
    private float downY;

    public PullRefreshLayout(Context context) {
        this(context, null);
    }

    public PullRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // 64 dp in pixels, truncated: at density 2 this is 128 px, and since the child moves at
        // half speed the finger must travel 256 px.
        triggerDistance = (int) (64 * getResources().getDisplayMetrics().density);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    /** Takes the first child as the scrolling content and adds the two spinners. */
    public void init() {
        target = getChildAt(0);
        // The spinners are added after the child, so they draw above it; both start gone.
        header = addSpinner(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        footer = addSpinner(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
    }

    private ProgressBar addSpinner(int gravity) {
        ProgressBar bar = new ProgressBar(getContext());
        bar.setVisibility(GONE);
        addView(bar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, gravity));
        return bar;
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnable = enable;
    }

    public void setLoadMoreEnable(boolean enable) {
        loadMoreEnable = enable;
    }

    public void stopRefresh() {
        refreshing = false;
        reset();
    }

    public void stopLoadMore() {
        loadingMore = false;
        reset();
    }

    private void reset() {
        // Nothing moves back while either operation still runs, so stopping one of two active
        // operations keeps the child pinned.
        if (target == null || refreshing || loadingMore) return;
        target.animate().translationY(0).start();
        header.setVisibility(GONE);
        footer.setVisibility(GONE);
    }

    private boolean canPullDown(float dy) {
        // canScrollVertically(-1) being false means the child is at its top; the drag must also
        // pass the touch slop downwards.
        return dy > touchSlop && pullRefreshEnable && !target.canScrollVertically(-1);
    }

    private boolean canPullUp(float dy) {
        return dy < -touchSlop && loadMoreEnable && !target.canScrollVertically(1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (target == null || refreshing || loadingMore) return false;
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // downY is kept here and read by onTouchEvent, which never sets it itself.
            downY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            float dy = ev.getY() - downY;
            // Returning true takes the rest of the gesture from the child once it is at its end
            // and the drag passes the slop.
            return canPullDown(dy) || canPullUp(dy);
        }
        return false;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (target == null || refreshing || loadingMore) return false;
        float dy = ev.getY() - downY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Claiming the down event keeps later events of the gesture coming here when no
                // child took it.
                return true;
            case MotionEvent.ACTION_MOVE:
                // Inside the slop, or in a direction not allowed, the child snaps back to zero;
                // otherwise a 100 px drag moves it 50 px.
                target.setTranslationY(canPullDown(dy) || canPullUp(dy) ? dy / 2 : 0);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                float moved = target.getTranslationY();
                // A refresh starts only when a refresh listener is set; with none, a long downward
                // pull ends in reset.
                if (moved >= triggerDistance && refreshListener != null) {
                    refreshing = true;
                    target.setTranslationY(triggerDistance);
                    header.setVisibility(VISIBLE);
                    refreshListener.onRefresh();
                } else if (-moved >= triggerDistance && loadMoreListener != null) {
                    loadingMore = true;
                    target.setTranslationY(-triggerDistance);
                    footer.setVisibility(VISIBLE);
                    loadMoreListener.onLoadMore();
                } else {
                    reset();
                }
                return true;
        }
        return false;
    }
}
