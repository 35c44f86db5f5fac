/*
 * Shows the outcome of one answered quiz level in a non-cancellable centered dialog and turns its
 * button taps into calls on AnswerResultListener. Callers go through showResult, which shows the
 * dialog first so the layout from onCreate exists, then lets renderResult fill in the views and
 * setClickListener bind the taps. Both methods pick the success or error bean from the result code
 * and branch on isShare and resultPage the same way, so what a button shows matches the listener
 * call it makes. The costGold flag links them: the revive countdown sets it, and the top-button
 * tap reads it at click time.
 */
package app.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.analytics.ViewTracker
import app.quiz.question.AnswerResultListener
import app.ui.main.tintBackground
import app.client.common.span.TextBuilder
import cn.lannenia.mars.R
import cn.lannenia.mars.bean.SingleModeAnswerResult
import cn.lannenia.mars.view.AnimImageView

@SuppressLint("SetTextI18n")
class AnswerResultDialog(context: Context, private val listener: AnswerResultListener?) : CenterDialog(context) {

    /**
     * Set only when this render's free-revive countdown finishes; the top-button tap then asks for
     * a gold revive instead of a video one.
     */
    private var costGold = false
    /**
     * Set by any successful render and never cleared here; the bottom button calls onNextLevel
     * only while it is true.
     */
    private var hasNextLevelResult = false
    /**
     * Holds the running free-revive countdown so a new render or dismiss can stop it.
     */
    private var countDownTimer: CountDownTimer? = null

    /**
     * Stops the countdown as well, so its ticks and finish no longer relabel the button or set
     * costGold after the dialog closes.
     */
    override fun dismiss() {
        super.dismiss()
        countDownTimer?.cancel()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_answer_result)
        // Back presses and outside taps can't close it; only the button handlers dismiss it.
        setCancelable(false)
    }

    /**
     * show() must come first: the dialog's onCreate, which sets the layout, runs on the first
     * show, and the findViewById calls that follow need that layout.
     */
    fun showResult(explain: String?, gameResult: SingleModeAnswerResult, revivePrice: Boolean, resultPage: Boolean) {
        show()
        renderResult(explain, gameResult, revivePrice, resultPage)
        setClickListener(gameResult, resultPage)
    }

    /**
     * Result code 1 takes the success bean, which must then be non-null; any other code takes the
     * error bean. Also resets costGold and, for a failure outside the result page, may start the
     * eight-second free-revive countdown.
     */
    fun renderResult(explain: String?, answerResult: SingleModeAnswerResult, revivePrice: Boolean, resultPage: Boolean) {
        val resultSuccess = answerResult.result == 1
        val answerBean = if (resultSuccess) answerResult.success!! else answerResult.error
        // The result page logs one fixed view code; otherwise success and failure log different
        // codes.
        if (resultPage) {
            ViewTracker.logViewDefault(context, -5, 3)
        } else {
            ViewTracker.logViewDefault(context, if (resultSuccess) -11 else -21, 3)
        }
        findViewById<AnimImageView>(R.id.iv_light).visibility = if (resultSuccess) View.VISIBLE else View.INVISIBLE
        findViewById<AnimImageView>(R.id.iv_top_bg).setImageResource(if (resultSuccess) R.drawable.bg_dialog_success else R.drawable.bg_dialog_fail)
        findViewById<TextView>(R.id.tv_current_pass).text = String.format("- 第${answerBean.no}关 -")
        // isShare swaps which action sits where: with it the right button carries the retry icon
        // and the top button shares; without it the right button shares and the top one carries
        // the retry icon. setClickListener follows the same mapping.
        if (answerBean.isShare()) {
            findViewById<ImageView>(R.id.iv_right_btn).setImageResource(R.drawable.ic_dialog_retry)
            findViewById<TextView>(R.id.tv_right_desc).text = if (resultSuccess) "额外奖励" else "视频复活"
            findViewById<TextView>(R.id.tv_top_btn).setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_dialog_share, 0, 0, 0)
            findViewById<TextView>(R.id.tv_top_btn).text = if (resultSuccess) "分享给好友" else "免费复活"
        } else {
            findViewById<ImageView>(R.id.iv_right_btn).setImageResource(R.drawable.ic_dialog_share)
            findViewById<TextView>(R.id.tv_right_desc).text = if (resultSuccess) "分享领奖" else "分享复活"
            findViewById<TextView>(R.id.tv_top_btn).setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_dialog_retry, 0, 0, 0)
            findViewById<TextView>(R.id.tv_top_btn).text = if (resultSuccess) "领双倍奖励" else "免费复活"
        }
        // A failed answer with share_control 1 hides the right-hand action; every other case makes
        // it visible again, since a reused dialog keeps its earlier visibility.
        if (!resultSuccess && answerBean.share_control == 1) {
            findViewById<ImageView>(R.id.iv_right_btn).visibility = View.INVISIBLE
            findViewById<TextView>(R.id.tv_right_desc).visibility = View.INVISIBLE
        } else {
            findViewById<ImageView>(R.id.iv_right_btn).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_right_desc).visibility = View.VISIBLE
        }
        // On success the line is built from the award value; on failure a fixed line is shown.
        val builder = TextBuilder()
        if (resultSuccess) {
            builder.append("获得")
            builder.append(answerBean.award.toString())
            builder.appendColor(ContextCompat.getColor(context, R.color.text_main))
            builder.append("金币")
        } else {
            builder.append("答对可得2000金币")
        }
        findViewById<TextView>(R.id.tv_award).text = builder.build()
        findViewById<TextView>(R.id.tv_bottom_btn).text = if (resultSuccess) "下一关" else "结束本轮重新开始"
        findViewById<TextView>(R.id.tv_answer).visibility = if (resultSuccess) View.VISIBLE else View.GONE
        findViewById<TextView>(R.id.tv_answer).text = "解析：" + explain
        // Each render resets this, so revive starts free unless this render's countdown runs out.
        // An earlier render's countdown stops here, so it neither relabels nor prices this one.
        countDownTimer?.cancel()
        costGold = false
        // With revivePrice set, a failure's top button loses its icon, and because the countdown
        // below needs revivePrice to be false, no timer starts.
        if (!resultSuccess && revivePrice) {
            findViewById<TextView>(R.id.tv_top_btn).setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        }
        // A success always relabels the bottom button and sets hasNextLevelResult; a failure on
        // the result page turns the two buttons into view-answer and think-again, with no
        // countdown.
        if (resultSuccess || resultPage) {
            if (resultSuccess) {
                findViewById<TextView>(R.id.tv_bottom_btn).text = "下一关"
                hasNextLevelResult = true
                findViewById<TextView>(R.id.tv_bottom_btn).setBackgroundResource(R.drawable.bg_dialog_dark_green)
            } else if (resultPage) {
                findViewById<TextView>(R.id.tv_top_btn).setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                findViewById<TextView>(R.id.tv_top_btn).text = "查看答案"
                findViewById<TextView>(R.id.tv_bottom_btn).text = "我再想想"
            }
        } else if (findViewById<TextView>(R.id.tv_top_btn).text == "免费复活" && !revivePrice) {
            // Free revive is offered for a limited time, after which reviving costs gold
            countDownTimer = object : CountDownTimer(8_000, 500) {
                // Shows whole seconds rounded up: 7,400 ms left gives 7 + 1 = 8s, 600 ms gives 0 +
                // 1 = 1s.
                override fun onTick(ms: Long) {
                    findViewById<TextView>(R.id.tv_top_btn).text = String.format("免费复活 " + (ms / 1000 + 1) + "s")
                }

                // From here on, a top-button tap in the non-share branch calls onGoldRevive with
                // cost_gold.
                override fun onFinish() {
                    findViewById<TextView>(R.id.tv_top_btn).text = String.format("消耗" + answerBean.cost_gold + "金币复活")
                    costGold = true
                    findViewById<TextView>(R.id.tv_top_btn).setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                }
            }
            countDownTimer?.start()
        }
    }

    /**
     * Rebinds every listener from the given result; costGold and hasNextLevelResult are read when
     * a tap happens, not when binding.
     */
    fun setClickListener(answerResult: SingleModeAnswerResult, resultPage: Boolean) {
        val resultSuccess = answerResult.result == 1
        val answerBean = if (resultSuccess) answerResult.success!! else answerResult.error
        // Shared by the right icon and its caption so both start the same action.
        val shareClickListener = View.OnClickListener {
            if (resultSuccess) {
                if (answerBean.isShare()) {
                    ViewTracker.logClickDefault(context, -12, 3)
                    listener?.onVideoBonus()
                } else {
                    ViewTracker.logClickDefault(context, -13, 3)
                    listener?.onShareBonus()
                }
            } else if (answerBean.isShare()) {
                ViewTracker.logClickDefault(context, -22, 3)
                listener?.onVideoRevive()
            } else {
                ViewTracker.logClickDefault(context, -23, 3)
                listener?.onShareRevive()
            }
        }
        findViewById<TextView>(R.id.tv_right_desc).setOnClickListener(shareClickListener)
        findViewById<ImageView>(R.id.iv_right_btn).setOnClickListener(shareClickListener)
        // Branches in the same order as the labels set in renderResult; on a failure it checks
        // resultPage before isShare, so on the result page it always opens the answer and closes
        // the dialog.
        findViewById<View>(R.id.view_top_btn).setOnClickListener {
            if (resultSuccess) {
                if (answerBean.isShare()) {
                    ViewTracker.logClickDefault(context, -13, 3)
                    listener?.onShareBonus()
                } else {
                    ViewTracker.logClickDefault(context, -12, 3)
                    listener?.onVideoBonus()
                }
            } else if (resultPage) {
                ViewTracker.logClickDefault(context, -51, 3)
                listener?.onViewAnswer()
                dismiss()
            } else if (answerBean.isShare()) {
                ViewTracker.logClickDefault(context, -23, 3)
                listener?.onShareRevive()
            } else {
                ViewTracker.logClickDefault(context, -22, 3)
                // costGold is true only after the countdown finished; before then, or when
                // revivePrice kept the timer from starting, the revive goes through video.
                if (costGold) {
                    listener?.onGoldRevive(answerBean.cost_gold)
                } else {
                    listener?.onVideoRevive()
                }
            }
        }
        // A success closes the dialog only after calling onNextLevel; a failure always closes it,
        // reporting think-again on the result page and give-up elsewhere.
        findViewById<TextView>(R.id.tv_bottom_btn).setOnClickListener {
            if (resultPage) {
                ViewTracker.logClickDefault(context, -52, 3)
            } else {
                ViewTracker.logClickDefault(context, if (resultSuccess) -14 else -24, 3)
            }
            if (resultSuccess) {
                if (hasNextLevelResult) {
                    listener?.onNextLevel()
                    dismiss()
                }
            } else {
                if (resultPage) {
                    listener?.onThinkAgain()
                } else {
                    listener?.onGiveUp()
                }
                dismiss()
            }
        }
        findViewById<ImageView>(R.id.iv_right_btn).tintBackground()
    }
}
