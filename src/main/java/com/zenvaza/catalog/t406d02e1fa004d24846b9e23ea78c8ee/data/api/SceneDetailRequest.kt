package com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.api

// 请求参数：场景详情
data class SceneDetailRequest(
    val sceneId: String
)
