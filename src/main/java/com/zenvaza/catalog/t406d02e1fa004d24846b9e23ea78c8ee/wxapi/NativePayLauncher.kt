package com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.wxapi

import android.content.Intent

/**
 * Native pay results. No pay SDK ships with the app: the billing stand-in answers every pay
 * request as unpaid.
 */
object NativePayLauncher {
    private const val REQUEST_DOUYIN_PAY = 0x6401
    private const val ERR_UNPAID = -2

    // 支付结果的 errCode（0 = 成功）；不是支付请求时返回 null
    fun handleDouyinPayResult(requestCode: Int, resultCode: Int, data: Intent?): Int? =
        if (requestCode == REQUEST_DOUYIN_PAY) ERR_UNPAID else null
}
