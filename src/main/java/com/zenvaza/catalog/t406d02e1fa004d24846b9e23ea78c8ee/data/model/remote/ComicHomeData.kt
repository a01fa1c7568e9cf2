/*
 * Channel home page: banner list and comic list, both possibly null.
 */
package com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.model.remote

data class ComicHomeData(var bannerList: MutableList<BannerData>? = null, var list: MutableList<ComicData>? = null)
