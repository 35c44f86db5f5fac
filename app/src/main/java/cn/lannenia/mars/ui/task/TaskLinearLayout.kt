/*
 * A LinearLayoutCompat that reacts only when children are removed; adding views back never
 * restores the parent's visibility or the child widths.
 */
package cn.lannenia.mars.ui.task

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.LinearLayoutCompat

/**
 * 子视图全部移除后隐藏父布局，仅剩一个子视图时让其撑满宽度的布局
 */
class TaskLinearLayout @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayoutCompat(context, attributeSet, defStyleAttr) {
    override fun onViewRemoved(child: View?) {
        super.onViewRemoved(child)
        if (childCount == 0) {
            (parent as? ViewGroup)?.visibility = View.GONE
        } else if (childCount == 1) {
            // Edits the remaining child's existing params object; a child without params is
            // skipped.
            getChildAt(0).layoutParams?.width = ViewGroup.LayoutParams.MATCH_PARENT
        }
    }
}
