package com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.config

import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.R
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.common.extensions.dpToPx

/**
 * 全局悬浮球：one small view shared by all screens. init moves it onto the given decor view, so
 * it follows the screen in front; calling init again on the same container does nothing.
 */
object GlobalFabManager {
    private var fab: View? = null

    fun init(container: ViewGroup) {
        val view = fab ?: View(container.context.applicationContext).also { fab = it }
        if (view.parent === container) return
        (view.parent as? ViewGroup)?.removeView(view)
        applyDefaultStyle(view)
        val size = dpToPx(48)
        container.addView(view, FrameLayout.LayoutParams(size, size, Gravity.END or Gravity.BOTTOM).apply {
            setMargins(0, 0, dpToPx(16), dpToPx(120))
        })
    }

    fun show() {
        fab?.visibility = View.VISIBLE
    }

    fun hide() {
        fab?.visibility = View.GONE
    }

    // 清除临时样式，恢复默认样式
    fun clearTempStyle() {
        fab?.let(::applyDefaultStyle)
    }

    private fun applyDefaultStyle(view: View) {
        view.alpha = 0.9f
        view.background = GradientDrawable().apply {
            shape = GradientDrawable.OVAL
            setColor(ContextCompat.getColor(view.context, R.color.colorff4))
        }
    }
}
