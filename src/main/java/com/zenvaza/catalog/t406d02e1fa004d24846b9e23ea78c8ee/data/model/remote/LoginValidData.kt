package com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.model.remote

// token 校验结果
data class LoginValidData(var valid: Boolean = false, var isInitUmid: Boolean = false)
