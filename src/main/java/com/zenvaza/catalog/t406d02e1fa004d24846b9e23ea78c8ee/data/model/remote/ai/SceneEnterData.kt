package com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.model.remote.ai

// 进入场景时角色的开场白
data class SceneEnterData(var opening: String? = null)
