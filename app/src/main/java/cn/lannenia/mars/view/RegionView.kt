/*
 * Splits a layout into two slanted touch areas that follow two child views, and turns taps into
 * region clicks. On each draw it rebuilds one path per child, where the first has its bottom-right
 * corner pulled left and the second its top-left corner pushed right. Both paths are clipped to
 * the view bounds from onSizeChanged, and hit tests use these regions. Touch handling records the
 * region under the finger on press and reports a click only when the release lands in the same
 * region.
 */
package cn.lannenia.mars.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.Region
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import cn.lannenia.mars.R

class RegionView @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null,
                                           defStyleAttr: Int = 0) : ConstraintLayout(context, attributeSet, defStyleAttr) {

    private var clipRegion: Region? = null
    private var firstView: View? = null
    private var secondView: View? = null

    private val firstPath = Path()
    private val secondPath = Path()
    private val firstRegion = Region()
    private val secondRegion = Region()

    private var pressedIndex = -1
    private var currentIndex = -1

    init {
        setWillNotDraw(false)
    }

    // 1 for the first region, 2 for the second, -1 for neither
    fun hitTest(x: Int, y: Int): Int {
        // The first region is tested first, so a point inside both counts as the first.
        return when {
            firstRegion.contains(x, y) -> {
                1
            }
            secondRegion.contains(x, y) -> {
                2
            }
            else -> {
                -1
            }
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Until both children are found and a draw has run, the regions stay empty and every hit
        // test returns -1.
        val firstView = this.firstView ?: return
        val secondView = this.secondView ?: return

        firstPath.reset()
        secondPath.reset()

        // The two regions meet along a slanted edge shifted by this offset
        val offset = measuredWidth * 0.12
        var pointX = firstView.left.toFloat()
        var pointY = firstView.top.toFloat()
        firstPath.moveTo(pointX, pointY)

        pointX = firstView.right.toFloat()
        firstPath.lineTo(pointX, pointY)

        pointX -= offset.toFloat()
        pointY = firstView.bottom.toFloat()
        firstPath.lineTo(pointX, pointY)

        pointX = firstView.left.toFloat()
        firstPath.lineTo(pointX, pointY)
        firstPath.close()

        pointX = secondView.left + offset.toFloat()
        pointY = secondView.top.toFloat()
        secondPath.moveTo(pointX, pointY)

        pointX = secondView.right.toFloat()
        secondPath.lineTo(pointX, pointY)

        pointY = secondView.bottom.toFloat()
        secondPath.lineTo(pointX, pointY)

        pointX = secondView.left.toFloat()
        secondPath.lineTo(pointX, pointY)
        secondPath.close()

        // Each path is turned into a pixel region limited to clipRegion, so parts of a path that
        // fall outside this view cannot be hit.
        firstRegion.setPath(firstPath, clipRegion)
        secondRegion.setPath(secondPath, clipRegion)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        firstView = findViewById(R.id.iv_first_reward)
        secondView = findViewById(R.id.iv_second_reward)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Rebuilt on every resize so the clip in onDraw always matches the current bounds.
        clipRegion = Region(0, 0, w, h)
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        event ?: return super.onTouchEvent(event)
        val x = event.x.toInt()
        val y = event.y.toInt()
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                pressedIndex = hitTest(x, y)
                currentIndex = pressedIndex
                // Only the view under the initial press is marked pressed, and moving off it does
                // not clear the highlight until up or cancel.
                if (currentIndex == 1) {
                    firstView?.isPressed = true
                } else if (currentIndex == 2) {
                    secondView?.isPressed = true
                }
            }
            MotionEvent.ACTION_MOVE -> {
                currentIndex = hitTest(x, y)
            }
            MotionEvent.ACTION_UP -> {
                currentIndex = hitTest(x, y)
                // A press that starts outside both regions, or ends in a different one, produces
                // no click.
                if (currentIndex == pressedIndex && currentIndex != -1) {
                    regionListener?.onRegionClick(pressedIndex, x, y)
                }
                pressedIndex = -1
                currentIndex = -1
                firstView?.isPressed = false
                secondView?.isPressed = false
            }
            MotionEvent.ACTION_CANCEL -> {
                pressedIndex = -1
                currentIndex = -1
                firstView?.isPressed = false
                secondView?.isPressed = false
            }
        }
        // Every event is consumed so this view keeps receiving the move, up and cancel events of a
        // gesture it took the down for.
        return true
    }

    private var regionListener: OnRegionTouchListener? = null

    /**
     * Passing null stops click reports while touch tracking and the pressed state keep working.
     */
    fun setListener(listener: OnRegionTouchListener?) {
        regionListener = listener
    }

    interface OnRegionTouchListener {
        fun onRegionClick(index: Int, x: Int, y: Int)
    }
}
