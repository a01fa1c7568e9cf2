package com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.model.remote

// 登录结果；token 由 LoginViewModel 保存
data class LoginData(
    var token: String? = null,
    var umInit: Boolean = false,
    var channelId: String? = null,
    var subChannelId: String? = null
)
