/*
 * Shows the user's rank name and image and an hourly offline income, and runs a one-second
 * count-up timer that gates a claim button. restoreCountdown or restartCountdown start the timer
 * from a given base; timerTask ticks elapsedSeconds up to maxSeconds and keeps the button dimmed
 * until minClaimSeconds. A click past that threshold fetches the reward through an
 * application-scoped TaskRewardViewModel and either shows OfflineRewardDialog or, when nothing is
 * paid, resets the timer. While attached, the view is subscribed to EventBus and passes claim
 * events to the hosting TaskCenterActivity.
 */
package cn.lannenia.mars.ui.task

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.promo.OfflineRewardClaimedEvent
import app.promo.TaskRewardViewModel
import app.quiz.RequestResult
import app.dialog.OfflineRewardDialog
import f.b.c.format.DurationFormat
import f.b.c.toast.ToastUtils
import cn.lannenia.common.image.NetImageView
import cn.lannenia.mars.MainApplication
import cn.lannenia.mars.R
import cn.lannenia.mars.bean.OfflineBean
import cn.lannenia.mars.bean.SignInBean
import cn.lannenia.mars.view.StrokeTextView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class TaskSignView : ConstraintLayout {

    /**
     * Seconds counted so far; the click handler treats 0 as nothing left to claim today.
     */
    private var elapsedSeconds: Long = 0

    /**
     * Cap at which timerTask stops rescheduling; resetTask puts it back to 3600.
     */
    private var maxSeconds: Long = 3600

    /**
     * Below this many seconds the claim button stays dimmed and clicks only show a toast.
     */
    private val minClaimSeconds : Long = 120

    private val timerTask  = object : Runnable{
        override fun run() {
            // Each tick reschedules itself one second later until the cap is reached, then clamps
            // to the cap and stops.
            elapsedSeconds++
            if (elapsedSeconds >= maxSeconds) {
                elapsedSeconds = maxSeconds
            } else {
                scheduleRunnable(this, true)
            }

            findViewById<TextView>(R.id.tv_timer).text = "(${DurationFormat.formatDuration(elapsedSeconds*1000)})"

            // Alpha is only visual; the click handler checks elapsedSeconds itself.
            val canClaim = elapsedSeconds >= minClaimSeconds
            findViewById<LinearLayout>(R.id.view_update_grade).alpha = if (canClaim) 1f else 0.3f

        }
    }

    /**
     * Posted by stopCountdown to zero the state and clear the timer text.
     */
    private val resetTask = object : Runnable{
        override fun run() {
            elapsedSeconds = 0
            maxSeconds = 3600
            findViewById<TextView>(R.id.tv_timer).text = ""
            findViewById<LinearLayout>(R.id.view_update_grade).alpha = 0.3f
        }
    }

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attr: AttributeSet?) : this(context, attr, 0)
    constructor(context: Context, attr: AttributeSet?, defStyleAttr: Int) : super(context, attr, defStyleAttr) {
        inflate(context, R.layout.view_home_mark, this)
        findViewById<ImageView>(R.id.iv_mark).setOnClickListener {
            showTipPopup(context, it)
        }

        findViewById<LinearLayout>(R.id.view_update_grade).setOnClickListener {
            // Zero elapsed shows a toast that today's rank income is used up; under 120 seconds
            // shows a toast asking the user to wait two minutes.
            if(elapsedSeconds == 0L) {
                ToastUtils.show(context, "今日段位收益已发放完毕，请明天再来~")
            } else if (elapsedSeconds < minClaimSeconds) {
                ToastUtils.show(context, "只有满2分钟才可领取噢")
            }else{
                claimOfflineIncome()
            }
        }
        // Setting a click listener makes the view clickable, so it is switched off here until
        // restoreCountdown enables it.
        findViewById<LinearLayout>(R.id.view_update_grade).isClickable = false
        findViewById<LinearLayout>(R.id.view_update_grade).alpha = 0.3f

        findViewById<NetImageView>(R.id.iv_dan_grading).setOnClickListener(TaskSignView.DanGradingClickListener(context))
    }

    /**
     * Runs on the main thread and only acts when the context is a TaskCenterActivity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun obtainOfflineCoinResult(result: OfflineRewardClaimedEvent){
        (context as? TaskCenterActivity)?.observeOfflineBean()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Paired with unregister in onDetachedFromWindow, so the view receives events only while
        // attached.
        EventBus.getDefault().register(this)
    }

    override fun onDetachedFromWindow() {
        EventBus.getDefault().unregister(this)
        super.onDetachedFromWindow()
    }

    fun setSignData(signInBean: SignInBean?) {
        if (signInBean == null) {
            return
        }
        findViewById<TextView>(R.id.tv_dan_grading).text = "-${signInBean.rank_name}-"



        findViewById<NetImageView>(R.id.iv_dan_grading).load(signInBean.rank_image, R.drawable.img_frame_error)

        val sizeSpan = AbsoluteSizeSpan(14, true)
        val unit = SpannableString(" 每小时")
        unit.setSpan(sizeSpan, 0, unit.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

        // For example, offline_income 5 shows "300" followed by the per-hour suffix drawn at 14dp.
        findViewById<StrokeTextView>(R.id.tv_offline_income).text = TextUtils.concat((signInBean.offline_income * 60).toString(), unit)
    }

    fun cancelTimer() {
        removeCallbacks(timerTask)
    }

    fun claimOfflineIncome(){
        val fragmentActivity = context as? FragmentActivity
        if(fragmentActivity != null){
            // Disabled while the request is in flight and re-enabled on every result, success or
            // not.
            findViewById<LinearLayout>(R.id.view_update_grade).isClickable = false
            ViewModelProvider(MainApplication.getInstance()).get(TaskRewardViewModel::class.java).fetchOfflineReward()?.observe(fragmentActivity, object : Observer<RequestResult<OfflineBean>>{
                override fun onChanged(result: RequestResult<OfflineBean>) {
                    findViewById<LinearLayout>(R.id.view_update_grade).isClickable = true
                    if(result.isSuccess()) {

                        // A null result or a reward of 0 or less counts as nothing paid and stops
                        // the countdown.
                        if (result.getData()?.reward?:0 > 0) {
                            val fm = fragmentActivity.supportFragmentManager
                            OfflineRewardDialog.show(fm, result.getData())
                        } else {
                            stopCountdown()
                        }
                    }
                }
            })
        }
    }

    /**
     * cancelTimer drops pending ticks; the reset is posted rather than run inline, so it queues
     * behind anything already posted.
     */
    fun stopCountdown() {
        cancelTimer()
        scheduleRunnable(resetTask, false)
    }

    fun restartCountdown(elapsedBase: Long, extraSeconds: Long) {
        // Both calls post to the view's queue in order, so resetTask runs before the new values
        // are set.
        stopCountdown()
        restoreCountdown(elapsedBase, extraSeconds)
    }

    fun restoreCountdown(elapsedBase: Long, extraSeconds: Long) {
        findViewById<LinearLayout>(R.id.view_update_grade).isClickable = true
        post {
            val total = elapsedBase + extraSeconds
            // Example: base 100 and extra 500 give total 600, so the timer counts from 100 to 600
            // starting one second later; a total of 3600 or more starts at once with the full cap,
            // and a total of 0 or less schedules nothing.
            if (total >= 3600) {
                elapsedSeconds = elapsedBase
                maxSeconds = 3600
                scheduleRunnable(timerTask, false)
            } else if (total > 0) {
                elapsedSeconds = elapsedBase
                maxSeconds = total
                scheduleRunnable(timerTask, true)
            }
        }
    }

    private fun showTipPopup(context: Context, anchor: View) {

        // Example: a 1080-pixel-wide screen gives a 432 by 144 popup.
        val popW = (resources.displayMetrics.widthPixels * 0.4f).toInt()
        val popH = popW / 3

        val popupWindow = PopupWindow(popW, popH)
        val tipImage = ImageView(context)
        tipImage.setImageResource(R.drawable.img_dingshi_bg)
        popupWindow.contentView = tipImage

        popupWindow.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.ff31262d_10_corner))
        popupWindow.isFocusable = true

        val anchorPosition = IntArray(2)
        anchor.getLocationInWindow(anchorPosition)

        // Places the popup just left of the anchor, vertically centred on it.
        popupWindow.showAtLocation(anchor, Gravity.START or Gravity.TOP, anchorPosition[0] - popW, anchorPosition[1] + anchor.measuredHeight / 2 - popH / 2)
    }

    private fun scheduleRunnable(runnable: Runnable, delayed: Boolean) {
        postDelayed(runnable, if (delayed) 1000L else 0)
    }

    /**
     * Opens RankDialog only when the context is a FragmentActivity.
     */
    private class DanGradingClickListener(private val context: Context) : View.OnClickListener {
        override fun onClick(v: View) {
            if (context is FragmentActivity) {
                RankDialog.showDialog(context)
            }
        }
    }
}
