package com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.model.remote

// 一条动态的图片地址
data class PictureDetailsListData(var list: MutableList<String> = mutableListOf())
