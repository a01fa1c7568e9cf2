/*
 * A process-wide holder: any screen observing result sees the latest pay errCode posted to it.
 */
package com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.wxapi

import androidx.lifecycle.MutableLiveData

// 抖音支付结果（errCode），供所有页面观察
object DouyinPayResultHolder {
    val result = MutableLiveData<Int>()
}
