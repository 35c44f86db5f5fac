/*
 * Builds a centered dialog that asks whether to read the answer. Cancel only dismisses, while Read
 * dismisses and then calls the optional listener's onReadAnswer. Each button tap and each show
 * logs a tracking event.
 */
package app.dialog

import android.content.Context
import android.os.Bundle
import android.view.View
import app.analytics.ViewTracker
import app.quiz.question.ReadAnswerListener
import cn.lannenia.mars.R
import kotlinx.android.synthetic.main.dialog_task_hint.*

class TaskHintDialog constructor(context: Context, private val listener: ReadAnswerListener?) : CenterDialog(context) {


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_task_hint)

        tv_cancel.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                ViewTracker.logClickDefault(context, -35, 4)
                dismiss()
            }
        })
        tv_read.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The dialog is dismissed before the listener runs, so onReadAnswer sees it
                // already closed.
                dismiss()
                ViewTracker.logClickDefault(context, -34, 4)
                listener?.onReadAnswer()
            }
        })
    }

    // Overriding show logs the view on every display, not only on first creation.
    override fun show() {
        super.show()
        ViewTracker.logViewDefault(context, -33, 4)
    }
}
