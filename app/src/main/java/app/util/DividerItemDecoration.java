/*
 * Reserves space under each item equal to the drawable's intrinsic height and paints the drawable
 * into that space; without a drawable it reserves and draws nothing.
 */
package app.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Puts the drawable below every item, its intrinsic height as the gap (lists and grids).
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {
    private Drawable drawable;

    /**
     * Leaves the drawable null, so nothing shows until setDrawable is called.
     */
    public DividerItemDecoration(Context context) {
    }

    public DividerItemDecoration(Drawable drawable) {
        this.drawable = drawable;
    }

    public void setDrawable(Drawable drawable) {
        this.drawable = drawable;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Only the bottom offset is set, so a 2 px high drawable adds a 2 px gap below each item.
        outRect.set(0, 0, 0, drawable == null ? 0 : drawable.getIntrinsicHeight());
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (drawable == null) return;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int top = child.getBottom();
            // The bounds span the child's width and start at its bottom edge, inside the gap that
            // getItemOffsets reserved.
            drawable.setBounds(child.getLeft(), top, child.getRight(), top + drawable.getIntrinsicHeight());
            drawable.draw(c);
        }
    }
}
