/*
 * Paints a header shape behind its children: a filled band over the top 80% of the height, whose
 * bottom edge bends down in a curve that is also outlined in a stroke color. The colors and stroke
 * width are read once from the styled attributes, and onDraw reuses one Paint, switching it from
 * fill to stroke.
 */
package cn.lannenia.mars.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.util.AttributeSet
import android.widget.FrameLayout
import cn.lannenia.mars.R

class ArcView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    val paint: Paint = Paint()
    private val bandRect = Rect(0, 0, 0, 0)
    private val arcPath = Path()
    private var strokeColor: Int
    private var fillColor: Int
    private var strokeWidth: Float

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Nothing is drawn until the view has a non-zero measured size.
        if (measuredWidth == 0 || measuredHeight == 0)
            return
        paint.style = Paint.Style.FILL
        paint.color = fillColor
        paint.strokeWidth = 0f
        val top = (measuredHeight * 0.8).toInt()
        bandRect.set(0, 0, measuredWidth, top)
        canvas.drawRect(bandRect, paint)
        // Rebuild the arc for the current size instead of appending to the previous one
        arcPath.reset()
        arcPath.moveTo(0F, top.toFloat())
        // The control point sits at the bottom center. For a height of 100, the ends are at y 80
        // and the middle of the curve reaches y 90, halfway to the bottom.
        arcPath.quadTo(
            (measuredWidth / 2).toFloat(), measuredHeight.toFloat(),
            measuredWidth.toFloat(), top.toFloat()
        )
        // Filling the open path closes it along the straight line at top, which fills the sliver
        // between that line and the curve.
        canvas.drawPath(arcPath, paint)

        // Stroking the open path outlines only the curve, not the closing line.
        paint.style = Paint.Style.STROKE
        paint.color = strokeColor
        paint.strokeWidth = strokeWidth
        canvas.drawPath(arcPath, paint)
    }

    /**
     * The setWillNotDraw(false) call at the end is needed because a FrameLayout otherwise skips
     * onDraw.
     */
    init {
        val typedArray = context.obtainStyledAttributes(
            attrs,
            R.styleable.ArcView, defStyleAttr,
            0
        )
        // Missing attributes give transparent colors and a 1 pixel stroke.
        fillColor = typedArray.getColor(R.styleable.ArcView_arcFillColor, 0)
        strokeColor = typedArray.getColor(R.styleable.ArcView_arcStrokeColor, 0)
        strokeWidth = typedArray.getDimension(R.styleable.ArcView_arcStrokeWidth, 1.0f)
        typedArray.recycle()

        with(paint) {
            isAntiAlias = true
            isDither = true
            style = Paint.Style.FILL
            strokeWidth = this@ArcView.strokeWidth
            color = fillColor
        }
        //如果继承ViewGroup的话，请注意这行
        setWillNotDraw(false)
    }
}
