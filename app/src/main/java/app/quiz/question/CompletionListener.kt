package app.quiz.question

/**
 * Signals completion only; the callback carries no result or error.
 */
interface CompletionListener {
    fun onComplete()
}
