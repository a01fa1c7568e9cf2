package com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.api

/**
 * 用户行为统计请求
 *
 * triggerPoint: 触发埋点
 * - CLICK_METHOD交互类型: CLICK / PRESS / INPUT / SLIDE
 * - SHOW_METHOD展示类型: SHOW
 *
 * behaviorModule: 用户行为模块
 *
 * behaviorType: 用户行为
 *
 * behaviorTarget: 目标对象
 *
 * behaviorTargetType: 目标对象类型
 *
 * contentName: 需要展示的文件名称
 *
 * contentDetail: 详情描述(文件内容主体, 进入漫画详情页的漫画 or 分享的图片链接 or 阅读的小说内容等),  简要文字内容
 *
 * referer: 来源
 *
 * behaviorDetail: 行为描述(用户进行了哪些动作)
 */
data class BehaviorRequest(
    val triggerPoint: String,
    val behaviorModule: String,            //用户行为模块
    val behaviorType: String,               //用户行为 账号登录    登录成功、登出
    val behaviorTarget: String,             //目标对象  点刷新、举报提交按钮、对话录音按钮
    val behaviorTargetType: String,         //目标对象类型 页面 弹窗 控件按钮
    val contentName: String,                //需要展示的文件名称
    val contentDetail: String,              //详情描述(文件内容主体, 进入漫画详情页的漫画 or 分享的图片链接 or 阅读的小说内容等), 简要文字内容
    val referer: String,                    //来源
    val behaviorDetail: String,              //行为描述
)
