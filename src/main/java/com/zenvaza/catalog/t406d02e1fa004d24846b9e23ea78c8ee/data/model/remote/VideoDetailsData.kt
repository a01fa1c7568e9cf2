package com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.model.remote

// collect: 1 = 已收藏
data class VideoDetailsData(
    var id: String? = null,
    var name: String? = null,
    var img: String? = null,
    var intro: String? = null,
    var collect: Int? = null,
    var chapterList: MutableList<VideoDetailsChapterListData>? = null
)
