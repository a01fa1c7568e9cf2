/*
 * NightComicBaseDialog with fixed HD-unlock text; clicks, close and ad placement all come from the
 * base dialog.
 */
package com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.dialog.new_dialog

import android.content.Context

/** 高清解锁：连看 3 个广告解锁高清画质 */
class GqjsDialog(context: Context, listener: IClickListener) :
    NightComicBaseDialog(context, listener, "观看3个广告即可解锁高清画质", "立即解锁") {

    interface IClickListener : ClickListener
}
