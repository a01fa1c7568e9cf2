/*
 * Example: "0-00" is rejected, while "0-0a" passes on its one 'a'.
 */
package com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.common.utils

object DeviceUtil {
    // 非空，且不是全 0 的占位 id（如 00000000-0000-0000-0000-000000000000）
    fun isValidIdentity(id: String?): Boolean = !id.isNullOrBlank() && id.any { it != '0' && it != '-' }
}
