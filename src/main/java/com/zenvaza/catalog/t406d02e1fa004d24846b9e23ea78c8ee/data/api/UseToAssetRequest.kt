package com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.api

// 请求参数：使用装扮；useFlag 1 使用、0 取消
data class UseToAssetRequest(
    val userId: String?,
    val useFlag: String,
    val userAssetId: String,
    val assetType: String
)
