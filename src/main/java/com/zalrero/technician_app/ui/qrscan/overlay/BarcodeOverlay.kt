/*
 * Draws a scanning viewfinder: a dimmed backdrop over the whole view, a clear rounded window in
 * the centre, and a grey border around that window. Both rectangles are recomputed from the
 * measured size on each draw. The window is cut out with a CLEAR transfer mode, which relies on
 * the view having its own hardware layer, set in init.
 */
package com.zalrero.technician_app.ui.qrscan.overlay

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import kotlin.math.min

class BarcodeOverlay(context: Context, attrs: AttributeSet) : View(context, attrs) {
    private val pathPaint = Paint().apply {
        color = Color.GRAY
        style = Paint.Style.STROKE
        strokeWidth = 15f
        alpha = 120
    }

    private val boxPaint = Paint().apply {
        color = Color.RED
        style = Paint.Style.STROKE
        strokeWidth = 10f
    }

    private val eraserPaint = Paint().apply {
        xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
    }

    private val bg = Paint().apply {
        color = Color.BLACK
        alpha = 170
    }

    private var boxRect: RectF? = null
    /**
     * Half-side is a third of the shorter dimension; a 1080x1920 view gives 360, so Rect(180, 600,
     * 900, 1320).
     */
    private val viewFinderBorder get() : Rect {
        val parentSize = min(this.measuredWidth, this.measuredHeight)
        val square = parentSize / 3
        return Rect(this.measuredWidth/2 - square , this.measuredHeight/2 - square, this.measuredWidth/2 + square, this.measuredHeight/2 + square)
    }

    /**
     * Slightly smaller than the border: for 1080x1920 the half-side is about 332.3, giving
     * Rect(207, 627, 872, 1292).
     */
    private val validViewFinder get() : Rect{
        val parentSize = min(this.measuredWidth, this.measuredHeight)
        val square = parentSize / 3.25
        return Rect((this.measuredWidth/2 - square).toInt() , (this.measuredHeight/2 - square).toInt(), (this.measuredWidth/2 + square).toInt(), (this.measuredHeight/2 + square).toInt())
    }

    init {
        // On its own layer, CLEAR erases only this view's pixels, leaving the window transparent
        // so the content beneath shows through.
        setLayerType(LAYER_TYPE_HARDWARE, null)
    }
    override fun onDraw(canvas: Canvas) {
        val bgBounds = Rect(0, 0, this.measuredWidth, this.measuredHeight )
        canvas.drawRect(bgBounds, bg)

        // Drawn after the backdrop so it erases it, and before the border so the border stays
        // visible on top.
        canvas.drawRoundRect(RectF(validViewFinder), 10f, 10f, eraserPaint)
        canvas.drawRoundRect(RectF(viewFinderBorder), 10f, 10f, pathPaint)
    }
}
