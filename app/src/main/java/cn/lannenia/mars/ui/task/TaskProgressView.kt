/*
 * Draws a reward-progress bar: a seek bar whose progress shows how far today's round has moved
 * through the list of challenge checkpoints, with one reward marker per checkpoint laid over it.
 * setRewardsProgress is the entry point; it shows the view, computes progress, gives the seek bar
 * one mark per checkpoint and registers a draw listener. The markers need the seek bar's mark
 * offsets, which exist only after it has drawn, so the listener waits for them, builds the
 * markers, then removes itself.
 */
package cn.lannenia.mars.ui.task

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import cn.lannenia.mars.R
import cn.lannenia.mars.bean.ChallengeBean
import cn.lannenia.mars.bean.ChallengesBean

class TaskProgressView : FrameLayout {

    /**
     * Runs on every draw of the seek bar's tree until offsetX becomes non-null, then rebuilds the
     * markers from those offsets.
     */
    inner class RewardMarkerDrawListener(private val rewards: List<ChallengeBean>) : ViewTreeObserver.OnDrawListener {
        override fun onDraw() {
            val offsetX = findViewById<MarkSeekBar>(R.id.seek_bar).offsetX
            if (offsetX != null) {
                // Removal is posted because a ViewTreeObserver rejects removing an OnDrawListener
                // while it is dispatching onDraw.
                post(object : Runnable {
                    override fun run() {
                        findViewById<MarkSeekBar>(R.id.seek_bar).viewTreeObserver.removeOnDrawListener(this@RewardMarkerDrawListener)
                    }
                })

                // onDraw can fire again before the posted removal runs, so old markers are cleared
                // first to avoid duplicates.
                findViewById<FrameLayout>(R.id.back_view).removeAllViews()
                rewards.forEachIndexed { index, reward ->
                    val markerView = TaskItemView(context)
                    markerView.tag = index
                    val layoutParams = LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT)
                    // A single reward sits at the right, the first and last are pinned to the
                    // start and end edges, and only inner rewards are centred on the seek bar's
                    // offset for their index.
                    when {
                        rewards.size == 1 -> {
                            markerView.setGravity(TaskItemView.Alignment.RIGHT)
                        }
                        index == 0 -> {
                            markerView.setGravity(TaskItemView.Alignment.LEFT)
                            layoutParams.gravity = Gravity.START
                        }
                        index == rewards.size - 1 -> {
                            markerView.setGravity(TaskItemView.Alignment.RIGHT)
                            layoutParams.gravity = Gravity.END
                        }
                        else -> {
                            markerView.setXCenter(offsetX[index])
                        }
                    }
                    markerView.setRewardData(reward)
                    findViewById<FrameLayout>(R.id.back_view).addView(markerView, layoutParams)
                }
            }
        }
    }

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attr: AttributeSet?) : this(context, attr, 0)
    constructor(context: Context, attr: AttributeSet?, defStyleAttr: Int) : super(context, attr, defStyleAttr) {
        this.id = R.id.group_progress
        inflate(context, R.layout.view_group_progress, this)
    }

    fun setRewardsProgress(data: ChallengesBean?) {
        // Null data or an empty challenge list leaves the view unchanged.
        if (data != null && !data.challenges.isNullOrEmpty()) {
            // The constructor gives this view the id group_progress, so this lookup finds the view
            // itself.
            findViewById<FrameLayout>(R.id.group_progress).visibility = View.VISIBLE
            setProgress(data)
            val rewards = data.challenges
            val checkpointCount = rewards.size
            findViewById<MarkSeekBar>(R.id.seek_bar).setMarks(ContextCompat.getDrawable(context, R.drawable.shape_oval_solid_ffffff), checkpointCount)
            findViewById<MarkSeekBar>(R.id.seek_bar).viewTreeObserver.addOnDrawListener(RewardMarkerDrawListener(rewards))
        }
    }

    private fun setProgress(data: ChallengesBean) {
        val rewards = data.challenges
        val checkpointCount = rewards.size
        val seekBar = findViewById<MarkSeekBar>(R.id.seek_bar)
        // Each of the checkpointCount - 1 segments gets max / (checkpointCount - 1) units,
        // truncated. For example, max 100 with 4 checkpoints gives 33, so the last checkpoint
        // shows 99.
        var segmentLength = seekBar.max
        if (checkpointCount != 1) {
            segmentLength /= checkpointCount - 1
        }
        var nearestIndex = 0
        // Last checkpoint reached before the first one the round has not reached yet
        for ((index, reward) in rewards.withIndex()) {
            if (data.today_round < reward.check_point) {
                break
            }
            nearestIndex = index
        }
        // Worked example: max 100, checkpoints 0, 10, 20, 30 and today_round 15 give segment 33
        // and nearestIndex 1, so 33 plus (15-10)/(20-10)*33 = 16 yields 49.
        var seekProgress = nearestIndex * segmentLength
        // At or past the last checkpoint there is no next one, so progress stays at
        // (checkpointCount - 1) * segmentLength.
        if (nearestIndex < checkpointCount - 1) {
            val reached = rewards[nearestIndex]
            val next = rewards[nearestIndex + 1]
            seekProgress += ((data.today_round - reached.check_point).toFloat() / (next.check_point - reached.check_point) * segmentLength).toInt()
        }
        findViewById<MarkSeekBar>(R.id.seek_bar).progress = seekProgress
    }
}
