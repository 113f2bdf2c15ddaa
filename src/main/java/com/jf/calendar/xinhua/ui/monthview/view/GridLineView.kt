package com.jf.calendar.xinhua.ui.monthview.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/** Draws the six column dividers of the month grid behind its rows. */
class GridLineView(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    /** Cleared by the month page when its rows change, so the lines are drawn again. */
    var drawn = false
    private val paint = Paint().apply {
        color = Color.parseColor("#E5E5E5")
        strokeWidth = resources.displayMetrics.density * 0.5f
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val cell = width / 7f
        for (i in 1..6) canvas.drawLine(cell * i, 0f, cell * i, height.toFloat(), paint)
        drawn = true
    }
}
