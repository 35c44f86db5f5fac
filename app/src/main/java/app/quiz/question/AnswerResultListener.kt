/*
 * Declares callbacks for an answer result: eight actions without arguments, a loaded UserAccount
 * and a gold revive.
 */
package app.quiz.question

import cn.lannenia.mars.bean.UserAccount

interface AnswerResultListener {
    fun onVideoBonus()
    fun onShareRevive()
    fun onVideoRevive()
    fun onThinkAgain()
    fun onShareBonus()
    fun onViewAnswer()
    fun onNextLevel()
    fun onGiveUp()
    fun onUserLoaded(account: UserAccount)
    /**
     * costGold is nullable, so implementers must handle a missing cost.
     */
    fun onGoldRevive(costGold: Int?)

}
