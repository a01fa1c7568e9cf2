package com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.model.remote

// imgW: 宽图（排行榜背景）
data class ComicData(var id: Long? = null, var name: String? = null, var img: String? = null, var imgW: String? = null)
