/*
 * A task button view that inflates its own layout and tints its background. setActive switches it
 * between a plain icon and an animated state that shows a red dot.
 */
package cn.lannenia.mars.ui.main

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import app.lib.client.ui.main.MainUiHelper
import cn.lannenia.mars.R
import com.airbnb.lottie.LottieAnimationView

class TaskView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    init {
        inflate(context, R.layout.layout_task_view, this)
        MainUiHelper.tintBackground(this)
    }

    /**
     * Each call looks the children up again by id, and the view keeps no state of its own.
     */
    fun setActive(isActive: Boolean) = if (isActive) activate() else deactivate()

    private fun activate() {
        findViewById<ImageView>(R.id.iv_red_point).visibility = View.VISIBLE
        // An alpha of 0 hides the static button but keeps its layout space, unlike the GONE used
        // for the other views.
        findViewById<ImageView>(R.id.button_task).alpha = 0f
        findViewById<LottieAnimationView>(R.id.ltv_task_center).apply {
            visibility = View.VISIBLE
            playAnimation()
        }
    }

    private fun deactivate() {
        findViewById<ImageView>(R.id.iv_red_point).visibility = View.GONE
        findViewById<ImageView>(R.id.button_task).alpha = 1f
        findViewById<LottieAnimationView>(R.id.ltv_task_center).apply {
            visibility = View.GONE
            // Cancelling stops the animation while it is hidden, so the next activation starts it
            // again.
            cancelAnimation()
        }
    }
}
