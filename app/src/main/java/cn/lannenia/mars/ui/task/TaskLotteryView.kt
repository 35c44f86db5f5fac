/*
 * Shows a lottery card with a minutes-and-seconds countdown. setLotteryInfo stores the lottery,
 * chooses either a draw or a withdraw action, and starts a countdown that reposts itself every
 * second through the view's own message queue. When the count passes zero, the card clears the
 * loading flag and removes itself from its parent. The draw, withdraw and loading calls all go
 * through the activity-scoped LotteryViewModel. They silently do nothing unless the context is a
 * FragmentActivity, and all instances in that activity share the one view model's submitted value.
 */
package cn.lannenia.mars.ui.task

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.base.common.dpToPx
import f.b.c.toast.ToastUtils
import app.analytics.ViewTracker
import app.quiz.RequestResult
import app.dialog.LotteryDialog
import app.promo.LotteryViewModel
import cn.lannenia.common.dialog.manager.DialogManager
import cn.lannenia.mars.R
import cn.lannenia.mars.bean.lottery.Lottery
import cn.lannenia.mars.bean.lottery.LotteryInfoBean
import kotlinx.android.synthetic.main.merge_task_lottery.view.*

class TaskLotteryView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attributeSet, defStyleAttr) {

    // The count is decremented after each display, so 0 still shows 00:00. Only the next tick,
    // which sees -1, removes the card.
    private var remainingSeconds = 0L
    private var lottery: Lottery? = null
    // Each run queues the next run itself, so a single post starts a chain that lasts until the
    // count goes negative.
    private val countdownTask = Runnable {
        if (remainingSeconds < 0) {
            setLoading(false)
            removeFromParent()
        } else {
            updateDigits()
            remainingSeconds--
            scheduleTick(true)
        }
    }

    init {
        inflate(context, R.layout.merge_task_lottery, this)
        setBackgroundResource(R.drawable.task_test_lotter_view_bg)
        // Converts dp values to pixels; the bottom padding is 20 dp against 15 dp on the other
        // sides.
        val padding = context.dpToPx(15f)
        setPadding(padding, padding, padding, context.dpToPx(20f))
        layoutParams = LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
        )
    }

    // Clicks are blocked until the observer fires and are re-enabled on both outcomes. The dialog
    // is shown only while the card is still attached, because the countdown may have removed it in
    // the meantime.
    private fun drawLottery() {
        val activity = (context as? FragmentActivity) ?: return
        // This guard is what makes the later lottery!! calls succeed.
        this.lottery ?: return

        isClickable = false
        ViewModelProvider(activity).get(LotteryViewModel::class.java)
                .loadLotteryInfo(lottery!!.id)
                .observe(activity, Observer<LotteryInfoBean?> { data ->
                    if (null == data) {
                        ToastUtils.show(context, "请重试")
                    } else {
                        setLoading(false)
                        if (isAttachedToWindow) {
                            DialogManager.show(
                                    activity,
                                    LotteryDialog::class.java,
                                    LotteryDialog.createArguments(data, lottery!!)
                            )
                        }
                    }
                    isClickable = true
                })
    }

    private fun requestWithdraw() {
        val activity = (context as? FragmentActivity) ?: return
        lottery ?: return

        // Nothing in this method turns clicks back on.
        isClickable = false
        ViewModelProvider(activity).get(LotteryViewModel::class.java)
                .loadLotteryResult(lottery!!.id)
                .observe(activity, Observer<RequestResult<String?>> { data ->
                    ToastUtils.show(context, data.data)
                })
    }

    fun removeFromParent() {
        (parent as? ViewGroup)?.removeView(this)
    }

    fun showDrawButton() {
        tv_action.text = "抽奖"
        tv_tips.text = "本次提现机会即将消失"
        tv_action.setOnClickListener {
            drawLottery()
            ViewTracker.logClickDefault(context, -63, 6)
        }
        // Draw mode sets the shared loading flag to true; the observer in drawLottery and the
        // countdown's expiry set it back to false.
        setLoading(true)
        ViewTracker.logViewDefault(context, -62, 6)
    }

    fun resetCountdown() {
        if (null != lottery) {
            // 重置倒计时
            removeCallbacks(countdownTask)
            // 600 seconds displays as 10:00.
            remainingSeconds = 600L
            scheduleTick(false)
        }
    }

    fun setLotteryInfo(lottery: Lottery) {
        this.lottery = lottery

        tag = lottery.id

        // TextUtils.equals does not throw on a null status.
        if (TextUtils.equals(lottery.status, "WAIT_LOTTERY")) {
            showDrawButton()
        } else {
            setStatusWithDraw(lottery.withdraw)
        }

        // The countdown is capped by count_time. For example, 90000 ms to expiry with a count_time
        // of 60000 gives 60 s. An already expired lottery gives a negative or zero value: -500 ms
        // truncates to 0 s, which shows 00:00 and is removed on the next tick.
        var remainingMillis = lottery.expire_time - System.currentTimeMillis()
        remainingMillis = minOf(remainingMillis, lottery.count_time)

        remainingSeconds = remainingMillis / 1000
        scheduleTick(false)
    }

    fun setStatusWithDraw(withDraw: Int) {
        // This overwrites the stored status, even when the lottery came in with a different one.
        this.lottery?.status = "WAIT_WITHDRAW"
        tv_action.text = "立即提现"
        // The amount is in hundredths: 150 displays as 1.5 and 100 as 1.0.
        tv_tips.text = "当前可以提现" + withDraw.toFloat() / 100 + "元"
        tv_action.setOnClickListener {
            requestWithdraw()
            ViewTracker.logClickDefault(context, -65, 6)
        }
        ViewTracker.logViewDefault(context, -64, 6)
    }

    private fun updateDigits() {
        // For example, 125 s gives the digits 0 2 : 0 5. At 100 minutes or more, the tens field
        // shows two digits, such as 10.
        val minutes = remainingSeconds / 60
        tv_minute_tens_place.text = (minutes / 10).toString()
        tv_minute_ones_place.text = (minutes % 10).toString()

        val seconds = remainingSeconds % 60
        tv_second_tens_place.text = (seconds / 10).toString()
        tv_second_ones_place.text = (seconds % 10).toString()
    }

    private fun scheduleTick(delayed: Boolean) {
        // A delay of 0 still runs the tick later, on the main looper, not inline.
        postDelayed(countdownTask, if (delayed) 1000 else 0)
    }

    // Writes into the view model's shared submitted value, so every observer of that activity's
    // LotteryViewModel sees the change.
    private fun setLoading(loading: Boolean) {
        val activity = (context as? FragmentActivity) ?: return
        ViewModelProvider(activity).get(LotteryViewModel::class.java)
            .submitted
            .run { value = loading }
    }
}
