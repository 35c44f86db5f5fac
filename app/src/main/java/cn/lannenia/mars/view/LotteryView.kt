/*
 * bindData rebuilds the grid from the prize list and posts draw. draw runs a three-second
 * decelerating ValueAnimator whose value, taken modulo the slot count, picks the highlighted
 * child. The optional listener hears onStart when a draw begins and onComplete when it lands. stop
 * cancels a run without a report and is called on rebinding and on detaching from the window.
 */
package cn.lannenia.mars.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.animation.DecelerateInterpolator
import android.widget.GridLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import cn.lannenia.mars.bean.lottery.LotteryConditionBean
import com.bumptech.glide.Glide

/**
 * Lottery grid: one slot per prize (image and name), three to a row. Once bound, a highlight runs
 * round the slots, slows down and stops on the drawn one.
 */
class LotteryView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : GridLayout(context, attrs) {

    interface LotteryProgressListener {
        fun onStart()
        fun onComplete()
    }

    private var listener: LotteryProgressListener? = null
    private var animator: ValueAnimator? = null

    init {
        columnCount = 3
    }

    fun setLotteryProgressListener(listener: LotteryProgressListener?) {
        this.listener = listener
    }

    fun bindData(conditions: List<LotteryConditionBean>?, resultIndex: Int) {
        stop()
        removeAllViews()
        val items = conditions ?: emptyList()
        for (item in items) {
            val slot = LinearLayout(context)
            slot.orientation = LinearLayout.VERTICAL
            slot.gravity = Gravity.CENTER
            // 56dp converted to pixels, the side of each prize image.
            val size = (56 * resources.displayMetrics.density).toInt()
            val image = ImageView(context)
            Glide.with(this).load(item.image).into(image)
            slot.addView(image, LinearLayout.LayoutParams(size, size))
            val name = TextView(context)
            name.text = item.name
            slot.addView(name)
            addView(slot)
        }
        // With no prizes, no draw starts and the listener hears nothing.
        if (items.isEmpty()) return
        // The listener is set right after binding, so the draw starts on the next frame.
        post { draw(items.size, resultIndex.coerceIn(0, items.size - 1)) }
    }

    private fun draw(count: Int, resultIndex: Int) {
        listener?.onStart()
        // Counts three full laps and then on to the result, so the last value lands on it: with 8
        // slots and result 5, the value runs from 0 to 29, and 29 % 8 = 5.
        animator = ValueAnimator.ofInt(0, count * 3 + resultIndex).apply {
            duration = 3000
            interpolator = DecelerateInterpolator()
            addUpdateListener { highlight((it.animatedValue as Int) % count) }
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    // Highlights the result again in case the last update frame did not reach it.
                    highlight(resultIndex)
                    listener?.onComplete()
                }
            })
            start()
        }
    }

    private fun highlight(index: Int) {
        for (i in 0 until childCount) {
            getChildAt(i).setBackgroundColor(if (i == index) HIGHLIGHT else Color.TRANSPARENT)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        stop()
    }

    /** Cancels a running draw without reporting it complete. */
    private fun stop() {
        // The listeners go first, so the end callback that cancel fires neither highlights a slot
        // nor calls onComplete.
        animator?.removeAllListeners()
        animator?.cancel()
    }

    companion object {
        /**
         * Translucent colour (alpha 0x66) laid over the drawn slot.
         */
        private const val HIGHLIGHT = 0x66FFD54F
    }
}
