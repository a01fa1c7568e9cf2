package com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.model.remote

// 小说首页：推荐与各分类
data class NovelHomeData(
    var recommend: MutableList<NovelData> = mutableListOf(),
    var chunai: MutableList<NovelData> = mutableListOf(),
    var xiaoyuan: MutableList<NovelData>? = null,
    var dushi: MutableList<NovelData>? = null,
    var lingyi: MutableList<NovelData>? = null,
    var chuanyue: MutableList<NovelData>? = null,
    var wuxia: MutableList<NovelData>? = null
)
