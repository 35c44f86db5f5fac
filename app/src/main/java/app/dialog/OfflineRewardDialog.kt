/*
 * Shows a non-cancelable, centered offline-reward dialog built from an OfflineBean passed as a
 * fragment argument. Tapping the claim area requests the reward through the application-scoped
 * TaskRewardViewModel. When the bean's time exceeds 15 * 60, a reward video is shown first.
 * Success posts OfflineRewardClaimedEvent, refreshes a Refreshable host, dismisses and adds the
 * coins to UserLiveData. Failure re-enables the button and shows a toast.
 */
package app.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.analytics.ViewTracker
import app.core.util.dialog.BaseDialogFragment
import app.info.UserLiveData
import app.promo.RewardVideoManager
import app.promo.OfflineRewardClaimedEvent
import app.promo.TaskRewardViewModel
import app.quiz.RequestResult
import app.ui.main.Refreshable
import f.b.c.toast.ToastUtils
import cn.lannenia.mars.MainApplication
import cn.lannenia.mars.R
import cn.lannenia.mars.bean.OfflineBean
import cn.lannenia.mars.bean.RewardVideo
import kotlinx.android.synthetic.main.dialog_offline_reward.*
import org.greenrobot.eventbus.EventBus

/**
 * 离线奖励弹窗
 */
class OfflineRewardDialog : BaseDialogFragment() {

    companion object {

        /**
         * A null bean shows nothing, and any exception thrown while adding the fragment is printed
         * and swallowed.
         */
        fun show(fm: FragmentManager, bean: OfflineBean?) {
            try {
                if (bean != null) {
                    val dialog = OfflineRewardDialog()
                    val args = Bundle()
                    // The key "coin_count" must match the one read back in onViewCreated.
                    args.putParcelable("coin_count", bean)
                    dialog.arguments = args
                    dialog.show(fm, OfflineRewardDialog::class.java.name)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isCancelable = false
        ViewTracker.logViewDefault(context, -2, 6)
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_offline_reward, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val rewardBean: OfflineBean? = arguments?.getParcelable("coin_count")
        // A missing bean or reward displays 0.
        tv_coin_count.text = "获得${rewardBean?.reward ?: 0}金币"
        // The comparison is strict: a time of 900 takes the plain path, 901 the video path, and a
        // null bean counts as 0.
        val videoReward = (rewardBean?.time ?: 0) > 15 * 60
        // Passing 0 as the left drawable leaves the text without the video icon.
        tv_obtain.setCompoundDrawablesWithIntrinsicBounds(if (videoReward) R.drawable.icon_video else 0, 0, 0, 0)

        view_obtain.setOnClickListener(View.OnClickListener {
            // This blocks repeat taps while a claim is in flight; only the failure branch of
            // requestReward turns it back on.
            view_obtain.isClickable = false;
            if (videoReward) {
                // Whatever the video outcome, a reward is requested; only a non-null RewardVideo
                // with result true asks for the video (doubled) variant.
                RewardVideoManager.instance.showRewardVideo(activity, "TASK_OFFLINE_REWARD", "", false, object : Observer<RewardVideo?> {
                    override fun onChanged(rewardVideo: RewardVideo?) {
                        if (rewardVideo != null && rewardVideo.result) {
                            requestReward(true)
                        } else {
                            requestReward(false)
                        }
                    }

                })
                ViewTracker.logClickDefault(context, -22, 6)
            } else {
                requestReward(false)
                ViewTracker.logClickDefault(context, -21, 6)
            }
        })
    }

    override fun setWindowAttributes(attrs: WindowManager.LayoutParams) {
        super.setWindowAttributes(attrs)
        attrs.gravity = Gravity.CENTER
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun requestReward(video: Boolean) {
        // The synthetic view is null once the fragment's view is gone, so a late callback does
        // nothing.
        if (view_obtain != null) {
            // The ViewModel is scoped to the application, so its state outlives this dialog and is
            // shared with other users of the same ViewModel.
            val task = ViewModelProvider(MainApplication.getInstance()).get(TaskRewardViewModel::class.java)
            val result = task.fetchDoubledReward(video)
            // If no LiveData is returned, nothing is observed and the button stays disabled.
            if (result != null) {
                // Observing with the fragment as lifecycle owner drops the callback once the
                // fragment is destroyed.
                result.observe(this, object : Observer<RequestResult<Int>> {
                    override fun onChanged(t: RequestResult<Int>) {
                        if (t.isSuccess()) {
                            // 刷新界面
                            EventBus.getDefault().post(OfflineRewardClaimedEvent())
                            val refresh = activity as? Refreshable
                            refresh?.onRefresh()
                            dismiss()
                            // A successful result with null data adds 0 coins.
                            val coin = (t.data ?: 0)
                            UserLiveData.addGold(coin)
                        } else {
                            view_obtain.isClickable = true;
                            ToastUtils.show(context, "领取失败，请重试")
                        }
                    }

                })
            }
        }
    }

}
