package com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.api

// 请求参数：版本更新
data class VersionUpdateRequest(
    val versionCode: String,         //版本码
    val versionNumber: String,       //版本号
    val platform: String,            //平台
    val adId: Int
)
