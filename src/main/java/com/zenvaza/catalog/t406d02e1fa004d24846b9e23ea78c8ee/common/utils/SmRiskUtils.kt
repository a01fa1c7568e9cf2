/*
 * Bridges DeviceIDManager.getBoxIdAsync to a lambda. The callback invokes whichever listener is
 * set when it arrives, and if none is set the id is dropped.
 */
package com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.common.utils

import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.common.DeviceIDManager

// 数美 boxId 的一次性获取，结果经监听回传
class SmRiskUtils {
    private var listener: ((String?) -> Unit)? = null

    fun setSmRiskListener(listener: (String?) -> Unit) {
        this.listener = listener
    }

    fun getBoxId() {
        DeviceIDManager.getBoxIdAsync(object : DeviceIDManager.SmRiskListener {
            override fun onBoxId(boxId: String) {
                listener?.invoke(boxId)
            }
        })
    }
}
