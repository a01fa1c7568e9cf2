package com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.model.remote

// 装扮资产；unlock 1 = 已拥有，useDress 1 = 使用中
data class AssetListData(
    var userAssetId: String? = null,
    var assetName: String? = null,
    var img: String? = null,
    var unlock: Int? = null,
    var useDress: Int = 0
)
