/*
 * Draws outlined text by running TextView's own drawing twice: first with the paint in stroke
 * style in the outline colour, then in fill style in the inner colour on top. The colour for each
 * pass is written into TextView's current-colour field through reflection, and onto the paint. The
 * stroke width follows the text size. A leading-margin span added on every setText, plus extra
 * measured width, leaves room for the outline at the edges.
 */
package cn.lannenia.mars.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.LeadingMarginSpan;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import cn.lannenia.mars.R;

import java.lang.reflect.Field;

/**
 * @desc Stroke textview
 */
public class StrokeTextView extends AppCompatTextView {

    public StrokeTextView(@NonNull Context context) {
        this(context, null);
    }

    public StrokeTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StrokeTextView(@NonNull Context context,
                          @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadAttributes(context, attrs);
    }

    public TextPaint textPaint = new TextPaint();

    /**
     * 利用反射修改TextView的mCurTextColor，并同步设置画笔颜色
     *
     * @param color 颜色值，例如0xffff0000
     */
    private void setTextColorUseReflection(int color) {
        Field textColorField;
        try {
            // TextView's drawing takes its colour from this field, so writing it between the two
            // passes changes what each pass paints.
            textColorField = TextView.class.getDeclaredField("mCurTextColor");
            textColorField.setAccessible(true);
            textColorField.set(this, color);
            textColorField.setAccessible(false);
        } catch (NoSuchFieldException e) {
            // A failed lookup is only printed; the paint colour below is still set.
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        if (textPaint != null) {
            textPaint.setColor(color);
        }
    }

    public float strokeWidth;
    public int strokeColor;
    public int fillColor;

    public final void loadAttributes(Context context, @Nullable AttributeSet attrs) {
        if (attrs != null) {
            TypedArray a = context.getTheme()
                    .obtainStyledAttributes(attrs,
                            R.styleable.StrokeTextView, 0, 0);
            // The width is at least 8 px: text size 60 gives 12, and text size 30 gives 8. The
            // next setText replaces this value.
            strokeWidth = Math.max(getTextSize() / 5, 8);
            strokeColor = a.getColor(R.styleable.StrokeTextView_stv_stroke_color, Color.BLACK);
            fillColor = a.getColor(R.styleable.StrokeTextView_stv_inner_color, Color.WHITE);
            a.recycle();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        // getPaint returns the paint that TextView draws with, so the style and width set here act
        // on super.onDraw.
        textPaint = this.getPaint();
        textPaint.setStyle(Paint.Style.STROKE);
        textPaint.setStrokeJoin(Paint.Join.ROUND);
        setTextColorUseReflection(strokeColor);
        textPaint.setStrokeWidth(strokeWidth);
        // The outline is drawn first, so the fill pass paints over its inner half and leaves only
        // the outer edge in the outline colour.
        super.onDraw(canvas);

        textPaint.setStyle(Paint.Style.FILL);
        setTextColorUseReflection(fillColor);
        super.onDraw(canvas);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width;
        if (getLayoutParams().width == ViewGroup.LayoutParams.WRAP_CONTENT) {
            // Adds half the stroke width to cover the outline past the last glyph, as the indent
            // span does at the first: strokeWidth 12 adds 6 px.
            width = (int) (this.getMeasuredWidth() + strokeWidth / 2);
            setMeasuredDimension(width, this.getMeasuredHeight());
        }
    }

    public void setInnerColor(@ColorRes int colorId) {
        if (getResources().getColor(colorId) != fillColor) {
            fillColor = getResources().getColor(colorId);
            invalidate();
        }
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // Recomputed on every call from the current text size, with a floor of 10 px: size 60
        // gives 10, and size 90 gives 15.
        strokeWidth = Math.max(getTextSize() / 6, 10);
        // Half the stroke shifts the text right so the outline on the left edge is not cut off:
        // width 15 gives an indent of 7.
        int indent = (int) strokeWidth / 2;
        IndentSpan indentSpan = new IndentSpan(indent);
        // Null clears the text, as it does in a plain TextView.
        SpannableString spannableString = new SpannableString(text == null ? "" : text);
        spannableString.setSpan(indentSpan, 0, spannableString.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        super.setText(spannableString, type);
    }

    public static class IndentSpan implements LeadingMarginSpan {
        public final int indent;

        public IndentSpan(int indent) {
            this.indent = indent;
        }

        @Override
        public int getLeadingMargin(boolean first) {
            return indent;
        }

        /**
         * Draws nothing; the span only shifts the text by its margin.
         */
        @Override
        public void drawLeadingMargin(Canvas c, Paint p, int x, int dir, int top, int baseline,
                                      int bottom, CharSequence text,
                                      int start, int end, boolean first, Layout layout) {

        }
    }
}
