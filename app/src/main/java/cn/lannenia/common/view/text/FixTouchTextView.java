package cn.lannenia.common.view.text;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A TextView with a link movement method claims every touch; this one claims a touch only when
 * the movement method hit a link (it sets linkClicked), so other taps reach the parent.
 */
public class FixTouchTextView extends AppCompatTextView {

    public boolean linkClicked;

    public FixTouchTextView(Context context) {
        super(context);
    }

    public FixTouchTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        linkClicked = false;
        boolean handled = super.onTouchEvent(event);
        return linkClicked || (handled && getMovementMethod() == null);
    }
}
