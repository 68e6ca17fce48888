package com.melnoto.meetinglive.controls

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout
import com.melnoto.meetinglive.R
import kotlin.math.abs

/**
 * Holds a drawer (its first child) that slides in from and out to the `direction` edge
 * (0 left, 1 top, 2 right, 3 bottom). Closed, only visiableLength of the drawer stays in view.
 * A drag that starts within reservedSize of the drawer's inner edge (the whole drawer when 0)
 * moves it; let go, it settles open or closed, whichever is nearer. A tap on it when nothing
 * inside takes the tap toggles it.
 */
class SlidingDrawerLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    FrameLayout(context, attrs, defStyleAttr) {
    private val direction: Int
    private val reservedSize: Int
    private val visiableLength: Int
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var opened = false
    private var dragging = false
    private var downPos = 0f
    private var downOffset = 0f

    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.SlidingDrawerLayout, defStyleAttr, 0)
        direction = a.getInt(R.styleable.SlidingDrawerLayout_direction, LEFT)
        reservedSize = a.getDimensionPixelSize(R.styleable.SlidingDrawerLayout_reservedSize, 0)
        visiableLength = a.getDimensionPixelSize(R.styleable.SlidingDrawerLayout_visiableLength, 0)
        a.recycle()
    }

    private val drawer: View? get() = if (childCount > 0) getChildAt(0) else null
    private val horizontal get() = direction == LEFT || direction == RIGHT

    /** The drawer's offset when closed: toward the `direction` edge, leaving visiableLength in view. */
    private fun closedOffset(d: View): Float {
        val size = if (horizontal) d.width else d.height
        val hidden = (size - visiableLength).coerceAtLeast(0).toFloat()
        return if (direction == LEFT || direction == TOP) -hidden else hidden
    }

    private fun offsetOf(d: View) = if (horizontal) d.translationX else d.translationY

    private fun setOffset(d: View, value: Float) {
        val closed = closedOffset(d)
        val v = if (closed < 0) value.coerceIn(closed, 0f) else value.coerceIn(0f, closed)
        if (horizontal) d.translationX = v else d.translationY = v
    }

    private fun settle(open: Boolean) {
        val d = drawer ?: return
        opened = open
        val target = if (open) 0f else closedOffset(d)
        d.animate().cancel()
        if (horizontal) d.animate().translationX(target).setDuration(200).start()
        else d.animate().translationY(target).setDuration(200).start()
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        val d = drawer ?: return
        if (!dragging) setOffset(d, if (opened) 0f else closedOffset(d))
    }

    private fun pos(e: MotionEvent) = if (horizontal) e.x else e.y

    /** Whether the touch lands on the part of the drawer a drag may start from. */
    private fun inGrabArea(d: View, e: MotionEvent): Boolean {
        val x = e.x - d.left - d.translationX
        val y = e.y - d.top - d.translationY
        if (x < 0 || y < 0 || x > d.width || y > d.height) return false
        if (reservedSize <= 0) return true
        return when (direction) {
            LEFT -> x >= d.width - reservedSize
            RIGHT -> x <= reservedSize
            TOP -> y >= d.height - reservedSize
            else -> y <= reservedSize
        }
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        val d = drawer ?: return false
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                dragging = false
                downPos = pos(ev)
                downOffset = offsetOf(d)
                return false
            }
            MotionEvent.ACTION_MOVE -> {
                if (!dragging && abs(pos(ev) - downPos) > touchSlop && inGrabArea(d, ev)) {
                    dragging = true
                    d.animate().cancel()
                }
                return dragging
            }
        }
        return false
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val d = drawer ?: return false
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                if (!inGrabArea(d, event)) return false
                downPos = pos(event)
                downOffset = offsetOf(d)
                return true
            }
            MotionEvent.ACTION_MOVE -> {
                if (!dragging && abs(pos(event) - downPos) > touchSlop) {
                    dragging = true
                    d.animate().cancel()
                }
                if (dragging) setOffset(d, downOffset + pos(event) - downPos)
                return true
            }
            MotionEvent.ACTION_UP -> {
                if (dragging) {
                    dragging = false
                    settle(abs(offsetOf(d)) < abs(closedOffset(d)) / 2)
                } else {
                    performClick()
                    settle(!opened)
                }
                return true
            }
            MotionEvent.ACTION_CANCEL -> {
                if (dragging) {
                    dragging = false
                    settle(opened)
                }
                return true
            }
        }
        return super.onTouchEvent(event)
    }

    private companion object {
        const val LEFT = 0
        const val TOP = 1
        const val RIGHT = 2
    }
}
