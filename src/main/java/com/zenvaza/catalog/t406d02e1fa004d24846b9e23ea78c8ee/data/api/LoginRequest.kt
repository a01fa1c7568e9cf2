package com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.api

// 请求参数：设备登录；register 为 true 时未注册的设备自动注册
data class LoginRequest(
    val boxId: String,
    val adId: String,
    val register: Boolean
)
