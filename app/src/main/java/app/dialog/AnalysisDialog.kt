package app.dialog

import android.content.Context
import android.os.Bundle
import android.view.View
import cn.lannenia.mars.R
import cn.lannenia.mars.bean.RankModeQuestion
import kotlinx.android.synthetic.main.dialog_analysis.*

class AnalysisDialog constructor(context: Context) : CenterDialog(context) {

    fun showAnalysis(analysisQuestions: List<RankModeQuestion>) {
        // show() runs onCreate, which sets the layout, so tv_content exists only after this call.
        show()
        val analysisBuilder = StringBuilder()
        // Numbering starts at 1, an empty analysis falls back to answer, and no newline trails the last
        // item, e.g. "1、A\n2、B". An empty list leaves the text empty.
        analysisQuestions.forEachIndexed { index, question ->
            analysisBuilder.append("${index + 1}、${if (question.analysis.isNullOrEmpty()) question.answer else question.analysis}")
            if (index < analysisQuestions.size - 1) {
                analysisBuilder.append("\n")
            }
        }
        tv_content.text = analysisBuilder
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_analysis)
        tv_ignore.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                dismiss()
            }
        })
    }
}
