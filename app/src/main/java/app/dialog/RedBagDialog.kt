/*
 * Shows a non-cancelable, centered red-bag dialog from a RedBagBean argument. A tap on the claim
 * area goes through ObtainClickListener, which plays a reward video. Its nested
 * RewardVideoObserver calls obtainRedBag with the bean's question id only when the video succeeds.
 * obtainRedBag fetches a SingleModeQuestion through the application-scoped TaskRewardViewModel and
 * hands the result to an AnswerResultListener host. Both the close path and the successful claim
 * end in onNextLevel. Every failure re-enables the claim area and shows a toast.
 */
package app.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.analytics.ViewTracker
import app.core.util.dialog.BaseDialogFragment
import app.promo.RewardVideoManager
import app.promo.TaskRewardViewModel
import app.quiz.question.AnswerResultListener
import f.b.c.toast.ToastUtils
import cn.lannenia.mars.MainApplication
import cn.lannenia.mars.R
import cn.lannenia.mars.bean.RedBagBean
import cn.lannenia.mars.bean.RewardVideo
import cn.lannenia.mars.bean.SingleModeQuestion
import kotlinx.android.synthetic.main.dialog_red_bag.*

/**
 * 红包弹窗
 */
class RedBagDialog : BaseDialogFragment() {

    companion object {

        /**
         * A null bean shows nothing, and any exception thrown while adding the fragment is printed
         * and swallowed.
         */
        fun show(fm: FragmentManager, bean: RedBagBean?) {
            try {
                if (bean != null) {
                    val dialog = RedBagDialog()
                    val args = Bundle()
                    // The key "red_info" must match the one read back in onViewCreated.
                    args.putParcelable("red_info", bean)
                    dialog.arguments = args
                    dialog.show(fm, RedBagDialog::class.java.name)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isCancelable = false
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_red_bag, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val redBean: RedBagBean? = arguments?.getParcelable("red_info")
        // A missing bean or award displays 0 coins.
        tv_coin_count.text = "${redBean?.red_award ?: 0}金币"
        tv_close.setOnClickListener(View.OnClickListener {
            ViewTracker.logClickDefault(context, -32, 3)
            // Closing without claiming still reports onNextLevel to a host that implements
            // AnswerResultListener.
            val resultListener = activity as? AnswerResultListener
            resultListener?.onNextLevel()
            dismiss()
        })

        view_obtain.setOnClickListener(ObtainClickListener(this@RedBagDialog, redBean))
        // Only red_button == 1 reveals the close button, after 3000 ms; any other value or a null
        // bean leaves its layout visibility unchanged.
        if (redBean?.red_button == 1) {
            view.postDelayed(Runnable {
                tv_close.visibility = View.VISIBLE
            }, 3000)
        }
        ViewTracker.logViewDefault(context, -3, 3)
    }

    override fun setWindowAttributes(attrs: WindowManager.LayoutParams) {
        super.setWindowAttributes(attrs)
        attrs.gravity = Gravity.CENTER
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    // The listener is a nested class, so it can call the dialog's private obtainRedBag through the
    // dialog reference it holds.
    class ObtainClickListener(private val dialog: RedBagDialog, private val bean: RedBagBean?) : View.OnClickListener {

        override fun onClick(v: View) {
            // Taps stay disabled until the video observer reports; only its failure branch or a
            // failed claim enables them again.
            dialog.view_obtain.isClickable = false;
            // Only the activity, task name and observer are given; the other parameters of
            // showRewardVideo keep their defaults.
            RewardVideoManager.instance.showRewardVideo(dialog.activity, "SINGLE_RESULT", observer = RewardVideoObserver(this))
            ViewTracker.logClickDefault(dialog.context, -31, 3)
        }

        class RewardVideoObserver(private val outer: ObtainClickListener) : Observer<RewardVideo?> {

            override fun onChanged(rewardVideo: RewardVideo?) {
                // Only a non-null result flagged true counts as watched. A null bean then claims
                // with question id 0L.
                if (rewardVideo != null && rewardVideo.result) {
                    // 看视频成功 领取红包
                    outer.dialog.obtainRedBag(outer.bean?.question_id ?: 0L)
                } else {
                    outer.dialog.view_obtain.isClickable = true;
                    ToastUtils.show(outer.dialog.context, "看完视频后才能领取红包噢")
                }
            }

        }

    }

    private fun obtainRedBag(questionId: Long) {
        // The synthetic view is null once the fragment's view is gone, so a late video callback is
        // ignored.
        if (view_obtain != null) {
            // The button is disabled here as well, so the claim is blocked from repeating even
            // when it is reached some other way than onClick.
            view_obtain.isClickable = false
            val task = ViewModelProvider(MainApplication.getInstance()).get(TaskRewardViewModel::class.java)
            val result: LiveData<SingleModeQuestion?> = task.fetchSingleModeQuestion(questionId)
            // The observer is bound to this fragment's lifecycle, so a response arriving after
            // destruction is dropped.
            result.observe(this, object : Observer<SingleModeQuestion?> {
                override fun onChanged(rewardBean: SingleModeQuestion?) {
                    // A null SingleModeQuestion is treated as a failed claim.
                    if (rewardBean != null) {
                        val resultListener = activity as? AnswerResultListener
                        // The new account is delivered before onNextLevel, so the host sees it when
                        // finishing.
                        resultListener?.onUserLoaded(rewardBean.account)
                        (activity as? AnswerResultListener)?.onNextLevel()
                        // Dismissal happens only after both host callbacks have run.
                        dismiss()
                    } else {
                        view_obtain.isClickable = true;
                        ToastUtils.show(context, "领取失败请重试")
                    }
                }

            })
        }
    }

}
