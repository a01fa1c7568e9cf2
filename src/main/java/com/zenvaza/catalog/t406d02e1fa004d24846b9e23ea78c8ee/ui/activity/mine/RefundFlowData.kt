/*
 * Carries an order number as a Serializable intent extra and converts an activation time to whole
 * elapsed days.
 */
package com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.activity.mine

import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.common.utils.TimeUtil
import java.io.Serializable

/**
 * 退款链路在订单页与重新充值页之间带回带去的数据。
 */
data class RefundFlowData(var orderNo: String? = null) : Serializable

// 会员开通（"yyyy-MM-dd HH:mm:ss"）至今的整天数；为空或格式不对时为 null
fun refundUsedDaysOf(activateTime: String?): Int? {
    val start = TimeUtil.getDate(activateTime)
    // Division truncates, so 36 hours elapsed gives 1.
    return if (start == 0L) null else ((System.currentTimeMillis() - start) / 86_400_000L).toInt()
}
