/*
 * NightComicBaseDialog with fixed free-claim text; IClickListener only gives callers a narrower
 * name for ClickListener.
 */
package com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.dialog.new_dialog

import android.content.Context

/** 深夜福利（夜间首页）：看广告免费申领 */
class NightComic1Dialog(context: Context, listener: IClickListener) :
    NightComicBaseDialog(context, listener, "深夜漫画福利已开放，观看广告即可免费申领全套资源", "免费申领") {

    interface IClickListener : ClickListener
}
