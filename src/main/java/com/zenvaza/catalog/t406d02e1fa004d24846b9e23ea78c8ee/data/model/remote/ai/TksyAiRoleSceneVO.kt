/*
 * One scene from sceneList: a Long companionId, the scene name and intro, the role name, and a
 * dialogue count that defaults to 0.
 */
package com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.model.remote.ai

data class TksyAiRoleSceneVO(
    var companionId: Long = 0,
    var sceneName: String? = null,
    var sceneContextIntro: String? = null,
    var roleName: String? = null,
    var dialogueCount: Int = 0
)
