package com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.model.remote

// 接口统一返回：code 200 为成功
data class BaseResponse<T>(val code: Int, val msg: String?, val data: T?)
