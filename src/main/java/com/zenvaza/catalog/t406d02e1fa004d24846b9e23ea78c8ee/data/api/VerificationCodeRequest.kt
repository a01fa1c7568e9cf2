package com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.api

// 请求参数：获取验证码
data class VerificationCodeRequest(
    val phoneNumber: String,         //手机号码
    val code: String                //验证码
)
