/*
 * Tilts the whole layout in 3D as a finger drags across it. The touch listener records where the
 * touch starts. Each move turns the drag distance into rotationX and rotationY, scaled against
 * half the view's size and clamped. On release or cancel, both angles animate back to zero.
 */
package com.callalin.handsplus.custom.kt

import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.constraintlayout.widget.ConstraintLayout
import com.callalin.handsplus.R

class NXCardInteractionView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private var downX = 0f
    private var downY = 0f
    private val cardPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val shinePaint = Paint(Paint.ANTI_ALIAS_FLAG)

    private val shineMatrix = Matrix()

    private var cardBitmap: Bitmap? = null

    init {
        // 3D 효과를 위한 카메라 거리 설정
        cameraDistance = 8000f
        // handleTouch always returns true, so this view keeps the whole gesture, including later
        // MOVE and UP events.
        setOnTouchListener { _, event -> handleTouch(event) }
        cardBitmap = BitmapFactory.decodeResource(resources,R.drawable.save_share_card)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
    }

    private fun handleTouch(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // The tilt is measured from this point rather than from the center, so the card
                // does not jump when a finger first lands.
                downX = event.x
                downY = event.y
            }

            MotionEvent.ACTION_MOVE -> {
                // 터치 시작 지점으로부터 얼마나 이동했는지 계산
                val pivotOffsetX = event.x - downX
                val pivotOffsetY = event.y - downY

                // 터치 위치의 편차를 기반으로 회전 각도 계산 (X축 회전은 세로 위치 변화에 반응)
                val deltaYPercent = pivotOffsetY / (height / 2f)
                // For example, with a width of 400 and a drag of 100 to the right: 100 / 200 =
                // 0.5, which gives rotationY = 10°.
                val deltaXPercent = pivotOffsetX / (width / 2f)

                // 회전 (카드가 터치 방향에 따라 기울어지는 느낌)
                rotationX = (-deltaYPercent * 20f).coerceIn(-26f, 26f)
                // A factor of 20 with a ±26 clamp means the tilt stops growing after a drag of 1.3
                // half-sizes. A downward drag gives a negative rotationX.
                rotationY = (deltaXPercent * 20f).coerceIn(-26f, 26f)

                invalidate() // onDraw 다시 호출
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // 손을 떼면 원래대로 부드럽게 복귀
                ObjectAnimator.ofFloat(this, "rotationX", 0f).start()
                // Both animators start together from the current angles and use ObjectAnimator's
                // default duration.
                ObjectAnimator.ofFloat(this, "rotationY", 0f).start()
            }
        }
        return true
    }
}
