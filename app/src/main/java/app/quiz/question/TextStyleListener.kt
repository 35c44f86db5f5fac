package app.quiz.question

import android.widget.TextView

interface TextStyleListener {

    fun applyStyle(textView: TextView, flag: Int, holo: Boolean)

    /**
     * Takes no view, so any state it clears lives in the implementation.
     */
    fun reset()

}
