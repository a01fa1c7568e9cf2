package com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.model.remote

// 章节；url 在 clickVideoChapter 的结果里给出
data class VideoDetailsChapterListData(var id: String? = null, var name: String? = null, var url: String? = null)
