package com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.model.remote.ai

// 场景列表接口直接返回场景 VO
typealias SceneListData = TksyAiRoleSceneVO
