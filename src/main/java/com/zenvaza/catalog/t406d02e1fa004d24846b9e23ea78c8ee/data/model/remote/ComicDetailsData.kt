/*
 * Comic detail reply: info, chapters with lock states, and barrage lines.
 */
package com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.model.remote

data class ComicDetailsData(var comicInfo: ComicInfoData? = null,
    var chapterList: List<ComicChapterData>? = null, var barrageList: List<String>? = null)
