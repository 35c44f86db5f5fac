/*
 * Receives quiz question events: a choice picked, with its correctness, and readiness.
 */
package app.quiz.question

import android.widget.TextView

interface AnswerChoiceListener {

    fun onChoiceSelected(choiceView: TextView, index: Int, isCorrect: Boolean)

    fun onQuestionReady()

}
