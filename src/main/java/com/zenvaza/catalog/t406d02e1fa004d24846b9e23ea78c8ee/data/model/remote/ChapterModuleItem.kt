package com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.model.remote

// 章节解锁模块
data class ChapterModuleItem(var unlockValue: Int = 0)
