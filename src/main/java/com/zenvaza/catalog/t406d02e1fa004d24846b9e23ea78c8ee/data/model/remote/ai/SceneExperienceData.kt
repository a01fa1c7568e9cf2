package com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.model.remote.ai

// 用户在该场景的经验值
data class SceneExperienceData(var experience: Int = 0)
