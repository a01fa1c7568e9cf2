/*
 * Uses the application instance as context; a toast has only two lengths, so any duration up to
 * 2000 is short.
 */
package com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.common.utils

import android.widget.Toast
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.App

object ToastUtil {
    // duration 以毫秒计，超过 2 秒用长提示
    fun showMessage(msg: String?, duration: Int = 2000) {
        Toast.makeText(App.instance, msg, if (duration > 2000) Toast.LENGTH_LONG else Toast.LENGTH_SHORT).show()
    }
}
