/*
 * A RecyclerView that reads a divider drawable from its XML attributes and hands it to a
 * DividerItemDecoration added to the list.
 */
package cn.lannenia.mars.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import cn.lannenia.mars.R;

import app.util.DividerItemDecoration;

public class DividerRecyclerView extends RecyclerView {
    /**
     * This constructor has no attributes, so no divider is set until setItemDivider is called.
     */
    public DividerRecyclerView(@NonNull Context context) {
        super(context);
    }

    public final void loadAttributes(AttributeSet attributeSet) {
        TypedArray typedArray = getContext().
                obtainStyledAttributes(attributeSet, R.styleable.DividerRecyclerView);
        // Without the attribute, no decoration is added at all.
        if (typedArray.hasValue(R.styleable.DividerRecyclerView_drv_divider)) {
            Drawable drawable = typedArray.getDrawable(R.styleable.DividerRecyclerView_drv_divider);
            setItemDivider(drawable);
        }
        typedArray.recycle();
    }

    public DividerRecyclerView(@NonNull Context context,
                               @Nullable AttributeSet attrs) {
        super(context, attrs);
        loadAttributes(attrs);
    }

    public DividerRecyclerView(@NonNull Context context,
                               @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadAttributes(attrs);
    }

    public void setItemDivider(Drawable drawable) {
        DividerItemDecoration divider = new DividerItemDecoration(drawable);
        // Each call adds a further decoration; earlier dividers are not removed.
        addItemDecoration(divider);
    }
}
