/*
 * A page of VideoListItemData with its total count, which default to empty and 0.
 */
package com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.model.remote

data class VideoTotalListData(var list: MutableList<VideoListItemData> = mutableListOf(), var total: Int = 0)
