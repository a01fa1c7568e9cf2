package com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.model.remote

// favorite: 1 = 已收藏; chapterList: 章节名
data class NovelDetailsData(
    var id: String? = null,
    var name: String? = null,
    var picH: String? = null,
    var content: String? = null,
    var favorite: Int? = null,
    var chapterList: MutableList<String>? = null
)
