/*
 * Holds one video's id, chapter id and playable URL, all nullable.
 */
package com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.model.remote

data class VideoData(var videoId: String? = null, var chapterId: String? = null, var videoUrl: String? = null)
