package com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.api

// 请求参数：修改用户信息
data class UpdateUserInfoRequest(
    val nickname: String,
    val gender: String
)
