package app.dialog

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import app.analytics.ViewTracker
import cn.lannenia.mars.R

class ViewCountDialog(context: Context) : CenterDialog(context) {

    private var lastText: String? = null

    /**
     * Shows the dialog when views remain or the same text is shown again.
     * Returns 1 when the text equals the last one shown, 2 for new text, 0 when the dialog was not shown.
     */
    fun showCount(remain: Int, text: String?, single: Boolean = false, unlimited: Boolean = false): Int {
        val notCost = TextUtils.equals(lastText, text)
        return if (single || remain > 0 || notCost || unlimited) {
            show()
            ViewTracker.logViewDefault(context, -31, 4)
            // A normal view uses up one count, so remain 3 shows "2" and remain 1 shows the
            // used-up message. Single and unlimited modes show remain as given.
            val count: Int = if (single || unlimited) remain else remain - 1
            if (count > 0) {
                findViewById<TextView>(R.id.tv_desc).text = String.format("今日剩余查看次数：" + count + "次")
            } else {
                findViewById<TextView>(R.id.tv_desc).text = "你已用光今日查看次数"
            }
            // In single and unlimited modes the count line is hidden, and INVISIBLE keeps its
            // space in the layout.
            findViewById<TextView>(R.id.tv_desc).visibility = if (unlimited || single) View.INVISIBLE else View.VISIBLE
            findViewById<TextView>(R.id.tv_notice).text = text
            // This is set only when the dialog is shown, so a refused call does not make the next
            // call with the same text free.
            lastText = text
            if (notCost) 1 else 2
        } else 0
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setContentView(R.layout.dialog_view_count)
        findViewById<TextView>(R.id.tv_dismiss).setOnClickListener {
            ViewTracker.logClickDefault(context, -32, 4)
            dismiss()
        }
    }
}
