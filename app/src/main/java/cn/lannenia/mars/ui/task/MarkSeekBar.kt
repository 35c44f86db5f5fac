/*
 * Draws a row of evenly spaced mark icons under a seek bar that the user cannot drag. The init
 * block replaces the progress layer with a rounded, bitmap-tiled shape. setMarks stores the icon
 * and count and requests a redraw. drawMarks then lays the icons out along the track and records
 * each icon's centre x in offsetX.
 */
package cn.lannenia.mars.ui.task

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Shader
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.ScaleDrawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RoundRectShape
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.core.content.ContextCompat
import cn.lannenia.mars.R

/**
 * 带节点标记的进度条
 */
class MarkSeekBar @JvmOverloads constructor(
  context: Context, attributeSet: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatSeekBar(context, attributeSet, defStyleAttr) {

  companion object {
    /**
     * Returning true consumes every touch, so the bar's progress changes only from code.
     */
    object ConsumeTouchListener : View.OnTouchListener {
      override fun onTouch(v: View?, event: MotionEvent?): Boolean = true
    }
  }

  private var markInset: Float
  private var markCount: Int = 0

  /**
   * Holds the centre x of each mark in view coordinates. It is rebuilt on every drawMarks call
   * that has marks, and stays null until the first such draw.
   */
  var offsetX: FloatArray? = null
    private set

  private var markDrawable: Drawable? = null

  init {
    markInset = resources.getDimension(R.dimen.dp_4)
    val layerDrawable = ContextCompat.getDrawable(context, R.drawable.shape_round_rect_progress) as LayerDrawable

    // All corner radii are 36 px. The shader tiles seek_progress horizontally and clamps it
    // vertically. ScaleDrawable with scaleWidth 1 and scaleHeight -1 shrinks only the width by
    // level, so the filled part grows with progress.
    ShapeDrawable(RoundRectShape(floatArrayOf(36f, 36f, 36f, 36f, 36f, 36f, 36f, 36f), null, null)).apply {
      setShaderFactory(object : ShapeDrawable.ShaderFactory() {
        override fun resize(width: Int, height: Int): Shader {
          val bitmap = BitmapFactory.decodeResource(resources, R.drawable.seek_progress)
          return BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.CLAMP)
        }
      })
      layerDrawable.setDrawableByLayerId(
        android.R.id.progress,
        ScaleDrawable(this, Gravity.START, 1f, -1f)
      )
    }
    progressDrawable = layerDrawable

    // 禁止用户拖动
    setOnTouchListener(ConsumeTouchListener)
  }

  fun setMarks(drawable: Drawable?, count: Int) {
    markDrawable = drawable
    markCount = count
    invalidate()
  }

  fun drawMarks(canvas: Canvas) {
    if (markDrawable == null || markCount == 0) {
      return
    }

    offsetX = FloatArray(markCount)

    val markWidth = markDrawable!!.intrinsicWidth
    val markHeight = markDrawable!!.intrinsicHeight
    // intrinsicWidth and intrinsicHeight are -1 when the drawable has no intrinsic size. In that
    // case the half size falls back to 1 px.
    val markHalfHeight = if (markHeight < 0) 1 else markHeight / 2
    val markHalfWidth = if (markWidth < 0) 1 else markWidth / 2
    markDrawable!!.setBounds(-markHalfWidth, -markHalfHeight, markHalfWidth, markHalfHeight)

    val saveCount = canvas.save()
    if (markCount == 1) {
      // A single mark sits at the right end of the track, inset by markInset plus half its width.
      val x = measuredWidth - paddingRight - markInset - markHalfWidth
      canvas.translate(x, height.toFloat() / 2)
      markDrawable!!.draw(canvas)
      offsetX!![0] = x
    } else {
      //进度条可用宽度
      val trackWidth = (measuredWidth - paddingLeft - paddingRight).toFloat()
      // The first and last centres sit markInset plus half a mark inside the track. For example,
      // trackWidth 300, markInset 4, markWidth 20 and 3 marks give (300-8-20)/2 = 136 px between
      // centres.
      val spacing = (trackWidth - markInset * 2 - markWidth) / (markCount - 1)

      // 目前仅支持等间距
      val x = paddingLeft + markInset + markHalfWidth
      canvas.translate(x, height / 2f)
      for (i in 0 until markCount) {
        markDrawable!!.draw(canvas)
        // Translations accumulate, so each draw lands one spacing to the right of the previous
        // one.
        canvas.translate(spacing, 0f)
        offsetX!![i] = x + spacing * i
      }
    }

    canvas.restoreToCount(saveCount)
  }

  /**
   * Marks are painted before super.onDraw, so the track and thumb draw over them.
   */
  override fun onDraw(canvas: Canvas) {
    drawMarks(canvas)
    super.onDraw(canvas)
  }
}
