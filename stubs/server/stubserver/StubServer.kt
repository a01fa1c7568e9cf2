// Server stand-in: the app's backend for tests and the start command (not part of the app). JDK HttpServer + Gson,
// in-memory data seeded from stubs/server/seed.json; endpoints are in Routes.kt.
package stubserver

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.util.Base64
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

// A business error: answered as {code, msg}
class Fail(val code: Int, msg: String) : Exception(msg)

// One device's account. info is the UserInfoData JSON: tests may set "vip", "risk", "privateZoneLayer"... or blocked.
class User(val boxId: String, val info: JsonObject) {
    val id: String get() = info["id"].asString
    @Volatile var blocked = false
    val lists = HashMap<String, MutableList<String>>()    // favourites and history by name, newest first
    val counts = HashMap<String, Int>()                   // ad views per unlock task, replies per scene
    val unlocked = HashSet<String>()                      // granted unlocks: "chapter:<id>", "chat:<companionId>"
    val tasks = HashMap<String, String>()                 // extra-ad task token -> the unlock it grants
    var smsCode: String? = null
    val chats = mutableListOf<Map<String, Any?>>()        // ChatMessageData
    var lastCompanion: String? = null

    fun ids(name: String) = lists.getOrPut(name) { mutableListOf() }
    fun push(name: String, id: String) = ids(name).run { remove(id); add(0, id) }
    fun flag(key: String) = info[key]?.takeIf { !it.isJsonNull }?.asInt == 1

    // Counts one ad view for the task; grants it once `needed` views are counted
    fun adTask(key: String, needed: Int): Boolean {
        val n = counts.merge(key, 1, Int::plus)!!
        if (n >= needed) unlocked += key
        return key in unlocked
    }
}

// One request: its JSON body and the signed-in user (open routes have none)
class Call(val server: StubServer, val body: JsonObject, val token: String?, private val signedIn: User?) {
    val user: User get() = signedIn!!
    fun s(key: String): String = body[key]?.takeIf { !it.isJsonNull }?.asString ?: ""
    fun <T> page(all: List<T>): List<T> {
        val size = body["pageSize"]?.asInt ?: 10
        return all.drop(((body["pageNo"]?.asInt ?: 1) - 1).coerceAtLeast(0) * size).take(size)
    }
    fun paged(all: List<Any>) = mapOf("list" to page(all), "total" to all.size)
}

class StubServer private constructor(port: Int, val seed: JsonObject) {
    private val http = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
    val baseUrl = "http://127.0.0.1:${http.address.port}/"
    val users = ConcurrentHashMap<String, User>()                      // by box id
    private val sessions = ConcurrentHashMap<String, Pair<User, Long>>() // token -> user, issue time
    val behaviors = CopyOnWriteArrayList<JsonObject>()                 // behavior/add bodies (+ userId)
    val adEvents = CopyOnWriteArrayList<JsonObject>()                  // ad/behavior bodies (+ userId)
    val orders = ConcurrentHashMap<String, JsonObject>()               // orderNo -> order (status UNPAID / FAILED)

    init {
        http.createContext("/img/") { it.reply("image/png", PNG) }
        http.createContext("/") { handle(it) }
        http.start()
    }

    fun stop() = http.stop(0)

    // Moves every token's issue time past its lifetime: later calls get 5004
    fun expireTokens() = sessions.replaceAll { _, s -> s.first to 0L }

    // The device's user, created on first use from the seed's "newUser"
    fun user(boxId: String): User = users.getOrPut(boxId) {
        val id = (10001 + users.size).toString()
        User(boxId, seed["newUser"].asJsonObject.deepCopy().apply { addProperty("id", id); addProperty("showUserId", id) })
    }

    fun list(name: String): List<JsonObject> = seed[name].asJsonArray.map { it.asJsonObject }
    fun find(name: String, id: String, key: String = "id") = list(name).firstOrNull { it[key].asString == id } ?: throw Fail(404, "不存在")

    fun login(boxId: String): String {
        val user = user(boxId)
        if (user.blocked) throw Fail(5005, "账号已封禁")
        return UUID.randomUUID().toString().also { sessions[it] = user to System.currentTimeMillis() }
    }

    fun session(token: String?): User {
        val (user, issued) = sessions[token ?: ""] ?: throw Fail(5003, "请先登录")
        if (System.currentTimeMillis() - issued > TOKEN_LIFETIME) throw Fail(5004, "登录已过期")
        if (user.blocked) throw Fail(5005, "账号已封禁")
        return user
    }

    private fun handle(ex: HttpExchange) {
        val path = ex.requestURI.path.removePrefix("/")
        val route = routes[path] ?: return ex.reply("text/plain", "no route $path".toByteArray(), 404)
        val text = ex.requestBody.reader().readText()
        val token = ex.requestHeaders.getFirst("token")
        val answer = try {
            val body = if (text.isBlank()) JsonObject() else JsonParser().parse(text).asJsonObject
            synchronized(this) {
                val call = Call(this, body, token, if (path in openRoutes) null else session(token))
                mapOf("code" to 200, "msg" to "success", "data" to call.route())
            }
        } catch (e: Exception) {
            mapOf("code" to ((e as? Fail)?.code ?: 500), "msg" to (e.message ?: e.toString()))
        }
        ex.reply("application/json; charset=utf-8", GSON.toJson(answer).replace(LOCAL, "$1$baseUrl$2/").toByteArray())
    }

    private fun HttpExchange.reply(type: String, bytes: ByteArray, status: Int = 200) {
        responseHeaders.add("Content-Type", type)
        sendResponseHeaders(status, bytes.size.toLong())
        responseBody.use { it.write(bytes) }
    }

    companion object {
        const val TOKEN_LIFETIME = 7 * 24 * 3600 * 1000L
        val GSON = Gson()
        private val LOCAL = Regex("(\\\\?\")/(img|media)/")   // "/img/.." also inside JSON-in-a-string
        private val PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAgAAAAICAIAAABLbSncAAAAE0lEQVR4XmPYgAMwoAvAwOCUAACTxYQBlx043wAAAABJRU5ErkJggg=="
        )

        // seed.json is looked up under the working directory (the project root) or one of its parents
        fun start(port: Int = 0): StubServer {
            val seed = generateSequence(File("").absoluteFile) { it.parentFile }
                .map { File(it, "stubs/server/seed.json") }.first { it.exists() }
            return StubServer(port, JsonParser().parse(seed.readText()).asJsonObject)
        }
    }
}

fun main(args: Array<String>) {
    println("stub server at " + StubServer.start(args.firstOrNull()?.toInt() ?: 8080).baseUrl)
}
