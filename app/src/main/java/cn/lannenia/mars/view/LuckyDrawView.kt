/*
 * A six-card lucky draw panel built on a ConstraintLayout. bindData fills the texts and card faces
 * and picks a mode from the coin value. The start button calls startDraw, which hides the header
 * and runs prepareAnimations to deal the cards in and out, then opens card clicks. A card click
 * raises drawCount, tells the listener the prize, and hands this view to playAndNotify as its
 * OnResultListener for onResult. The again button then either opens a reward video for a second
 * pick or closes. drawCount, cardsLocked and animatorSet are shared across these steps, and each
 * step reads or replaces them.
 */
package cn.lannenia.mars.view

import android.animation.Animator
import android.animation.AnimatorInflater
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import app.promo.RewardVideoManager
import app.analytics.ViewTracker
import f.b.c.toast.ToastUtils
import cn.lannenia.mars.R
import cn.lannenia.mars.bean.LuckyDrawData
import cn.lannenia.mars.bean.LuckyDrawItem
import cn.lannenia.mars.bean.RewardVideo
import kotlinx.android.synthetic.main.layout_lucky_draw.view.*
import kotlin.jvm.JvmOverloads

class LuckyDrawView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(
        context, attrs, defStyleAttr
), LuckyDrawCard.OnResultListener {

    /**
     * isFirstDraw is true only for the pick that brings drawCount to 1.
     */
    interface LuckyDrawListener {
        fun onClose()
        fun onPrizeSelected(item: LuckyDrawItem?, isFirstDraw: Boolean)
    }

    private var listener: LuckyDrawListener? = null
    private var data: LuckyDrawData? = null

    /**
     * Set from rewards[0] and rewards[1] in bindData. If the list is shorter, the field stays null
     * and bindGift gets null icon and text.
     */
    private var firstPrize: LuckyDrawItem? = null
    private var secondPrize: LuckyDrawItem? = null

    private var showClose: Boolean = false
    /**
     * Grid order matters: moveFinalCard treats indexes 0 to 2 as the top row and 3 to 5 as the
     * bottom row, left to right.
     */
    private var cards: Array<LuckyDrawCard>
    private var animatorSet: AnimatorSet? = null
    /**
     * Counts picks. Clicks stop at 2; pick 1 uses firstPrize and pick 2 uses secondPrize.
     */
    private var drawCount = 0
    private var enterAnimators = ArrayList<Animator>()
    private var exitAnimators = ArrayList<Animator>()
    private var startAnimator: ObjectAnimator
    // Cards only accept a click while this is false
    private var cardsLocked = true

    init {
        inflate(context, R.layout.layout_lucky_draw, this)
        cards = arrayOf(
                ldc_card0,
                ldc_card1,
                ldc_card2,
                ldc_card3,
                ldc_card4,
                ldc_card5
        )

        // tv_start is the target, and startDraw starts it.
        startAnimator = AnimatorInflater.loadAnimator(context, R.animator.lucky_draw_loading) as ObjectAnimator
        startAnimator.target = tv_start
        tv_start.setOnClickListener {
            // The tracking ids depend on showClose, which is true only when bindData got a
            // negative coin.
            ViewTracker.logClickDefault(
                    context,
                    if (showClose) -95 else -51,
                    if (showClose) 6 else 4
            )
            // Null data counts as not enough coin, so a toast shows instead of a draw.
            if (data?.enoughCoin == true) {
                startDraw()
            } else {
                ToastUtils.show(context, "金币不足，请赚取金币后再来~")
            }
        }
        tv_dismiss.setOnClickListener {
            if (showClose) {
                ViewTracker.logClickDefault(context, -53, 4)
            }
            listener?.onClose()
        }

    }

    private fun showResult() {

        ldc_final_card.visibility = View.INVISIBLE
        // Cards whose cardStatus is still 1 get the second prize's name, so the next pick reveals
        // it.
        cards.forEach {
            it.alpha = 1f
            if (it.cardStatus == 1) {
                it.bindGift(secondPrize?.icon, secondPrize?.name)
            }
        }
        ldc_final_card.bindGift(secondPrize?.icon, secondPrize?.desc)
        btn_again.visibility = View.GONE
        tv_dismiss.visibility = View.GONE
        ldc_final_card.createScaleAnimator(false).start()
    }

    private fun prepareAnimations() {
        // The lists are rebuilt from scratch, so animators from an earlier build are never
        // replayed.
        enterAnimators.clear()
        exitAnimators.clear()

        cards.forEachIndexed { index, card ->
            card.cardStatus = 1
            // Move targets come from the container size, so the container must be laid out
            // (non-zero size) before a draw starts.
            enterAnimators.add(card.createMoveAnimator(index, cl_container.width, cl_container.height, false))
            exitAnimators.add(card.createMoveAnimator(index, cl_container.width, cl_container.height, true))
            card.setOnClickListener {
                if (data?.enoughCoin == true) {
                    // cardsLocked is set back to true at once, so only one pick counts until clicks
                    // are opened again. drawCount is raised before onPrizeSelected and
                    // playAndNotify, so onResult sees the new count and binds the same prize.
                    if (!cardsLocked && drawCount < 2 && card.isCardFront) {
                        cardsLocked = true
                        drawCount++
                        listener?.onPrizeSelected(if (drawCount == 1) firstPrize else secondPrize, drawCount == 1)
                        card.playAndNotify(index, this@LuckyDrawView)
                        moveFinalCard(index)
                    }
                } else {
                    ToastUtils.show(context, "金币不足，请赚取金币后再来~")
                }

            }
        }

        animatorSet = AnimatorSet()
        // After 700 ms every card is rebound to the first prize and all enter moves play together.
        // The listener added below is attached to this same set before it starts.
        postDelayed({
            cards.forEach {
                it.bindGift(firstPrize?.icon, firstPrize?.name)
            }
            ldc_final_card.bindGift(firstPrize?.icon, firstPrize?.desc)
            animatorSet?.playTogether(enterAnimators)
            animatorSet?.start()
        }, 700)
        animatorSet?.addListener(object : AnimatorListenerAdapter() {
            // When the enter moves end, a new set plays the exit moves one after another.
            // Listeners are cleared on that new set, so its end does not loop back here.
            override fun onAnimationEnd(animation: Animator?) {
                super.onAnimationEnd(animation)
                animatorSet = AnimatorSet()
                animatorSet?.removeAllListeners()
                animatorSet?.playSequentially(exitAnimators)
                animatorSet?.start()
            }
        })
        // Clicks open 2300 ms after dealing starts, on a timer and not on animation end.
        postDelayed({
            cardsLocked = false
        }, 2300)
    }

    private fun startDraw() {
        // Disabling the button keeps a second tap from starting another deal.
        tv_start.isEnabled = false
        startAnimator.start()
        tv_coin.visibility = View.GONE
        tv_title.visibility = View.GONE
        iv_close.visibility = View.GONE
        prepareAnimations()
    }

    /**
     * The picked card is hidden while the final card shows. gift follows drawCount, which the
     * click handler already raised.
     */
    override fun onResult(index: Int) {
        val card = cards[index]
        card.alpha = 0f

        ldc_final_card.visibility = View.VISIBLE
        val gift = if (drawCount == 1) firstPrize else secondPrize
        card.bindGift(gift?.icon, gift?.desc)

        val fadeAnimators = ArrayList<Animator>()
        cards.forEach {
            fadeAnimators.add(it.createFadeAnimator())
        }
        val scaleAnimator = ldc_final_card.createScaleAnimator(true)
        val resetAnimator = ldc_final_card.createResetAnimator(500)

        animatorSet = AnimatorSet()
        animatorSet?.playTogether(fadeAnimators)
        animatorSet?.start()
        scaleAnimator.start()
        resetAnimator.start()

        // After 500 ms the again button shows. With drawCount 1 it reads "再抽一次" with an icon and
        // dismiss is shown; with drawCount 2 it reads "收下" with no icon and dismiss is hidden.
        postDelayed({
            if (drawCount < 2) {
                tv_again.text = "再抽一次"
                tv_again.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_lucky_draw_again, 0, 0, 0)
                tv_dismiss.visibility = View.VISIBLE
            } else {
                tv_again.text = "收下"
                tv_again.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                tv_dismiss.visibility = View.GONE
            }
            btn_again.visibility = View.VISIBLE
        }, 500)
    }

    // Moves the final card from the center onto the grid position of the picked card
    private fun moveFinalCard(index: Int) {
        // This is the offset from the center to a corner cell. For example, a 900 px wide
        // container and a 300 px card give 450 − 150 = 300. Indexes 1 and 4 keep x at 0 for the
        // middle column.
        val baseTranslationX = cl_container.width / 2f - ldc_final_card.width / 2f
        val baseTranslationY = cl_container.height / 2f - ldc_final_card.height / 2f
        var translationX = 0f
        var translationY = 0f
        when (index) {
            0 -> {
                translationX = -baseTranslationX
                translationY = -baseTranslationY
            }
            1 -> {
                translationY = -baseTranslationY
            }
            2 -> {
                translationX = baseTranslationX
                translationY = -baseTranslationY
            }
            3 -> {
                translationX = -baseTranslationX
                translationY = baseTranslationY
            }
            4 -> {
                translationY = baseTranslationY
            }
            5 -> {
                translationX = baseTranslationX
                translationY = baseTranslationY
            }
        }
        ldc_final_card.translationX = translationX
        ldc_final_card.translationY = translationY

    }

    /**
     * This must be called for btn_again to work. Below 2 picks it shows a reward video; only a
     * true result reopens clicks and calls showResult. At 2 picks it just closes.
     */
    fun setCompleteListener(onCompleteListener: LuckyDrawListener, activity: Activity?) {
        this.listener = onCompleteListener
        btn_again.setOnClickListener {
            if (drawCount < 2) {
                if (showClose) {
                    ViewTracker.logClickDefault(context, -52, 4)
                }
                RewardVideoManager.showRewardVideo(
                        activity,
                        "RANK_RESULT",
                        observer = Observer<RewardVideo> {
                            if (it?.result == true) {
                                cardsLocked = false
                                showResult()
                            } else {
                                ToastUtils.show(context, "取消观看激励视频")
                            }
                        })
            } else {
                listener?.onClose()
            }
        }
    }

    fun bindData(data: LuckyDrawData?, coin: Int) {
        this.data = data
        // With positive coin, the draw area shows after 1000 ms, after the reward text; otherwise
        // it shows at once.
        tv_start.postDelayed({
            cl_container.visibility = View.VISIBLE
            tv_start.visibility = View.VISIBLE
        }, if (coin > 0) 1000L else 0L)


        // A negative coin means the paid mode: the title invites a draw, tv_start shows
        // spend_gold, and the close icon appears. Zero hides the coin line; a positive value shows
        // "+coin".
        showClose = coin < 0
        if (coin > 0) {
            tv_coin.visibility = View.VISIBLE
            tv_title.visibility = View.VISIBLE
            tv_title.text = "获得奖励"
            tv_coin.text = "+$coin"
            tv_start.text = "点击抽奖"
        } else if (coin == 0) {
            tv_coin.visibility = View.GONE
            tv_title.visibility = View.VISIBLE
            tv_title.text = "获得奖励"
            tv_start.text = "点击抽奖"
        } else {
            tv_coin.visibility = View.GONE
            tv_title.visibility = View.VISIBLE
            tv_title.text = "最高可直接获得iphone"
            tv_start.text = "消耗${data?.spend_gold}金币抽奖"
        }

        if ((data?.rewards?.size ?: 0) > 0) {
            firstPrize = data?.rewards?.get(0)
        }

        if ((data?.rewards?.size ?: 0) > 1) {
            secondPrize = data?.rewards?.get(1)
        }

        // Only cards with a matching condition entry are bound. The rest keep their layout faces.
        cards.forEachIndexed { index, card ->
            if (index < (data?.conditions?.size ?: 0)) {
                card.bindGift(data?.conditions?.get(index)?.icon, data?.conditions?.get(index)?.name)
            }
        }

        if (showClose) {
            iv_close.visibility = View.VISIBLE
            iv_close.setOnClickListener {
                listener?.onClose()
            }
        } else {
            iv_close.visibility = View.GONE
        }
    }
}
