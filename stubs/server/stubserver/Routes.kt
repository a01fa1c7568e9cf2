// Server stand-in: its route table, one `put("area/name") { ... }` per endpoint of the app's data/api interfaces.
// A handler reads the body with s("key"), the signed-in `user`, `server` (seed lists, events) and answers BaseResponse.data.
package stubserver

import com.google.gson.JsonObject

// Answered without a token: the login, its check and the config read before login
val openRoutes = setOf("user/loginByIdentity", "user/loginValid", "system/allConfiguration")

private const val OK = "true"

// Decoration type -> the UserInfoData field showing it
private val ASSET_FIELDS = mapOf("2" to "nameplateAssetImg", "3" to "headImgAssetImg", "4" to "backgroundAssetImg2")

private fun JsonObject.str(key: String) = get(key)?.takeIf { !it.isJsonNull }?.asString ?: ""
private fun JsonObject.int(key: String) = get(key)?.takeIf { !it.isJsonNull }?.asInt ?: 0
private fun JsonObject.with(vararg pairs: Pair<String, Any?>) =
    deepCopy().also { o -> pairs.forEach { (k, v) -> o.add(k, StubServer.GSON.toJsonTree(v)) } }

private fun Call.named(list: String, key: String, keyword: String) = server.list(list).filter { it.str(key).contains(keyword) }
// The app sends the ids as a list's string form, "[a, b]"
private fun Call.delete(list: String) = user.ids(list).removeAll(s("bookIdList").split(",").map { it.trim(' ', '[', ']') }).let { OK }

// Comics: a chapter reads as unlocked once granted to the user, or for a (comic) VIP
private fun Call.comic(id: String) = server.find("comics", id)
private fun Call.chapters(comicId: String) = comic(comicId)["chapters"].asJsonArray.map { it.asJsonObject }
private fun Call.chapter(comicId: String, chapterId: String) =
    chapters(comicId).firstOrNull { it.str("id") == chapterId } ?: throw Fail(404, "章节不存在")
private fun Call.inClass(c: JsonObject) =
    s("classId") in listOf("", "0", c.str("classId")) && s("serialize") in listOf("全部", "", c.str("serialize"))
private fun Call.sorted(list: List<JsonObject>) = if (s("sort") == "hot") list else list.reversed()
private fun Call.lock(ch: JsonObject) =
    if ("chapter:" + ch.str("id") in user.unlocked || user.flag("comicVip") || user.flag("vip")) 0 else ch.int("lock")
private fun Call.chapterView(ch: JsonObject) = lock(ch).let { lock ->
    mapOf("id" to ch.str("id"), "name" to ch.str("name"), "lock" to lock,
        "images" to if (lock == 0) (1..3).map { "/img/page${ch.str("id")}-$it.png" } else null)
}
private fun Call.countSearch(keyword: String) {
    if (keyword.isBlank()) return
    val hot = server.seed["hotSearches"].asJsonArray
    val entry = hot.map { it.asJsonObject }.firstOrNull { it.str("searchKeyword") == keyword }
    if (entry != null) entry.addProperty("searchCount", entry.int("searchCount") + 1)
    else hot.add(JsonObject().with("searchKeyword" to keyword, "searchCount" to 1))
}

// Videos: a locked episode plays for a (short-video) VIP only
private fun Call.episode(videoId: String, chapterId: String) = video(videoId)["chapterList"].asJsonArray
    .map { it.asJsonObject }.firstOrNull { it.str("id") == chapterId } ?: throw Fail(404, "剧集不存在")
private fun Call.video(id: String) = server.find("videos", id)
private fun item(v: JsonObject) = mapOf("id" to v.str("id"), "name" to v.str("name"), "img" to v.str("img"))   // VideoListItemData
private fun Call.mayWatch(ep: JsonObject) = ep.int("locked") == 0 || user.flag("shortVideoVip") || user.flag("vip")

// AI companions: a chat is open when free, granted by ads, or for a private-zone VIP
private fun Call.chatOpen(id: String) =
    server.find("companions", id).int("unlockAds") == 0 || "chat:$id" in user.unlocked || user.flag("privateZoneVip")
private fun standIn(content: String) = "（回复）收到：$content"

private fun Call.order(): JsonObject {
    val no = "O" + (100001 + server.orders.size)
    return JsonObject().with("orderNo" to no, "userId" to user.id, "priceId" to s("priceId"), "paymentMethod" to s("paymentMethod"), "status" to "UNPAID")
        .also { server.orders[no] = it }
}

private fun Call.useAsset(): Boolean {
    val type = s("assetType")
    val field = ASSET_FIELDS[type] ?: throw Fail(400, "类型错误")
    val asset = if (s("useFlag") == "1") server.find("assets", s("userAssetId"), "userAssetId") else null   // "0" takes it off
    if (asset != null && asset.int("unlock") != 1) throw Fail(400, "装扮未解锁")
    user.ids("asset$type").clear()
    user.info.remove(field)
    asset?.let { user.ids("asset$type").add(it.str("userAssetId")); user.info.addProperty(field, it.str("img")) }
    return true
}

val routes = buildMap<String, Call.() -> Any?> {
    put("user/loginByIdentity") { mapOf("token" to server.login(s("boxId")), "umInit" to false) }
    put("user/loginValid") { mapOf("valid" to runCatching { server.session(token) }.isSuccess, "isInitUmid" to false) }
    put("user/openApp") { OK }
    put("user/findUserInfo") { user.info }
    put("user/updateUserInfo") { listOf("nickname", "gender").filter { s(it).isNotBlank() }.forEach { user.info.addProperty(it, s(it)) }; OK }
    put("user/assetList") {
        server.list("assets").filter { it.str("assetType") == s("assetType") }
            .map { it.with("useDress" to if (it.str("userAssetId") in user.ids("asset" + s("assetType"))) 1 else 0) }
    }
    put("user/useToAsset") { useAsset() }
    put("user/refundConfig") {
        server.seed["refund"].asJsonObject.deepCopy().apply { if (get("preview").asJsonObject.str("orderNo") in user.ids("refunded")) remove("preview") }
    }
    put("user/refund") {
        val refundable = server.seed["refund"].asJsonObject["preview"].asJsonObject.str("orderNo")
        if (s("orderNo") != refundable || refundable in user.ids("refunded")) throw Fail(400, "该订单不可退款")
        user.push("refunded", refundable); OK
    }
    put("user/sendCode") { user.smsCode = (100000..999999).random().toString(); OK }
    put("user/unbindPhone") {
        if (s("phoneNumber") != user.info.str("phone") || s("code") != user.smsCode) throw Fail(400, "验证码错误")
        user.info.remove("phone"); OK
    }

    put("system/allConfiguration") { mapOf("sys" to server.seed["sys"], "advertisement" to server.seed["advertisement"]) }
    put("system/productSourceInfo") { server.seed["productSource"] }
    put("system/versionUpdate") {
        val v = server.seed["version"].asJsonObject
        val newer = v.int("versionCode") > (s("versionCode").toIntOrNull() ?: 0)
        if (newer && v.str("tksyVersionUpdateSubChannelId") !in user.ids("closedUpdates")) v else JsonObject()   // {} = no update
    }
    put("system/closeVersionUpdate") { user.push("closedUpdates", s("subChannelId")); OK }
    put("system/resourceAnomaly") { OK }

    put("comic/home") {
        mapOf("bannerList" to server.list("banners").filter { it.str("label") == s("label") },
            "list" to server.list("comics").filter { it.str("label") == s("label") })
    }
    put("comic/mangaRanking") {
        paged(server.seed["rankings"].asJsonObject[s("type")]?.asJsonObject?.get(s("sort"))?.asJsonArray?.map { comic(it.asString) }.orEmpty())
    }
    put("comic/searchRanking") { server.list("hotSearches").sortedByDescending { it.int("searchCount") } }
    put("comic/search") { countSearch(s("bookName")); named("comics", "name", s("bookName")) }
    put("comic/classPage") {
        paged(sorted(server.list("comics").filter { it.str("classType") == s("classType") && inClass(it) }))
    }
    put("comic/comicClass") { server.list("comicClasses") }
    put("comic/memberComicList") {
        page(sorted(server.list("comics").filter { it.int("member") == 1 && inClass(it) })
            .map { mapOf("comicId" to it.str("id"), "comicName" to it.str("name"), "img" to it.str("img")) })
    }
    put("comic/userClicksOnComic") { user.push("comicShelf", s("comicId")); mapOf("comicInfo" to comic(s("comicId"))) }
    put("comic/comicDetails") {
        val c = comic(s("comicId"))
        mapOf("comicInfo" to c, "chapterList" to c["chapters"].asJsonArray.map { chapterView(it.asJsonObject) - "images" },
            "barrageList" to server.seed["barrages"])
    }
    put("comic/menberUserClicksOnChapter") {
        val ch = chapter(s("comicId"), s("chapterId"))
        if (s("type") == "3" && ch.int("lock") == 2) user.unlocked += "chapter:" + ch.str("id")   // member chapter: its ads are watched
        chapterView(ch)
    }
    put("comic/chapterConfig") { listOf(mapOf("unlockValue" to chapter(s("comicId"), s("chapterId")).int("unlockAds"))) }
    put("comic/serverCallback") {
        val ch = chapter(s("comicId"), s("chapterId"))
        val key = "chapter:" + ch.str("id")
        if (user.adTask(key, ch.int("unlockAds"))) "章节已解锁" else "还需观看${ch.int("unlockAds") - user.counts[key]!!}个广告"
    }
    // The bonus grants the first chapter after the one sent that the user still has locked
    put("comic/chapterUnlockExtraAdStart") {
        val chapters = chapters(s("comicId"))
        val next = chapters.drop(chapters.indexOf(chapter(s("comicId"), s("chapterId"))) + 1).firstOrNull { lock(it) != 0 }
            ?: throw Fail(400, "后面没有待解锁的章节")
        java.util.UUID.randomUUID().toString().also { user.tasks[it] = "chapter:" + next.str("id") }
    }
    put("comic/chapterUnlockExtraAdComplete") {
        user.unlocked += user.tasks.remove(s("taskToken")) ?: throw Fail(400, "任务不存在"); "福利已到账，下一章已解锁"
    }
    put("comic/readingRecord") { comic(s("comicId")); user.push("comicShelf", s("comicId")); OK }
    put("comic/collect") { comic(s("comicId")); user.push("comicFav", s("comicId")); "收藏成功" }
    put("comic/findComicShelf") { paged(user.ids("comicShelf").map { comic(it) }) }
    put("comic/favoriteList") { paged(user.ids("comicFav").map { comic(it) }) }
    put("comic/deleteFavorite") { delete("comicFav") }
    put("comic/deleteComicShelf") { delete("comicShelf") }

    put("book/home") {
        server.list("novels").flatMap { n -> n["home"].asJsonArray.map { it.asString to n } }.groupBy({ it.first }, { it.second })
    }
    put("book/classList") {
        server.list("novels").groupBy { it.str("className") }
            .map { (name, books) -> mapOf("name" to name, "bg" to name.take(1), "classification" to books) }
    }
    put("book/search") { named("novels", "name", s("bookName")) }
    put("book/details") {
        user.push("bookShelf", s("bookId"))
        server.find("novels", s("bookId")).with("favorite" to if (s("bookId") in user.ids("bookFav")) 1 else 0)
    }
    put("book/addFavorite") { server.find("novels", s("bookId")); user.push("bookFav", s("bookId")); OK }
    put("book/bookshelfList") { paged(user.ids("bookShelf").map { server.find("novels", it) }) }
    put("book/favoriteList") { paged(user.ids("bookFav").map { server.find("novels", it) }) }
    put("book/lovely") { server.list("novels").filter { it.str("id") !in user.ids("bookFav") } }
    put("book/deleteFavorite") { delete("bookFav") }

    put("video/videoHome") {
        server.list("videos").filter { it.int("home") == 1 }.map {
            val ep = it["chapterList"].asJsonArray[0].asJsonObject
            mapOf("videoId" to it.str("id"), "chapterId" to ep.str("id"), "videoUrl" to ep.str("url"))
        }
    }
    put("video/findVideoList") { paged(server.list("videos").map(::item)) }
    put("video/videoSearchFor") { named("videos", "name", s("videoName")).map(::item) }
    put("video/clickVideo") {
        user.push("videoShelf", s("videoId"))
        val v = video(s("videoId"))
        v.with("collect" to if (s("videoId") in user.ids("videoFav")) 1 else 0,
            "chapterList" to v["chapterList"].asJsonArray.map { mapOf("id" to it.asJsonObject.str("id"), "name" to it.asJsonObject.str("name")) })
    }
    put("video/clickVideoChapter") {
        val ep = episode(s("videoId"), s("chapterId"))
        mapOf("id" to ep.str("id"), "name" to ep.str("name"), "url" to if (mayWatch(ep)) ep.str("url") else null)
    }
    put("video/userByVideoChapter") { mayWatch(episode(s("videoId"), s("chapterId"))) }
    put("video/clickVideoCollect") {
        video(s("videoId"))
        if (user.ids("videoFav").remove(s("videoId"))) "0" else "1".also { user.push("videoFav", s("videoId")) }
    }
    put("video/findShelfList") { paged(user.ids("videoShelf").map { item(video(it)) }) }
    put("video/findVideoCollectList") { paged(user.ids("videoFav").map { item(video(it)) }) }
    put("video/videoDeleteFavorites") { delete("videoFav") }
    put("video/userVideoReadingRecordStart") { video(s("videoId")); user.push("videoShelf", s("videoId")); OK }
    put("video/userVideoReadingRecordEnd") { episode(s("videoId"), s("chapterId")); OK }

    put("vip/getMemberPriceListV3") { server.list("vipPackages").filter { it.str("source") == s("purchaseSource") }.sortedBy { it.int("sort") } }
    put("vip/roleCompanion/packages") { server.list("vipPackages").filter { it.str("source") == "role_companion" } }
    put("vip/roleCompanion/status") { mapOf("status" to user.info.int("privateZoneVip")) }
    put("vip/roleCompanion/personStatus") { user.flag("privateZoneVip") }
    put("vip/getRechargeMessageList") { server.list("rechargeMessages") }
    put("vip/getPaymentMethod") { server.list("paymentMethods") }
    put("vip/getPaymentMethodV3") { server.list("paymentMethods") }
    // The billing stand-in: orders are created and stay unpaid
    put("vip/initiationOfPayments") { order() }
    put("vip/initiationOfPaymentsV3") { order() }
    put("vip/startPaymentFailed") { (server.orders[s("orderNo")] ?: throw Fail(404, "订单不存在")).addProperty("status", "FAILED"); OK }
    put("vip/queryPaymentResult") { (server.orders[s("orderNo")] ?: throw Fail(404, "订单不存在")).str("status") }
    put("vip/orderList") { server.list("orders").filter { it.str("orderNo") !in user.ids("refunded") } }

    put("ai/role-companion/list") { page(server.list("companions")) }
    put("ai/role-companion/detail") { server.find("companions", s("companionId")) }
    put("v3/companion/chat/last-session") { user.lastCompanion?.let { mapOf("companionId" to it) } }
    put("v3/companion/chat/all") { mapOf("list" to user.chats) }
    put("ai/chat/unlock-check") {
        mapOf("unlocked" to if (chatOpen(s("companionId"))) 1 else 0, "sdk" to server.find("companions", s("companionId")).int("sdk"))
    }
    // The app counts the companion's ads itself and restores once they are all watched
    put("v3/companion/chat/restore") {
        server.find("companions", s("companionId"))
        user.unlocked += "chat:" + s("companionId"); mapOf("unlocked" to 1)
    }
    put("ai/role-chat/init") { user.lastCompanion = s("companionId"); mapOf("greeting" to server.find("companions", s("companionId")).str("greeting")) }
    put("ai/role-chat/send") {
        val c = server.find("companions", s("companionId"))
        if (!chatOpen(c.str("id"))) throw Fail(400, "聊天未解锁")
        user.lastCompanion = c.str("id")
        user.chats += mapOf("companionId" to c.str("id"), "roleName" to c.str("name"), "fromUser" to 1, "content" to s("content"))
        user.chats += mapOf("companionId" to c.str("id"), "roleName" to c.str("name"), "fromUser" to 0, "content" to standIn(s("content")))
        mapOf("reply" to standIn(s("content")))
    }
    put("ai/scene/list") { server.list("scenes").filter { it.str("roleId") == s("roleId") } }
    put("ai/scene/detail") { server.find("scenes", s("sceneId"), "companionId") }
    put("v3/scene/enter") { server.find("scenes", s("sceneId"), "companionId") }
    put("ai/scene/replies") {
        server.find("scenes", s("sceneId"), "companionId")
        user.counts.merge("scene:" + s("sceneId"), 1, Int::plus)
        mapOf("reply" to standIn(s("content")))
    }
    put("ai/scene/experience") { mapOf("experience" to (user.counts["scene:" + s("sceneId")] ?: 0)) }
    put("feedback/role") { user.push("feedback", s("role") + ":" + s("scene")); true }

    put("youliao/coimgHome") { paged(named("pictures", "title", s("title"))) }
    put("youliao/coimgImages") { mapOf("list" to server.find("pictures", s("mid"))["images"]) }

    put("ad/behavior") { server.adEvents += body.with("userId" to user.id); OK }
    put("behavior/add") { server.behaviors += body.with("userId" to user.id); OK }
}
