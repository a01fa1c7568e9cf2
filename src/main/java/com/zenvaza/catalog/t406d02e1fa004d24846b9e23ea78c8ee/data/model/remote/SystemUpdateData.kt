package com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.model.remote

// 版本更新信息
data class SystemUpdateData(
    var apkPath: String? = null,
    var isForceUpdate: Boolean = false,
    var tksyVersionUpdateSubChannelId: String? = null
)
