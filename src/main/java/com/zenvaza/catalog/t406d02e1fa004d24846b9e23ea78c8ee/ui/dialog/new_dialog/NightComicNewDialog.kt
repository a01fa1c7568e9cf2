/*
 * NightComicBaseDialog with fixed reservation text; IClickListener adds nothing to ClickListener
 * and only names the caller's type.
 */
package com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.dialog.new_dialog

import android.content.Context

/** 深夜预约（首次进入首页）：看广告预约深夜漫画 */
class NightComicNewDialog(context: Context, listener: IClickListener) :
    NightComicBaseDialog(context, listener, "深夜漫画专场即将开启，预约后准时提醒", "点击预约") {

    interface IClickListener : ClickListener
}
