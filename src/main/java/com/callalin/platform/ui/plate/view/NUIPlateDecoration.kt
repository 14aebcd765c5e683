/*
 * Draws grid lines on top of a RecyclerView's children when it uses a GridLayoutManager, and draws
 * nothing for any other layout manager. Each visible child gets a rectangle widened by its
 * margins. Every cell strokes its right and bottom edges, and only first-column and first-row
 * cells also add their left and top edges, so an edge shared by two neighbours is stroked once.
 */
package com.callalin.platform.ui.plate.view

import android.annotation.SuppressLint
import android.graphics.Canvas
import android.graphics.Paint
import androidx.annotation.ColorInt
import androidx.annotation.Px
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

class NUIPlateDecoration(
    private val border: Border
) : RecyclerView.ItemDecoration() {
    data class Border(
        @ColorInt val color: Int,
        @Px val thickness: Float,
    )

    @SuppressLint("DrawAllocation")
    override fun onDrawOver(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(canvas, parent, state)
        val layoutManager = parent.layoutManager
        if (layoutManager is GridLayoutManager) {
            val spanCount = layoutManager.spanCount

            // A new Paint is built on every draw pass from the Border's color and thickness.
            val paint = Paint().apply {
                color = border.color
                strokeWidth = border.thickness
                style = Paint.Style.STROKE
            }

            for (i in 0 until parent.childCount) {
                val child = parent.getChildAt(i)
                val params = child.layoutParams as RecyclerView.LayoutParams

                val left = child.left - params.leftMargin
                val right = child.right + params.rightMargin
                val top = child.top - params.topMargin
                val bottom = child.bottom + params.bottomMargin

                val adapterPosition = parent.getChildAdapterPosition(child)
                // Row and column come from the adapter position alone, which holds only when each
                // item takes one span; with spanCount 3, position 7 gives column 1 and row 2.
                val column = adapterPosition % spanCount
                val row = adapterPosition / spanCount

                if(column == 0)
                    canvas.drawLine(left.toFloat(), top.toFloat(), left.toFloat(), bottom.toFloat(), paint)

                if(row == 0)
                    canvas.drawLine(left.toFloat(), top.toFloat(), right.toFloat(), top.toFloat(), paint)

                canvas.drawLine(right.toFloat(), top.toFloat(), right.toFloat(), bottom.toFloat(), paint)
                canvas.drawLine(left.toFloat(), bottom.toFloat(), right.toFloat(), bottom.toFloat(), paint)
            }
        }
    }
}
