package com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.api

/**
 * 章节额外解锁广告完成请求数据类
 */
data class ChapterUnlockExtraAdCompleteRequest(
    val taskToken: String
)
