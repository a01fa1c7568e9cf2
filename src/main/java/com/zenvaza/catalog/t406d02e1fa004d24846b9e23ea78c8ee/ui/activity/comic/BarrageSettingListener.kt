/*
 * Forwards each setting chosen in BulletDialog straight to the activity's barrage view through one
 * setter per setting, and does nothing when the dialog closes.
 */
package com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.activity.comic

import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.dialog.comic.BulletDialog

internal class BarrageSettingListener(private val activity: ComicDetailsActivity) : BulletDialog.TipListener {

    override fun transparency(alpha: Int) {
        // The dialog gives alpha as a percentage, so 50 becomes 0.5f before it reaches the view.
        activity.binding.barrageView.setBarrageAlpha(alpha / 100f)
    }

    override fun close() {
    }

    override fun textSize(size: Int) {
        activity.binding.barrageView.setTextSize(size)
    }

    override fun lineNum(lineNum: Int) {
        activity.binding.barrageView.setLineCount(lineNum)
    }

    override fun speed(speed: Int) {
        activity.binding.barrageView.setSpeed(speed)
    }
}
