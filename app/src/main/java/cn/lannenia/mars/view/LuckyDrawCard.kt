/*
 * Drives a card that flips around its vertical axis to swap between faces, and builds animations
 * that move, re-center, scale and fade it. The flip is two linear 300 ms halves played in
 * sequence. At the hidden 90° edge the first half toggles the default image's visibility, so the
 * face changes while the card is edge-on. The second half then advances the status and finishes
 * the turn. Callers build the move, reset, scale and fade animators and run them themselves; only
 * playAndNotify starts the flip and reports back with an index when it ends.
 */
package cn.lannenia.mars.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import cn.lannenia.common.image.NetImageView
import cn.lannenia.mars.R

class LuckyDrawCard @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null,
                                              defStyleAttr: Int = 0) : ConstraintLayout(context, attributeSet, defStyleAttr) {

    private val firstHalfAnimator: ObjectAnimator
    private val secondHalfAnimator: ObjectAnimator
    private val flipAnimatorSet: AnimatorSet

    // 0 = back, 1 = front, 2 = flipped past the front
    private var status = 0

    /**
     * Setting the status only snaps the default image's visibility to match the new face; it does
     * not change rotation and does not stop a flip that is already running.
     */
    var cardStatus: Int
        get() = status
        set(value) {
            status = value
            when (status) {
                0 -> {
                    findViewById<ImageView>(R.id.iv_card_default).visibility = View.INVISIBLE
                }
                1 -> {
                    findViewById<ImageView>(R.id.iv_card_default).visibility = View.VISIBLE
                }
                else -> {
                    findViewById<ImageView>(R.id.iv_card_default).visibility = View.INVISIBLE
                }
            }
        }

    private var flipping = false

    init {
        inflate(context, R.layout.view_lucky_draw_card, this)
        // A larger camera distance flattens the perspective during rotationY, so the card's near
        // edge does not look oversized halfway through the flip; scaling by density keeps the
        // effect similar across screens.
        cameraDistance = 16000f * resources.displayMetrics.density

        firstHalfAnimator = ObjectAnimator.ofFloat(this, "rotationY", 0f, 90f).apply {
            duration = 300L
            interpolator = LinearInterpolator()
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator?) {
                    super.onAnimationStart(animation)
                    flipping = true
                }

                override fun onAnimationEnd(animation: Animator?) {
                    super.onAnimationEnd(animation)
                    // At 90° the card is edge-on and invisible, so switching the default image
                    // here hides the swap; status 2 falls through and leaves visibility as it was.
                    if (status == 0) {
                        findViewById<ImageView>(R.id.iv_card_default).visibility = View.VISIBLE
                    } else if (status == 1) {
                        findViewById<ImageView>(R.id.iv_card_default).visibility = View.INVISIBLE
                    }
                }
            })
        }
        // Starting at -90 rather than 90 makes the second half finish the turn facing the viewer,
        // so the new face is not drawn mirrored.
        secondHalfAnimator = ObjectAnimator.ofFloat(this, "rotationY", -90f, 0f).apply {
            duration = 300L
            interpolator = LinearInterpolator()
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator?) {
                    super.onAnimationEnd(animation)
                    // Status moves only forward, 0 to 1 to 2; a flip started from 2 turns the card
                    // but changes neither the status nor the image.
                    if (status == 0) {
                        status = 1
                    } else if (status == 1) {
                        status = 2
                    }
                    flipping = false
                }
            })
        }

        flipAnimatorSet = AnimatorSet()
        // Sequential play makes the second half start only after the first half's end listener has
        // swapped the face.
        flipAnimatorSet.playSequentially(firstHalfAnimator, secondHalfAnimator)
    }

    val isCardFront: Boolean
        get() = status == 1

    fun createFadeAnimator(): ObjectAnimator {
        return ObjectAnimator.ofFloat(this, "alpha", 1f, 0f).apply {
            duration = 500L
            interpolator = LinearInterpolator()
        }
    }

    fun bindGift(url: String?, giftName: String?) {
        findViewById<NetImageView>(R.id.iv_gift).load(url)
        findViewById<TextView>(R.id.tv_gift).text = giftName
    }

    fun bindGiftResource(resId: Int, giftName: String?) {
        findViewById<NetImageView>(R.id.iv_gift).setImageResource(resId)
        findViewById<TextView>(R.id.tv_gift).text = giftName
    }

    /**
     * Listeners are replaced right after start(), which is safe because the end callback fires
     * later on the animation thread's frame loop; only the set's own listeners are cleared, not
     * the two halves' listeners.
     */
    fun playAndNotify(index: Int = -1, listener: OnResultListener? = null) {
        flipAnimatorSet.start()
        flipAnimatorSet.removeAllListeners()
        flipAnimatorSet.addListener(AnimationEndCallback(listener, index))
    }

    fun createMoveAnimator(direction: Int, screenWidth: Int, screenHeight: Int, reverse: Boolean): AnimatorSet {
        // The offset from the card's own position to the screen's centre line, e.g. screenWidth
        // 1080 and width 300 give 540 - 150 = 390.
        val cardX = screenWidth / 2f - width / 2f
        val animatorX = ObjectAnimator().apply {
            target = this@LuckyDrawCard
            propertyName = "translationX"
            duration = if (reverse) 150L else 500L
            interpolator = LinearInterpolator()
        }

        val cardY = screenHeight / 2f - height / 2f
        val animatorY = ObjectAnimator().apply {
            target = this@LuckyDrawCard
            propertyName = "translationY"
            duration = if (reverse) 150L else 500L
            interpolator = LinearInterpolator()
        }

        var x: Float
        var y: Float
        // Directions 0 to 5 pick one of six targets: x is +offset, 0 or -offset, and y is +offset
        // for 0 to 2 and -offset for 3 to 5. Any other value gives (0, 0), so the card does not
        // move.
        when (direction) {
            0 -> {
                x = cardX
                y = cardY
            }
            1 -> {
                x = 0f
                y = cardY
            }
            2 -> {
                x = -cardX
                y = cardY
            }
            3 -> {
                x = cardX
                y = -cardY
            }
            4 -> {
                x = 0f
                y = -cardY
            }
            5 -> {
                x = -cardX
                y = -cardY
            }
            else -> {
                x = 0f
                y = 0f
            }
        }
        // In reverse the card moves from the chosen target back to its home position in a quicker
        // 150 ms; otherwise it leaves home over 500 ms.
        if (reverse) {
            animatorX.setFloatValues(x, 0f)
            animatorY.setFloatValues(y, 0f)
        } else {
            animatorX.setFloatValues(0f, x)
            animatorY.setFloatValues(0f, y)
        }

        return AnimatorSet().apply {
            playTogether(animatorX, animatorY)
        }
    }

    fun createResetAnimator(duration: Long): AnimatorSet {
        // The start values are read when the animator is built, so it should be created just
        // before it is started, or it will jump from a stale position.
        val animatorX = ObjectAnimator.ofFloat(this, "translationX", translationX, 0f).apply {
            this.duration = duration
            interpolator = LinearInterpolator()
        }
        val animatorY = ObjectAnimator.ofFloat(this, "translationY", translationY, 0f).apply {
            this.duration = duration
            interpolator = LinearInterpolator()
        }
        return AnimatorSet().apply {
            playTogether(animatorX, animatorY)
        }
    }

    fun createScaleAnimator(zoomIn: Boolean): ValueAnimator {
        // Animates the ConstraintLayout percent width between 32% and 70% of the parent; zooming
        // out has a 0 ms duration, so it snaps to 32% on its first frame.
        return ValueAnimator.ofFloat(if (zoomIn) 0.32f else 0.7f, if (zoomIn) 0.7f else 0.32f).apply {
            duration = if (zoomIn) 500L else 0L
            interpolator = LinearInterpolator()
            addUpdateListener { animator ->
                val value = animator.animatedValue as Float
                // The cast requires the card to sit directly inside a ConstraintLayout. Assigning
                // layoutParams back asks for a new layout, so each frame resizes the card.
                val params = layoutParams as LayoutParams
                params.matchConstraintPercentWidth = value
                layoutParams = params
            }
        }
    }

    /**
     * Forwards the index given to playAndNotify when the flip set ends; a null listener makes it a
     * no-op.
     */
    private class AnimationEndCallback(private val callback: OnResultListener?, private val index: Int) : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator?) {
            super.onAnimationEnd(animation)
            callback?.onResult(index)
        }
    }

    interface OnResultListener {
        fun onResult(index: Int)
    }
}
