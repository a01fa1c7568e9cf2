package com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.model.remote

// select: 编辑模式下是否选中（仅本地）
data class NovelData(
    var id: String? = null,
    var name: String? = null,
    var picH: String? = null,
    var content: String? = null,
    var className: String? = null,
    var select: Boolean = false
)
