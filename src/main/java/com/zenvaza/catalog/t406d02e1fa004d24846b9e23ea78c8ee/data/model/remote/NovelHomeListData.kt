/*
 * One novel class from classList: name, bg, and its novels.
 */
package com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.model.remote

data class NovelHomeListData(var name: String? = null, var bg: String? = null, var classification: MutableList<NovelData>? = null)
