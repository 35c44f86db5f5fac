/*
 * Shows a notice with an optional description in a centered dialog and hands both button taps to
 * the caller's listeners. showNotice calls show() before looking up views so the layout set in
 * onCreate is in place; an empty or null desc hides the description line.
 */
package app.dialog

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import cn.lannenia.mars.R

class NoticeDialog(context: Context) : CenterDialog(context) {

    fun showNotice(notice: CharSequence, desc: String?, onClick: View.OnClickListener, onCancelClick: View.OnClickListener) {
        show()
        findViewById<TextView>(R.id.tv_desc).visibility = if (TextUtils.isEmpty(desc)) View.GONE else View.VISIBLE
        findViewById<TextView>(R.id.tv_notice).text = notice
        findViewById<TextView>(R.id.tv_desc).text = desc
        findViewById<TextView>(R.id.tv_ignore).setOnClickListener(onClick)
        findViewById<TextView>(R.id.tv_stay).setOnClickListener(onCancelClick)
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setContentView(R.layout.dialog_notice)
    }
}
