/*
 * A card that shows quiz progress toward the next withdrawal chance above a row of lottery cards,
 * and reacts to lottery results from the activity-scoped LotteryViewModel. bindData fills the
 * progress bar and rebuilds the cards. While attached, the view observes lotteryResult and
 * submitted, but only when its context is a FragmentActivity. onChanged finds a card by its tag
 * id, then removes or updates it and opens a dialog. The submitted observer keeps a running count,
 * and detaching posts BoolConfig(count > 0) on the EventBus.
 */
package cn.lannenia.mars.ui.task

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import cn.lannenia.mars.R
import cn.lannenia.mars.bean.lottery.Lottery
import cn.lannenia.mars.bean.lottery.LotteryRate
import cn.lannenia.mars.bean.lottery.LotteryResult
import cn.lannenia.mars.dialog.BaseDialog

import app.analytics.ViewTracker
import f.b.c.toast.ToastUtils
import app.dialog.ConfirmDialog
import app.dialog.DefaultCallback
import app.reward.BoolConfig
import app.promo.LotteryViewModel
import app.ui.main.Refreshable
import app.info.UserLiveData

import kotlinx.android.synthetic.main.task_lottery_single.view.*

import org.greenrobot.eventbus.EventBus

class TaskSingleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle), Observer<LotteryResult> {

    /**
     * Net tally of submitted values: plus one for each true and minus one for each false. It is
     * never reset, so it carries over across attach and detach cycles.
     */
    private var count = 0

    init {
        id = R.id.unicom_single_view
        FrameLayout.inflate(context, R.layout.task_lottery_single, this)
        // Lets children draw beyond this view's bounds and padding.
        clipChildren = false
        clipToPadding = false

        ViewTracker.logViewDefault(context, -6, 6)
    }

    private fun setLotteries(lotteries: List<Lottery>?) {
        // Clears old cards first so that repeated binds never stack duplicates.
        lottery_view_list.removeAllViews()
        if (lotteries == null || lotteries.isEmpty()) {
            lottery_view.visibility = View.GONE
            return
        }
        val currentTime = System.currentTimeMillis()
        // Shown again only by a card that has not expired.
        lottery_view.visibility = View.GONE
        for (lottery in lotteries) {
            // expire_time is compared with currentTimeMillis, so it is in milliseconds. A card is
            // kept only if more than a second remains: a card expiring 800 ms from now is skipped,
            // and if every card is skipped the section stays hidden.
            if (lottery.expire_time - currentTime > 1000) {
                lottery_view.visibility = View.VISIBLE
                val lotteryView = TaskLotteryView(context)
                // A single card spans the full width, while several cards each wrap their content.
                lotteryView.layoutParams = FrameLayout.LayoutParams(
                    if (lotteries.size == 1) FrameLayout.LayoutParams.MATCH_PARENT else FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT
                )
                lotteryView.setLotteryInfo(lottery)
                lottery_view_list.addView(lotteryView)
            }
        }
    }


    private fun setProgress(lotteryRate: LotteryRate) {
        // For example, count_progress 10 and current_progress 7 give 3 questions left, shown both
        // in the label and in the toast.
        val count = lotteryRate.count_progress - lotteryRate.current_progress
        tv_lottery_rate.text = "距离下次提现机会，还需答对${count}道题目"
        seek_bar.setMax(lotteryRate.count_progress)
        seek_bar.setProgress(lotteryRate.current_progress)
        // The listener is replaced on every call and keeps the count computed here.
        tv_withdraw.setOnClickListener {
            ToastUtils.show(context, "还需答对${count}道题目可提现")
            ViewTracker.logClickDefault(context, -61, 6)
        }
    }

    /**
     * Confirming adds num gold through UserLiveData and asks the hosting context to refresh if it
     * is Refreshable.
     */
    fun showRewardDialog(num: Int) {
        val alertDialog: BaseDialog = ConfirmDialog(context)
        alertDialog.setTitleText("恭喜你！")
        alertDialog.setMessageText("获得金币$num")
        alertDialog.setConfirmText("收下")
        alertDialog.setCancelVisible(false)
        alertDialog.setClickListener(object : DefaultCallback() {
            override fun handleEvent() {
                super.handleEvent()
                UserLiveData.addGold(num)
                (context as? Refreshable)?.onRefresh()
                ViewTracker.logClickDefault(
                    context,
                    -81,
                    6
                )
            }
        })
        alertDialog.build()
        ViewTracker.logViewDefault(context, -8, 6)
    }

    fun showWithdrawDialog(cent: Int) {
        val alertDialog: BaseDialog = ConfirmDialog(context)
        alertDialog.setTitleText("恭喜你！")
        // Divides the cents by 100 as a float, so 150 shows as 1.5.
        alertDialog.setMessageText("可提现" + (cent / 100f) + "元")
        alertDialog.setConfirmText("收下")
        alertDialog.setCancelVisible(false)
        alertDialog.setClickListener(object : DefaultCallback() {
            override fun handleEvent() {
                super.handleEvent()
                ViewTracker.logClickDefault(
                    context,
                    -81,
                    6
                )
            }
        })
        alertDialog.build()
        ViewTracker.logViewDefault(context, -8, 6)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (context is FragmentActivity) {
            val activity = context as FragmentActivity
            // ViewModelProvider(activity) returns the instance scoped to the activity, shared with
            // other users in that activity.
            val lotteryViewModel = ViewModelProvider(activity).get(LotteryViewModel::class.java)
            // The owner is the activity rather than this view, so the observer would outlive a
            // detach unless removed.
            lotteryViewModel.lotteryResult.observe(activity, this)

            lotteryViewModel.submitted.observe(activity, visibilityObserver)
        }
    }

    override fun onDetachedFromWindow() {
        if (context is FragmentActivity) {
            val activity = context as FragmentActivity
            val lotteryViewModel = ViewModelProvider(activity).get(LotteryViewModel::class.java)
            lotteryViewModel.lotteryResult.removeObserver(this)
            lotteryViewModel.submitted.removeObserver(visibilityObserver)
        }
        // Posted after both observers are removed, so count is final for this detach.
        postCountEvent()
        super.onDetachedFromWindow()
    }

    private val visibilityObserver = Observer<Boolean> { submitted ->
        if (submitted) {
            count += 1
        } else {
            count -= 1
        }
    }

    fun postCountEvent() {
        EventBus.getDefault().post(BoolConfig(count > 0))
    }

    fun bindData(rate: LotteryRate?, lotteries: List<Lottery>?) {

        // A null rate returns before setLotteries, so the existing cards stay as they are.
        if (rate == null) {
            return
        } else {
            setProgress(rate)
        }
        setLotteries(lotteries)
    }

    override fun onChanged(result: LotteryResult?) {
        result ?: return

        // Type 1 treats result as a coin amount and drops the card. Type 0 uses result both as the
        // card's new status and as cents to show. Any other type is ignored.
        when (result.type) {
            1 -> {
                hideLottery(result.id)
                showRewardDialog(result.result)
            }
            0 -> {
                updateLotteryStatus(result.id, result.result)
                showWithdrawDialog(result.result)
            }
        }
    }

    fun hideLottery(id: Long) {
        // Returns without action when no descendant has this id as its tag.
        val lotteryView = findViewWithTag<TaskLotteryView>(id) ?: return
        lotteryView.removeFromParent()
    }

    fun updateLotteryStatus(id: Long, status: Int) {
        val lotteryView = findViewWithTag<TaskLotteryView>(id) ?: return
        lotteryView.setStatusWithDraw(status)
        lotteryView.resetCountdown()
    }

}
