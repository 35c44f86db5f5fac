/*
 * Text view that, when its font style is 1, swaps its typeface for din_alternate_bold.ttf from the
 * app assets. All three constructors pass through initAttrs, so the font is applied during
 * construction.
 */
package cn.lannenia.mars.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import cn.lannenia.mars.R;

public class TypeFontTextView extends AppCompatTextView {
    /**
     * 样式：1 din_alternate_bold 数字字体
     */
    public int fontStyle = 1;

    public TypeFontTextView(Context context) {
        super(context);
        initAttrs(null);
    }

    public TypeFontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(attrs);
    }

    public TypeFontTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttrs(attrs);
    }

    /**
     * The XML attribute tf_font_style overrides the field, and 1 is the fallback when the
     * attribute is absent. The recycle call must come after the value is read, because a
     * TypedArray cannot be used once recycled. Any style other than 1 keeps the inherited
     * typeface.
     */
    public void initAttrs(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.TypeFontTextView);
            fontStyle = array.getInt(R.styleable.TypeFontTextView_tf_font_style, 1);
            array.recycle();
        }

        if (fontStyle == 1) {
            Typeface numberTypeface = Typeface.createFromAsset(getResources().getAssets(), "din_alternate_bold.ttf");
            setTypeface(numberTypeface);
        }
    }

}
