/*
 * Lets content draw under a transparent status bar, so layouts must apply the top inset
 * themselves; isLightMode only picks the icon contrast.
 */
package com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.common.utils

import android.app.Activity
import android.graphics.Color
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsControllerCompat

object StatusBarUtil {
    // 内容延伸到透明状态栏下；isLightMode = true 时用深色图标
    fun setImmersiveStatusBar(activity: Activity, isLightMode: Boolean) {
        val window = activity.window
        WindowCompat.setDecorFitsSystemWindows(window, false)
        window.statusBarColor = Color.TRANSPARENT
        WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightStatusBars = isLightMode
    }
}
