package com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.model.remote

// 启动时的全部配置：系统配置与前置广告配置
data class AllConfigData(var sys: SystemInfoData? = null, var advertisement: AdData? = null)
