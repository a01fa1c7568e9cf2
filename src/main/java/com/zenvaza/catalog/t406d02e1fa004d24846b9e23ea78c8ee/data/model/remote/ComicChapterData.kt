package com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.model.remote

// 章节：lock 0 可读、1 需解锁（看广告或购买）、2 会员章节（看满 unlockValue 个广告解锁）；images 仅在打开章节时返回
data class ComicChapterData(var id: String? = null, var name: String? = null, var lock: Int? = null, var images: List<String>? = null)
