/*
 * A page of Items plus a total, which default to an empty list and 0; each Item holds a nullable
 * id, title and img.
 */
package com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.model.remote

// 动态列表页
data class VideoPictureListData(var list: MutableList<Item> = mutableListOf(), var total: Int = 0) {
    data class Item(var id: String? = null, var title: String? = null, var img: String? = null)
}
