/*
 * NightComicBaseDialog with fixed membership text; clicks, close and ad placement all run in
 * NightComicBaseDialog.
 */
package com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.dialog.new_dialog

import android.content.Context

/** 深夜福利第二次会话（看完广告后）：开通会员畅读 */
class NightComic2Dialog(context: Context, listener: IClickListener) :
    NightComicBaseDialog(context, listener, "申领成功！开通会员即可畅读全部深夜漫画", "开通会员") {

    interface IClickListener : ClickListener
}
