/*
 * Reveals the view's text a few characters at a time. The text set at construction is kept as
 * fullText, and each handler message appends the next charIncrease characters. The message then
 * posts itself again speed milliseconds later until the whole text is shown, and then the listener
 * is told. setProgress jumps straight to a fraction of the text, and detaching drops any pending
 * step.
 */
package cn.lannenia.mars.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import cn.lannenia.mars.R;

public class AnimationTextView extends AppCompatTextView {
    public CharSequence fullText;
    public Handler handler;
    public int speed;
    public int charIncrease;
    public AnimationListener animationListener;

    public AnimationTextView(Context context) {
        this(context, null);
    }

    public AnimationTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AnimationTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs,
                R.styleable.AnimationTextView);
        // Defaults are 120 ms between steps and one character per step.
        speed = typedArray.getInt(R.styleable.AnimationTextView_atv_speed, 120);
        charIncrease = typedArray.getInt(R.styleable.AnimationTextView_atv_char_increase, 1);
        typedArray.recycle();
        fullText = getText();
        handler = new Handler(msg -> {
            // Progress is read from the displayed text's length, so the shown text must be a
            // prefix of fullText for the next slice to follow on.
            int currentLength = getText().length();
            if (currentLength < fullText.length()) {
                if (currentLength + charIncrease > fullText.length()) {
                    // Clamps the last step: with 10 characters, 9 shown and a step of 3, the step
                    // becomes 1, and the field keeps that smaller value afterwards.
                    charIncrease = fullText.length() - currentLength;
                }
                append(fullText.subSequence(currentLength, currentLength + charIncrease));
                Message m = Message.obtain();
                m.what = 1895;
                handler.sendMessageDelayed(m, speed);
            } else if (animationListener != null) {
                // This fires on the tick after the final append, one speed delay later.
                animationListener.onAnimationFinished(this);
            }
            return false;
        });
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        handler.removeMessages(1895);
    }

    public int getCharIncrease() {
        return charIncrease;
    }

    public int getSpeed() {
        return speed;
    }

    public void setAnimationListener(AnimationListener listener) {
        this.animationListener = listener;
    }

    public void setCharIncrease(int charIncrease) {
        this.charIncrease = charIncrease;
    }

    public void setProgress(float progress) {
        // The index is truncated: length 7 at progress 0.5 gives the first 3 characters.
        setText(fullText.subSequence(0, (int) (fullText.length() * progress)));
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    public interface AnimationListener {
        void onAnimationFinished(AnimationTextView view);
    }
}
