package com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.model.remote

// 会员套餐；selected = 推荐档，sort = 排序值（小的在前）
data class VIPCenterListData(var id: String? = null, var title: String? = null, var price: String? = null, var selected: Boolean? = null, var sort: Int? = null)
