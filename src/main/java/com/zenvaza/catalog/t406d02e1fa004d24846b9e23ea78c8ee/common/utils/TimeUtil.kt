/*
 * Formats countdowns and parses timestamps in the US locale.
 */
package com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.common.utils

import java.text.SimpleDateFormat
import java.util.Locale

object TimeUtil {
    // 倒计时文本 HH:mm:ss
    fun formatCountdown(millis: Long): String {
        val s = millis / 1000
        // Milliseconds are truncated and hours are not capped: 3,725,000 ms gives 01:02:05, and
        // 90,000,000 ms gives 25:00:00.
        return String.format(Locale.US, "%02d:%02d:%02d", s / 3600, s / 60 % 60, s % 60)
    }

    // "yyyy-MM-dd HH:mm:ss" 转毫秒；空或格式不对为 0
    fun getDate(date: String?): Long =
        runCatching { SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(date!!)!!.time }.getOrDefault(0L)
}
