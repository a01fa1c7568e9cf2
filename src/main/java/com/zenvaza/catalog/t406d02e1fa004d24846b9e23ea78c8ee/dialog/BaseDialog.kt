/*
 * A base dialog that gives subclasses a full-width, content-high window with a plain ColorDrawable
 * background, and lets a back press or a touch outside cancel it.
 */
package com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.dialog

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.WindowManager
import androidx.appcompat.app.AlertDialog

open class BaseDialog(context: Context) : AlertDialog(context) {
    init {
        window?.apply {
            setBackgroundDrawable(ColorDrawable())
            setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        }
        setCancelable(true)
        setCanceledOnTouchOutside(true)
    }

}
