package app.quiz.question

import cn.lannenia.mars.bean.UserAccount

interface AccountCallback {
    fun onLoad()
    fun onRefresh()
    fun onRetry()
    fun onSkip()
    fun onNext()
    fun onPrevious()
    fun onFinish()
    fun onCancel()
    fun onUserLoaded(it: UserAccount)
    /**
     * Takes a nullable Int, so implementations must handle null.
     */
    fun onCountChanged(it: Int?)

}
