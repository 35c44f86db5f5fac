/*
 * Shows a centered lottery dialog that cannot be cancelled. It plays a LotteryView draw toward a
 * preset result while a countdown shows how long this chance stays open. createArguments packs the
 * info and timing beans into the arguments. onViewCreated reads them back and closes at once if
 * either is missing; otherwise it starts the background animation, binds the view and starts a
 * one-second timer. The dialog closes when the timer finishes, or 1.5 seconds after the draw
 * completes, after first publishing the result to the activity-scoped LotteryViewModel.
 */
package app.dialog

import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.os.CountDownTimer
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import app.analytics.ViewTracker
import app.core.util.dialog.BaseDialogFragment
import f.b.c.format.DurationFormat
import app.promo.LotteryViewModel
import cn.lannenia.mars.R
import cn.lannenia.mars.bean.lottery.Lottery
import cn.lannenia.mars.bean.lottery.LotteryInfoBean
import cn.lannenia.mars.view.LotteryView
import kotlin.math.min

class LotteryDialog : BaseDialogFragment() {

    private var animDrawable: AnimationDrawable? = null
    private lateinit var countDownTimer: CountDownTimer

    companion object {
        /**
         * The info bean is changed before it is stored: its result takes the Lottery's id, so the
         * result published after the draw carries that id. The keys must match the ones read in
         * onViewCreated.
         */
        fun createArguments(info: LotteryInfoBean, time: Lottery): Bundle {
            val bundle = Bundle()
            info.result.id = time.id
            bundle.putParcelable("lottery_info", info)
            bundle.putParcelable("expire_time", time)
            return bundle
        }
    }

    override fun setWindowAttributes(attributes: WindowManager.LayoutParams) {
        super.setWindowAttributes(attributes)
        attributes.gravity = Gravity.CENTER
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Back presses and outside touches do not close the dialog, so only the timer, the draw
        // completion or the missing-argument check calls dismiss.
        setCancelable(false)
        ViewTracker.logViewDefault(context, -7, 6)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_lottery_layout, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        animDrawable?.stop()
        // The timer must stop with the view, because onTick calls requireView(), which throws once
        // the view is destroyed. A dialog closed for missing arguments never made one.
        if (::countDownTimer.isInitialized) countDownTimer.cancel()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val info = arguments?.getParcelable<LotteryInfoBean>("lottery_info")
        val time = arguments?.getParcelable<Lottery>("expire_time")
        if (info == null || time == null) {
            dismiss()
            return
        }
        val animView = requireView().findViewById<View>(R.id.view_anim)
        // The cast needs the background of view_anim to be an AnimationDrawable; any other
        // drawable throws a ClassCastException here.
        animDrawable = animView.background as AnimationDrawable
        animDrawable?.start()
        // the first parameter keeps its default value
        requireView().findViewById<LotteryView>(R.id.lv_lottery)
                .bindData(conditions = info.conditions, resultIndex = info.result_index)
        requireView().findViewById<LotteryView>(R.id.lv_lottery).setLotteryProgressListener(object : LotteryView.LotteryProgressListener {
            override fun onStart() {
            }

            override fun onComplete() {
                // The 1500 ms delay keeps the finished draw on screen before the dialog closes.
                // When the host is not a FragmentActivity, the result is not published, but the
                // dialog is still dismissed.
                requireView().findViewById<LotteryView>(R.id.lv_lottery).postDelayed(Runnable {
                    val context = context
                    if (context is FragmentActivity) {
                        ViewModelProvider(context).get(LotteryViewModel::class.java).lotteryResult.value = info.result
                    }
                    dismiss()
                }, 1500)
            }
        })
        // The countdown length is the smaller of the time left until expire_time and count_time.
        // For example, an expiry 90 s away with a count_time of 60000 gives 60000 ms, while an
        // expiry 30 s away gives about 30000 ms.
        val duration = min(time.expire_time - System.currentTimeMillis(), time.count_time)
        countDownTimer = object : CountDownTimer(duration, 1000) {
            override fun onFinish() {
                dismiss()
            }

            override fun onTick(millisUntilFinished: Long) {
                // The tip is rebuilt on each one-second tick, with the remaining milliseconds
                // formatted by DurationFormat.
                requireView().findViewById<TextView>(R.id.tv_tips).text = "每次提现机会，均可随机抽取一次提现金额\n本次提现机会即将失效，剩余" + DurationFormat.formatDuration(millisUntilFinished)
            }
        }
        countDownTimer.start()
    }
}
