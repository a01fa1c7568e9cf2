package com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.api

// 请求参数：角色意见反馈
data class FeedbackRoleRequest(
    val role: String,
    val scene: String
)
