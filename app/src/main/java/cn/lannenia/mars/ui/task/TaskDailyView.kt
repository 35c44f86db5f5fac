/*
 * Shows the daily task list and acts on each row's button: it either opens the task's target
 * through SchemeRouter or claims its reward. setTaskDailyData attaches a fresh TaskDailyAdapter
 * and registers this view for child clicks, and onItemChildClick then dispatches on task_status. A
 * claim disables the button and observes TaskRewardViewModel.fetchRewardV2. On success it removes
 * or updates the row and shows a reward dialog, and closing that dialog posts a reward video
 * request. Row updates after a claim use the "TASK_STATUS" payload, so only the button is rebound.
 */
package cn.lannenia.mars.ui.task

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView

import app.client.common.JSONObjectBuilder
import app.analytics.ViewTracker
import f.b.c.toast.ToastUtils
import app.dialog.MessageDialog
import app.promo.RewardVideoManager
import app.promo.TaskRewardViewModel
import app.core.router.scheme.SchemeRouter

import cn.lannenia.common.base.adapter.DefaultViewHolder
import cn.lannenia.common.image.NetImageView
import cn.lannenia.mars.MainApplication
import cn.lannenia.mars.R
import cn.lannenia.mars.bean.RewardVideo
import cn.lannenia.mars.bean.TaskBean

import com.chad.library.adapter.base.BaseQuickAdapter

class TaskDailyView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
        FrameLayout(context, attributeSet, defStyleAttr), BaseQuickAdapter.OnItemChildClickListener {

    /**
     * Called once a reward dialog closes. The context is passed only if it is an Activity,
     * otherwise null, and the video result is discarded through NoOpRewardVideoObserver.
     */
    private val showRewardVideo: () -> Unit = {
        RewardVideoManager.showRewardVideo(context as? Activity, "TASK_CENTER_DAILY", observer = NoOpRewardVideoObserver)
    }

    // 奖励弹窗关闭后展示激励视频
    private val dismissListener: DialogInterface.OnDismissListener = DialogInterface.OnDismissListener {
        // Posting defers the video request to a later main-thread message, so it starts after the
        // dismiss callback has returned rather than inside it.
        this@TaskDailyView.post(showRewardVideo)
    }

    init {
        id = R.id.view_daily_task
        inflate(context, R.layout.layout_task_daily_view, this)
        val recyclerView: RecyclerView = findViewById(R.id.task_list)
        // With no item animator, the payload update and the row removal after a claim are not
        // animated.
        recyclerView.itemAnimator = null
    }

    /**
     * Items that are not TaskBean are ignored. Unfinished or in-progress tasks open target_url,
     * and a pending reward is claimed and the click logged with the task key. FINISHED and unknown
     * statuses do nothing.
     */
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val bean = adapter.getItem(position) as? TaskBean ?: return
        when (bean.task_status) {
            "UNFINISHED", "PROCESSING" -> SchemeRouter.route(bean.target_url)
            "PENDING_REWARD" -> {
                claimTaskReward(adapter, view, bean, position)

                val extra = JSONObjectBuilder.build()
                extra.put("taskid", bean.key)
                ViewTracker.logClick(context, -94, 6, "", extra.create().toString(), "")
            }
        }
    }

    /**
     * Each call builds and attaches a new adapter, so earlier rows are replaced, not merged with
     * tasks.
     */
    fun setTaskDailyData(tasks: List<TaskBean>) {
        val taskAdapter = TaskDailyAdapter()
        val recyclerView: RecyclerView = findViewById(R.id.task_list)
        recyclerView.adapter = taskAdapter
        taskAdapter.onItemChildClickListener = this
        taskAdapter.setNewData(tasks)
    }

    /**
     * The button stays unclickable until its row is rebound. A missing LifecycleOwner or a failed
     * claim re-enables it.
     */
    fun claimTaskReward(adapter: BaseQuickAdapter<*, *>, view: View, bean: TaskBean, position: Int) {
        // 禁用点击事件，防止多次点击
        view.isClickable = false

        observeRewardResult(adapter, view, bean, position)
    }

    /**
     * The result LiveData is observed with the view's context as LifecycleOwner, so without one
     * nothing is fetched. The ViewModel comes from MainApplication's store and is scoped to the
     * application, not to that owner.
     */
    fun observeRewardResult(adapter: BaseQuickAdapter<*, *>, taskButton: View, bean: TaskBean, position: Int) {
        val owner = context as? LifecycleOwner
        if (owner == null) {
            taskButton.isClickable = true
            return
        }
        // 创建ViewModel
        val viewModel = ViewModelProvider(MainApplication.getInstance()).get(TaskRewardViewModel::class.java)
        viewModel.fetchRewardV2(bean.key).observe(owner, Observer { rewardBean ->

            if (rewardBean != null) {

                // 一次性任务领取成功移除
                if (TextUtils.equals(bean.task_type, "ONE_TIME_TASK")) {
                    // The row's place now: a claim answered earlier may have removed a row above it.
                    adapter.remove(adapter.data.indexOf(bean))
                } else {
                    // Changing the bean in place and notifying with "TASK_STATUS" makes
                    // convertPayloads call bindButtonState, which shows the unclickable finished
                    // button.
                    bean.task_status = "FINISHED"
                    adapter.notifyItemChanged(adapter.data.indexOf(bean), "TASK_STATUS")
                }

                // Type 0 shows a gold message with the amount, and type 1 shows a coupon image
                // with its name and amount. Any other type updates the row but shows no dialog, so
                // no reward video follows.
                when (rewardBean.type) {
                    0 -> {
                        MessageDialog(context, dismissListener)
                                .showWithIcon(content = context.getString(R.string.task_reward_gold, rewardBean.number))
                    }

                    1 -> {
                        MessageDialog(context, dismissListener)
                                .showWithImage(rewardBean.icon, context.getString(R.string.task_reward_coupon, rewardBean.name, rewardBean.number))
                    }
                }
            } else {
                // Re-enabled so the claim can be retried.
                taskButton.isClickable = true
                ToastUtils.show(context, "领取失败")
            }

        })
    }

    class TaskDailyAdapter : BaseQuickAdapter<TaskBean, DefaultViewHolder>(R.layout.item_task_daily_list_view) {

        /**
         * One builder shared by all rows; buildRewardText clears and refills it on each call and
         * returns this same instance.
         */
        private val rewardText = SpannableStringBuilder()

        override fun convert(helper: DefaultViewHolder, item: TaskBean) {
            helper.addOnClickListener(R.id.task_button)
                    .setText(R.id.task_desc, item.name)
                    .setText(R.id.task_reward, buildRewardText(item))

            // One-time tasks get the ic_one_time icon with setGone given true. Other tasks have
            // the icon cleared with setGone given false.
            if (TextUtils.equals(item.task_type, "ONE_TIME_TASK")) {
                helper.setImageResource(R.id.task_icon, R.drawable.ic_one_time)
                        .setGone(R.id.task_icon, true)
            } else {
                helper.setImageResource(R.id.task_icon, 0)
                        .setGone(R.id.task_icon, false)
            }

            if (item.icon.isNullOrEmpty()) {
                helper.setImageResource(R.id.task_desc_icon, R.drawable.bg_task_first_icon)
            } else {
                helper.getView<NetImageView>(R.id.task_desc_icon).loadObject(item.icon, 0)
            }

            bindButtonState(item, helper)
        }

        /**
         * Uses desc when reward is 0, otherwise "+N金币". A nonzero times_limit appends progress.
         * For example, reward 5, finish_times 1 and times_limit 3 give "+5金币 完成1/3" with the "1"
         * in black, while a finish_times of 0 stays uncolored.
         */
        fun buildRewardText(bean: TaskBean): CharSequence {
            rewardText.clear()
            rewardText.append(if (bean.reward == 0) bean.desc else "+${bean.reward}金币")
            // 有次数限制时显示完成进度
            if (bean.times_limit != 0) {
                rewardText.append(" 完成")
                var finishTime: CharSequence = bean.finish_times.toString()
                if (bean.finish_times > 0) {
                    finishTime = SpannableString(finishTime)
                    finishTime.setSpan(ForegroundColorSpan(Color.BLACK), 0, finishTime.length, Spanned
                            .SPAN_INCLUSIVE_EXCLUSIVE)
                }
                rewardText.append(finishTime)
                rewardText.append("/")
                rewardText.append(bean.times_limit.toString())
            }
            return rewardText
        }

        /**
         * Maps task_status to clickability, label, text color and background. An unknown status
         * leaves the button as the recycled view last had it.
         */
        fun bindButtonState(item: TaskBean, helper: DefaultViewHolder) {
            val button = helper.getView<TextView>(R.id.task_button)
            when (item.task_status) {
                "UNFINISHED", "PROCESSING" -> {
                    button.isClickable = true
                    // A null or empty button label falls back to the default string.
                    button.text = if (item.button.isNullOrEmpty()) mContext.getString(R.string.button_to) else item.button
                    button.setTextColor(ContextCompat.getColor(mContext, R.color.colorPrimaryDark))
                    button.setBackgroundResource(R.drawable.shape_cod14_fixed_ripple_6)
                }

                "FINISHED" -> {
                    button.isClickable = false
                    button.text = mContext.getString(R.string.daily_finished)
                    button.setTextColor(ContextCompat.getColor(mContext, R.color.theme_text_color))
                    button.setBackgroundResource(R.drawable.shape_solid_cod14_6)
                }
                "PENDING_REWARD" -> {
                    button.isClickable = true
                    button.text = mContext.getString(R.string.receive_gold_coin)
                    button.setTextColor(ContextCompat.getColor(mContext, R.color.colorPrimaryDark))
                    button.setBackgroundResource(R.drawable.shape_fixed_white_6)
                }
            }
        }

        /**
         * Partial rebinds: a "TASK_STATUS" payload refreshes only the button and leaves the text
         * and images untouched.
         */
        override fun convertPayloads(helper: DefaultViewHolder, item: TaskBean, payloads: MutableList<Any>) {
            super.convertPayloads(helper, item, payloads)
            for (payload in payloads) {
                when (payload) {
                    "TASK_STATUS" -> bindButtonState(item, helper)
                }
            }
        }
    }

    /**
     * Passed as the observer to showRewardVideo; it ignores every RewardVideo result.
     */
    private object NoOpRewardVideoObserver : Observer<RewardVideo> {
        override fun onChanged(rewardVideo: RewardVideo?) {}
    }
}
