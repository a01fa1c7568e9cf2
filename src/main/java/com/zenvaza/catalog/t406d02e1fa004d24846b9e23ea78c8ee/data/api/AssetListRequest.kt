package com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.api

// 请求参数：装扮资产列表；assetType 2 铭牌、3 头像框、4 壁纸
data class AssetListRequest(
    val userId: String?,
    val assetType: String
)
