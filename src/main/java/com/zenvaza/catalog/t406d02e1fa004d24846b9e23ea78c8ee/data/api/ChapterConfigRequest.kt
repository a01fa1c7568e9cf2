package com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.api

import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.model.remote.ChapterModuleItem

/**
 * chapterJson may be null.
 */
data class ChapterConfigRequest (
    val comicId:String,
    val chapterId: String,
    val chapterJson:List<ChapterModuleItem>?
)
