/*
 * Builds a non-cancelable centered dialog with an icon or remote image, an optional text and a
 * confirm button. Both show methods call show() first, which runs onCreate on first use, so the
 * views exist before they are filled.
 */
package app.dialog

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import cn.lannenia.mars.R
import kotlinx.android.synthetic.main.dialog_message.*

class MessageDialog constructor(
        context: Context,
        private val dismissListener: DialogInterface.OnDismissListener? = null
) : CenterDialog(context) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_message)
        setCancelable(false)

        tv_confirm.setOnClickListener {
            dismiss()
            // The listener is called by hand after dismiss() and receives null instead of this
            // dialog, so it must not use its argument.
            dismissListener?.onDismiss(null)
        }
    }

    fun showWithIcon(imgRes: Int? = R.drawable.icon_coin,
                     content: String? = "",
                     tips: String? = "确定"
    ) {
        show()
        tv_coin_count.text = content
        // Null or empty content hides the text entirely rather than leaving a blank line.
        tv_coin_count.visibility = if (TextUtils.isEmpty(content)) View.GONE else View.VISIBLE
        tv_confirm.text = tips
        iv_reward_icon.setImageResource(imgRes ?: R.drawable.icon_coin)

    }

    fun showWithImage(imgRes: String, content: String? = "", tips: String? = "") {
        show()
        tv_coin_count.text = content
        iv_reward_icon.loadImage(imgRes)
        // Both null and empty tips fall back to the s_i_see string.
        tv_confirm.text = tips?.ifEmpty { context.getString(R.string.s_i_see) } ?: context.getString(R.string.s_i_see)
    }
}
