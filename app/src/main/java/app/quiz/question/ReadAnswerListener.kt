package app.quiz.question

/**
 * Signals the read-answer tap only; the callback carries no result or error.
 */
interface ReadAnswerListener {
    fun onReadAnswer()
}
