/*
 * playFromAnchor moves the view over an anchor and plays the animation from its start. The
 * listener added in the constructor hides the view when the animation ends. release removes that
 * listener and stops playback.
 */
package cn.lannenia.mars.game;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.airbnb.lottie.LottieAnimationView;

/**
 * The coin animation: played centred on the coin counter it flies to, hidden when it ends.
 */
public class CoinLottieView extends LottieAnimationView {

    public CoinLottieView(Context context) {
        this(context, null);
    }

    public CoinLottieView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                setVisibility(INVISIBLE);
            }
        });
    }

    public void playFromAnchor(View anchor) {
        View parent = (View) getParent();
        if (anchor == null || parent == null) return;
        int[] at = new int[2];
        int[] origin = new int[2];
        anchor.getLocationInWindow(at);
        parent.getLocationInWindow(origin);
        // The anchor's window position minus the parent's gives its place inside the parent, and
        // half the size difference centres this view on it: with the parent at 0, an anchor at x
        // 100 and 40 wide, and this view 80 wide, x = 100 + (40 - 80) / 2 = 80.
        setX(at[0] - origin[0] + (anchor.getWidth() - getWidth()) / 2f);
        setY(at[1] - origin[1] + (anchor.getHeight() - getHeight()) / 2f);
        setVisibility(VISIBLE);
        // Rewinds, so a replay starts from the first frame.
        setProgress(0f);
        playAnimation();
    }

    public void release() {
        removeAllAnimatorListeners();
        cancelAnimation();
    }
}
