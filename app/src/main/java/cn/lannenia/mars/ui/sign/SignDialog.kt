/*
 * Daily sign-in dialog that shows a grid of day rewards and lets the user sign in directly or
 * after a reward video. The view subscribes to the activity-scoped SignViewModel.signResult, and
 * the first non-null result fills the grid through showSignResult, then unsubscribes and clears
 * the value. Both buttons lead to requestSign, the video button by way of RewardVideoObserver, and
 * signInProgress blocks repeat clicks while a request runs. A successful sign-in dismisses the
 * dialog, except on the last day, when the content is replaced by a completion layout.
 */
package cn.lannenia.mars.ui.sign

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import app.quiz.RequestResult
import app.ui.main.Refreshable
import app.promo.RewardVideoManager
import app.util.DividerItemDecoration
import app.util.JsonBuilder
import app.analytics.ViewTracker
import app.core.util.dialog.BaseDialogFragment
import f.b.c.toast.ToastUtils
import cn.lannenia.common.base.adapter.DefaultViewHolder
import cn.lannenia.mars.R
import cn.lannenia.mars.bean.RewardVideo
import cn.lannenia.mars.bean.SignBean
import cn.lannenia.mars.bean.SignItem
import com.chad.library.adapter.base.BaseQuickAdapter
import kotlinx.android.synthetic.main.dialog_completed_sign.tv_ok
import kotlinx.android.synthetic.main.dialog_sign.*

class SignDialog : BaseDialogFragment() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ViewTracker.logViewDefault(context, -2, 1)
    }

    override fun setWindowAttributes(attributes: WindowManager.LayoutParams) {
        super.setWindowAttributes(attributes)
        attributes.gravity = Gravity.CENTER
        attributes.height = ViewGroup.LayoutParams.MATCH_PARENT
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_sign, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Starts listening for the sign state, with this fragment registered as the observer's
        // lifecycle owner.
        setObserverDetached(false)
    }

    // A failed or data-less result still detaches the observer, so the grid is filled at most once
    // per subscription.
    private val signObserver = Observer<RequestResult<SignBean>> { it: RequestResult<SignBean>? ->
        if (it != null) {
            val data = it.data
            if (it.isSuccess && data != null) {
                showSignResult(data)
            }
            setObserverDetached(true)
        }
    }

    private fun setObserverDetached(detached: Boolean) {
        val viewModel = ViewModelProvider(activity!!).get(SignViewModel::class.java)
        if (detached) {
            viewModel.signResult.removeObserver(signObserver)
            // Clearing the value means a later observer of this activity-scoped LiveData receives
            // null, which signObserver ignores, instead of this stale result.
            viewModel.signResult.value = null
        } else {
            viewModel.signResult.observe(this, signObserver)
        }
    }

    @SuppressLint("SetTextI18n")
    private fun showSignResult(sign: SignBean) {
        if (view == null) {
            return
        }
        // Once the grid is shown, outside taps and Back no longer close the dialog; it closes only
        // through the dismiss calls below.
        isCancelable = false
        tv_sign_tip.text = "您已累计签到" + sign.total_times + "天"
        val itemDecoration = DividerItemDecoration(context)
        val context = context!!
        itemDecoration.setDrawable(ContextCompat.getDrawable(context, R.drawable.x_item_decoration_height_16)!!)
        sign_list.addItemDecoration(itemDecoration)
        val layoutManager = GridLayoutManager(context, 4)
        layoutManager.spanSizeLookup = SignSpanSizeLookup()
        sign_list.layoutManager = layoutManager
        sign_list.adapter = SignAdapter(sign.items)
        val times = sign.times
        val items = sign.items
        // Using -1 for a missing list makes the check below fail for any non-negative times.
        val itemCount: Int = items?.size ?: -1
        var signItem: SignItem? = null

        // times counts the days already signed. When not yet signed (status not 1), the code picks
        // the next day, items[times], and marks it selected; when already signed, it picks today,
        // items[times - 1]. With seven items and times 2, that is index 2 or index 1. An
        // out-of-range index, such as times equal to the size while not yet signed, leaves
        // signItem null.
        if (times <= itemCount) {
            try {
                signItem = if (sign.status != 1) {
                    items!![times].apply {
                        selected = true
                    }
                } else {
                    items!![times - 1]
                }
            } catch (ignore: Exception) {
                signItem = null
            }
        }
        // Both flags point at the final item: already signed with times equal to the size, or
        // about to sign with times one below it.
        val signedOnLastDay = sign.status == 1 && items != null && times == items.size
        val signsOnLastDay = sign.status != 1 && times == (items?.size ?: 0) - 1
        var signDouble = false
        // Both branches select the same item index, 2 or 6. Signed with times 3 or 7 uses times -
        // 1, and unsigned with times 2 or 6 uses times. On those days the plain button is hidden
        // and the video button is relabelled as the sign-in button.
        if (sign.status == 1) {
            if (sign.times == 3 || sign.times == 7) {
                signDouble = true
            }
        } else {
            if (sign.times == 2 || sign.times == 6) {
                signDouble = true
            }
        }
        if (signDouble) {
            tv_sign.visibility = View.GONE
            view_sign_double.setBackgroundResource(R.drawable.bg_get_double)
            tv_sign_double.text = "签到"
        }

        tv_sign.setOnClickListener {
            if (signInProgress) {
                return@setOnClickListener
            }
            requestSign(false, signItem, signedOnLastDay || signsOnLastDay)
            ViewTracker.logClickDefault(this.context, -21, 1)
        }
        view_sign_double.setOnClickListener {
            if (signInProgress) {
                return@setOnClickListener
            }
            signInProgress = true
            // signInProgress is set before the video starts so a second tap is ignored.
            // RewardVideoObserver then signs in whatever the video outcome.
            RewardVideoManager.showRewardVideo(
                activity, "TASK_CENTER_SIGN", observer = RewardVideoObserver(signItem, signedOnLastDay || signsOnLastDay)
            )
            val args = if (signDouble) {
                val builder = JsonBuilder.create()
                // Logs the one-based day number: times when already signed, times + 1 otherwise,
                // so both cases for item index 2 log video3.
                builder.put("video", "video" + if (sign.status == 1) times else times + 1)
                builder.json.toString()
            } else ""
            ViewTracker.logClick(this.context, -22, 1, "", args, "")
        }
    }

    /**
     * 请求签到
     */
    private fun requestSign(isWatchVideo: Boolean, item: SignItem?, lastDay: Boolean) {
        if (tv_sign != null) {
            signInProgress = true
            val fragmentActivity = activity!!
            val viewModel = ViewModelProvider(fragmentActivity).get(SignViewModel::class.java)
            viewModel.loadSign(
                activity, true, isWatchVideo, item?.gold ?: 0, item?.stimulate_gold ?: 0
            ).observe(this, Observer {
                if (it == null) {
                    return@Observer
                }
                if (it.isSuccess) {
                    // The host activity is refreshed unless the chosen item pays no gold; a null
                    // item still triggers the refresh.
                    if (item == null || item.gold != 0) {
                        val activity = activity
                        if (activity is Refreshable) {
                            activity.onRefresh()
                        }
                    }
                    if (lastDay) {
                        inflateSignLayout()
                    } else {
                        this.dismiss()
                    }
                } else {
                    // Only the failure path resets signInProgress.
                    signInProgress = false
                    ToastUtils.show(context, "签到失败，请重试")
                    this.dismiss()
                }
            })
        }
    }

    // Swaps the dialog content for the completion layout in place, keeping the dialog open until
    // tv_ok is tapped.
    private fun inflateSignLayout() {
        container.removeAllViews()
        layoutInflater.inflate(R.layout.dialog_completed_sign, container, true)
        tv_ok.setOnClickListener {
            dismiss()
        }
    }

    private var signInProgress = false

    inner class RewardVideoObserver(val item: SignItem?, val lastDay: Boolean) : Observer<RewardVideo> {
        override fun onChanged(t: RewardVideo?) {
            // A null or unsuccessful video result still signs in, only without the video flag.
            if (t != null && t.result) {
                requestSign(true, item, lastDay)
            } else {
                requestSign(false, item, lastDay)
            }
        }
    }

    class SignAdapter(data: List<SignItem>?) :
        BaseQuickAdapter<SignItem, DefaultViewHolder>(R.layout.x_item_grid_sign, data) {

        /**
         * Position 6 gets the last-day icon and label, replacing any gold count, and position 2
         * gets the hot icon. item.selected, which is set for the next unsigned day, picks the
         * highlighted background.
         */
        override fun convert(helper: DefaultViewHolder, item: SignItem) {
            helper.setGone(R.id.tv_finished, item.status == 1)
            helper.setText(R.id.tv_sign, item.title)
            if (item.gold != 0) {
                helper.setText(R.id.tv_coins, "x" + item.gold)
            }
            when (helper.adapterPosition) {
                6 -> {
                    helper.setImageResource(R.id.iv_sign_icon, R.drawable.ic_last_day_integral)
                    helper.setText(R.id.tv_coins, "当日提现奖励")
                }
                2 -> {
                    helper.setImageResource(R.id.iv_sign_icon, R.drawable.ic_hot_integral)
                }
                else -> {
                    helper.setImageResource(R.id.iv_sign_icon, R.drawable.ic_gold)
                }
            }
            helper.itemView.setBackgroundResource(if (item.selected) R.drawable.bg_select_sign else R.drawable.bg_un_select_sign)
        }
    }

}
