package com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.model.remote

// 用户信息；vip 等标记 1 = 是
data class UserInfoData(
    var id: String? = null,
    var showUserId: String? = null,
    var nickname: String? = null,
    var gender: String? = null,
    var phone: String? = null,
    var headImgAssetImg: String? = null,
    var nameplateAssetImg: String? = null,
    var backgroundAssetImg2: String? = null,
    var balance: String? = null,
    var comicModuleExpiry: String? = null,  // yyyy-MM-dd HH:mm:ss
    var vip: Int? = null,
    var comicVip: Int? = null,
    var novelVip: Int? = null,
    var shortVideoVip: Int? = null,
    var privateZoneVip: Int? = null,
    var risk: Int? = null,                  // 1 = 风控用户
    var privateZoneLayer: String? = null    // RISK / LOW_VALUE / HIGH_VALUE
)
