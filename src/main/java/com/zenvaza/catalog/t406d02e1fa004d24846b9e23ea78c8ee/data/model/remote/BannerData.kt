package com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.model.remote

// comicId: 点击打开的漫画
data class BannerData(var sortWeight: Int = 0, var img: String? = null, var comicId: Long? = null)
