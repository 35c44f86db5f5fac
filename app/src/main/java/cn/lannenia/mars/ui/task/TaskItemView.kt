/*
 * Renders one daily-task reward card: a coin count on top and a status button below. setRewardData
 * must be called first, because it fills the lateinit challenge that every other method reads. It
 * then draws the button from challenge.task_status. When a claimable reward is tapped, the card
 * shows a reward video through RewardVideoManager. A successful result marks the challenge
 * finished locally, redraws the button and shows a message dialog. Dismissing that dialog asks the
 * hosting context, if it is Refreshable, to reload.
 */
package cn.lannenia.mars.ui.task

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import app.client.common.JSONObjectBuilder
import app.analytics.ViewTracker
import app.dialog.MessageDialog
import app.ui.main.Refreshable
import app.promo.RewardVideoManager
import cn.lannenia.mars.R
import cn.lannenia.mars.bean.ChallengeBean
import cn.lannenia.mars.bean.RewardVideo
import kotlinx.android.synthetic.main.merge_task_item.view.*

class TaskItemView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    FrameLayout(context, attributeSet, defStyleAttr) {

    // Chooses one horizontal alignment, which setGravity applies to both the coin count and the
    // button.
    enum class Alignment {
        LEFT, CENTER, RIGHT
    }

    init {
        inflate(context, R.layout.merge_task_item, this)
    }

    // Set only by setRewardData; reading it earlier throws UninitializedPropertyAccessException.
    private lateinit var challenge: ChallengeBean

    // The coin count stays pinned to the top edge and the button to the bottom edge; only the
    // horizontal side changes. A child whose params are not FrameLayout.LayoutParams is left
    // untouched.
    fun setGravity(location: Alignment) {
        tv_reward_coin_count.apply {
            (layoutParams as? LayoutParams)?.apply {
                gravity = when (location) {
                    Alignment.LEFT -> Gravity.START or Gravity.TOP
                    Alignment.CENTER -> Gravity.CENTER_HORIZONTAL or Gravity.TOP
                    Alignment.RIGHT -> Gravity.END or Gravity.TOP
                }
            }
        }
        tv_button.apply {
            (layoutParams as? LayoutParams)?.apply {
                gravity = when (location) {
                    Alignment.LEFT -> Gravity.START or Gravity.BOTTOM
                    Alignment.CENTER -> Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM
                    Alignment.RIGHT -> Gravity.END or Gravity.BOTTOM
                }
            }
        }
    }

    // Stores the bean before both updates, since each of them reads challenge.
    fun setRewardData(challenge: ChallengeBean) {
        this.challenge = challenge
        updateRewardCoinCount()
        updateButton()
    }

    // The centring is posted so that it runs after the view has been measured; before then
    // measuredWidth may still be 0. The half-width uses integer division: centerX 200 with width
    // 101 gives x = 200 - 50 = 150.
    fun setXCenter(centerX: Float) {
        post {
            x = centerX - measuredWidth / 2
        }
    }

    private fun updateRewardCoinCount() {
        tv_reward_coin_count.text = challenge.reward.toString()
    }

    // Statuses other than the four listed leave the button exactly as it was.
    private fun updateButton() {
        when (challenge.task_status) {
            "UNFINISHED", "PROCESSING" -> {
                tv_button.run {
                    isClickable = false
                    setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f)
                    setTextColor(ContextCompat.getColor(context, R.color.white))
                    // A resource id of 0 removes the background drawable.
                    setBackgroundResource(0)
                    text = "${challenge.check_point}关"
                }
            }
            "PENDING_REWARD" -> {
                tv_button.run {
                    isClickable = true
                    setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10f)
                    setTextColor(ContextCompat.getColor(context, R.color.white))
                    setBackgroundResource(R.drawable.bg_rounded_rectangle_pink_150dp)
                    text = "可领取"
                    setOnClickListener {
                        // The button is disabled at once, so repeated taps cannot start a second
                        // video while this one is pending.
                        it.isClickable = false
                        RewardVideoManager.showRewardVideo(
                            context as? Activity,
                            "TASK_CENTER_DAILY",
                            challenge.key,
                            true,
                            Observer<RewardVideo> {
                                // Inside this observer, it is the RewardVideo result, not the
                                // clicked view; a null result counts as a failure.
                                if (it != null && it.result) {
                                    // Changes only the local bean, so the button redraws into its
                                    // finished state without waiting for a reload.
                                    challenge.task_status = "FINISHED"
                                    updateButton()

                                    // Dismissing the dialog, not showing it, is what triggers the
                                    // host refresh.
                                    MessageDialog(context, object : DialogInterface.OnDismissListener {
                                        override fun onDismiss(dialog: DialogInterface?) {
                                            (context as? Refreshable)?.onRefresh()
                                        }
                                    }).showWithIcon(content = "获得${it.gain_reward.reward}金币")
                                } else {
                                    // No reward this time: the button takes another tap.
                                    isClickable = true
                                }
                            })
                        // The extra is built whenever the tag is anything other than an empty
                        // string; it wraps the tag under the key number.
                        var extra: String? = ""
                        if (this@TaskItemView.tag != "") {
                            extra = JSONObjectBuilder.build().put("number", this@TaskItemView.tag).create().toString()
                        }
                        // Logged as soon as the video is requested, whatever its result turns out
                        // to be.
                        ViewTracker.logClick(context, -12, 6, "", extra, "")
                    }
                }
            }
            "FINISHED" -> {
                tv_button.run {
                    isClickable = false
                    setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f)
                    setTextColor(ContextCompat.getColor(context, R.color.pink))
                    setBackgroundResource(0)
                    text = "已领取"
                }
            }
        }
    }
}
