package com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.common.base

// HTTP 状态码或业务 code（如 5003/5004/5005）
class ApiException(val code: Int, override val message: String) : Exception(message)
