/*
 * Binds a list row's title, subtitle and icon once at construction; views missing from the layout
 * are skipped.
 */
package app.ui.holder

import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import cn.lannenia.mars.R

class ListItemHolder(
    val itemView: View,
    title: String,
    subtitle: String? = "",
    textSize: Float = 0f,
    iconVisible: Boolean = true,
) {
    val titleView: TextView? = itemView.findViewById(R.id.txt_title)
    val subtitleView: TextView? = itemView.findViewById(R.id.txt_subtitle)
    val iconView: ImageView? = itemView.findViewById(R.id.img_icon)

    init {
        titleView?.apply {
            text = title
            // An empty title hides the title view.
            isVisible = title.isNotEmpty()
        }
        subtitleView?.apply {
            text = subtitle
            // 0f keeps the layout's text size; any other value is applied in dp.
            if (textSize != 0f) setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize)
        }
        iconView?.isVisible = iconVisible
    }

    fun setHint(hint: String) {
        // Overwrites the subtitle set at construction.
        subtitleView?.text =  hint
    }

    fun setItemClickListener(listener: View.OnClickListener) {
        itemView.setOnClickListener(listener)
    }
}
