// Stand-in for the meeting server (its REST routes under rest/v1/qarth/ and the websocket that
// carries its push messages), which can't be had here. A small working replacement on 127.0.0.1:
// it keeps users, tokens, conferences, participants, chat, recordings and schedules in memory,
// answers in the envelope the app reads ({"status", "message", "data"}) and pushes the matching
// messages to the websockets of a conference's members. The same websocket carries the stand-in
// RTC engine's channel signalling (frames with an "rtc" key). It also serves the SDKs' app-support
// routes (SDK config, web-container config, upgrade check), the log routes (Kanas's events, crash
// dumps), the SSO login pages of the companies set up and the meeting apps' pages. Point the app at
// it with the system properties "meeting.server.url" and "meeting.log.url" (see [MeetingServer.start]).
package meetingserver

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.kuaishou.protobuf.log.nano.ClientLog
import com.kuaishou.video.live.im.CommonImMessage
import com.kuaishou.video.live.im.ImUser
import java.util.Base64
import java.util.UUID
import java.util.concurrent.atomic.AtomicLong
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest

/**
 * Serves the meeting app's routes from in-memory maps through a MockWebServer, whose dispatcher
 * calls handle while holding this instance's lock. handle tries the app-support, log and web-page
 * routes first, then maps the tk query to a user and passes signed-in routes to authorized. Route
 * helpers throw Failure through fail, and handle turns it into an error envelope with null data.
 * The public setters, handle and the websocket callbacks all lock this same instance to reach the
 * shared maps. State changes reach clients as qarth frames, which push or broadcast send to each
 * user's open websockets.
 */
class MeetingServer {
    companion object {
        const val SERVER_URL_PROPERTY = "meeting.server.url"
        /** The base URL of the SDKs' app-support routes (Azeroth, the web container). */
        const val LOG_URL_PROPERTY = "meeting.log.url"
        const val OK = 200
        const val BAD_REQUEST = 400
        const val PASSWORD_UNSUPPORTED = 416
        const val NOT_FOUND = 404
        const val FORBIDDEN = 403
        const val CODE_WRONG = 10100001
        const val PASSWORD_WRONG = 10100003
        const val LOGIN_EXPIRED = 10501008
        const val INCORRECT_CONFERENCE_PWD = 70000011
        const val CONFERENCE_ENDED = 70000001
        const val IN_ANOTHER_MEETING = 80000000
        const val RECORDING_ALREADY = 90000001
        /** A schedule's states, as the app reads them (ConferenceScheduleState). */
        const val SCHEDULE_UPCOMING = 1
        const val SCHEDULE_IN_PROGRESS = 2
        const val SCHEDULE_ENDED = 4
        const val SCHEDULE_CANCELLED = 5
        private const val PREFIX = "/rest/v1/qarth/"
        private const val COMPANY = "KWAI_MEETING"
    }

    class User(
        val userId: String,
        val userIdL: Long,
        var phone: String,
        var countryCode: String,
        var account: String,
        var password: String?,
        var username: String,
    ) {
        var photoUrl = ""
        var title = ""
        var department = ""
        var enterprise = ""
        var email = ""
        var deleted = false
        /** 0 for a free account; any other value is a company account. */
        var accountType = 0
    }

    class Participant(val user: User, var deviceId: String) {
        var role = 0
        var mic = 0
        var camera = 0
        var confState = 0
        var raiseHand = 0
        var raiseHandTime = 0L
        var joinTime = System.currentTimeMillis()
        var leaveTime = 0L
        var online = true
        var inChannel = false
    }

    class Conference(val conferenceId: String, val number: String, var topic: String, val creator: User) {
        var state = 1
        val createTime = System.currentTimeMillis()
        var endTime = 0L
        var pwd: String? = null
        var scheduleId: String? = null
        val participants = LinkedHashMap<String, Participant>()
        val config = JsonObject().apply {
            addProperty("allowOpenCamera", 1)
            addProperty("allowUnmute", 1)
            addProperty("defaultCloseCamera", 0)
            addProperty("defaultMute", 0)
            addProperty("muteAll", 0)
            addProperty("shareScreenPermission", 0)
            addProperty("conferenceId", conferenceId)
        }
        var recordState = 0
        var recordOwner: User? = null
        val chat = ArrayList<String>()
        var chatSeq = 0L
        var lastChatTime = 0L
        var sharingUserId: String? = null
        fun host(): Participant? = participants.values.firstOrNull { it.role == 1 }
    }

    class Schedule(val scheduleId: String, val owner: User, val number: String) {
        lateinit var request: JsonObject
        var state = SCHEDULE_UPCOMING
        val live get() = state == SCHEDULE_UPCOMING || state == SCHEDULE_IN_PROGRESS
        val createTime = System.currentTimeMillis()
    }

    private val server = MockWebServer()
    private val ids = AtomicLong(1000)
    private val users = LinkedHashMap<String, User>()
    private val tokens = HashMap<String, String>()
    private val codes = HashMap<String, String>()
    private val conferences = LinkedHashMap<String, Conference>()
    private val schedules = LinkedHashMap<String, Schedule>()
    private val invitees = HashMap<String, List<String>>()
    private val sockets = HashMap<String, MutableList<Connection>>()
    private val channels = HashMap<String, MutableSet<Connection>>()
    private var seqId = 0L

    /** The last verification code sent to each phone: what the user reads from the SMS. */
    @Synchronized
    fun lastCode(phone: String): String? = codes[phone]

    /** Adds an account that can log in with a password; an [accountType] other than 0 is a company's. */
    @Synchronized
    fun addAccount(account: String, password: String, username: String, phone: String = "", accountType: Int = 0): User =
        newUser(phone, "+86", account, password, username).also { it.accountType = accountType }

    /** The companies that sign in through SSO, by their sub-domain: their corpIds. */
    private val companies = HashMap<String, String>()

    /** Sets up a company whose members sign in through SSO at [subDomain]. */
    @Synchronized
    fun addCompany(subDomain: String, corpId: String) {
        companies[subDomain] = corpId
    }

    private val apps = JsonArray()
    private val appPages = HashMap<String, String>()

    /** Adds an app that every meeting's More menu lists; its page is served at [path]. */
    @Synchronized
    fun addApp(appName: String, path: String) {
        appPages[path] = appName
        apps.add(JsonObject().apply {
            addProperty("appId", "app" + ids.incrementAndGet())
            addProperty("appName", appName)
            addProperty("iconUrl", "")
            addProperty("url", server.url(path).toString())
        })
    }

    private val debugPhones = HashSet<String>()

    /** Puts the phone's user on the white list whose client config turns the debug tools on. */
    @Synchronized
    fun allowDebugInfo(phone: String) {
        debugPhones.add(phone)
    }

    private var release: JsonObject? = null
    private var releaseApk = ByteArray(0)

    /** Publishes a new version of the app: the upgrade check offers it, its package under /apk/. */
    @Synchronized
    fun publishRelease(version: String, versionCode: Int, title: String, message: String, apk: ByteArray) {
        releaseApk = apk
        release = JsonObject().apply {
            addProperty("version", version)
            addProperty("versionCode", versionCode)
            addProperty("title", title)
            addProperty("message", message)
            addProperty("downloadUrl", server.url("/apk/meeting-$version.apk").toString())
        }
    }

    private val sdkConfigs = JsonObject()

    /** Sets the remote config of an SDK (by its name), which the app's SDK-config sync fetches. */
    @Synchronized
    fun setSdkConfig(name: String, config: JsonElement) {
        sdkConfigs.add(name, config)
    }

    /** The analytics events that reached the log route, in order. */
    val kanasEvents = java.util.concurrent.CopyOnWriteArrayList<ClientLog.ReportEvent>()

    /** The crash and ANR dumps uploaded: their form fields, with the file's name and bytes. */
    class Upload(val fields: Map<String, String>, val fileName: String, val file: ByteArray)

    val uploads = java.util.concurrent.CopyOnWriteArrayList<Upload>()

    /** Ends every session of the phone's user, as when they time out: their tokens sign in no more. */
    @Synchronized
    fun expireSessions(phone: String) {
        val ids = users.values.filter { it.phone == phone }.map { it.userId }
        tokens.values.removeIf { it in ids }
    }

    /** Changes the phone's user's password, as the account web page does, and tells their devices. */
    @Synchronized
    fun changePassword(phone: String, password: String) {
        users.values.filter { it.phone == phone }.forEach { user ->
            user.password = password
            push(user.userId, "updateQarthUserPwd", JsonObject().apply {
                addProperty("userId", user.userId)
                addProperty("cid", "")
            })
        }
    }

    /** The conferences the server holds, by id. */
    @Synchronized
    fun conference(conferenceId: String): Conference? = conferences[conferenceId]

    /** Starts on a free port of 127.0.0.1 and sets the app's server URL setting to it. */
    fun start(): String {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse = handle(request)
        }
        server.start(java.net.InetAddress.getByName("127.0.0.1"), 0)
        val url = server.url("/").toString()
        System.setProperty(SERVER_URL_PROPERTY, url)
        System.setProperty(LOG_URL_PROPERTY, url)
        return url
    }

    fun shutdown() {
        synchronized(this) {
            sockets.values.flatten().forEach { it.socket?.close(1001, "server shutdown") }
            sockets.clear()
            channels.clear()
        }
        server.shutdown()
    }

    /*----------------- HTTP -----------------*/

    /** The hosts of the app's own web pages (sign-up, agreements, account and records pages). */
    private val appPageHosts = listOf("meeting.example", "meeting-site.example", "meeting.vendor.example",
        "meeting-web.staging.example", "meeting-web.staging.vendor.example")

    /**
     * The app-support routes of the SDKs (their own envelope: result 1 is success): the SDK configs
     * given to [setSdkConfig]; the web container's config, which grants the bridge to the app's
     * page hosts and its ui and tool functions to this server's (its SSO and meeting-app pages),
     * with no business configs or offline packages; the upgrade check, which offers the release
     * given to [publishRelease] when it is newer than the version the client sends ("appver").
     */
    private fun appSupport(path: String, url: okhttp3.HttpUrl): MockResponse? {
        val data = when (path) {
            "/rest/zt/appsupport/sdk/config" -> sdkConfigs.deepCopy()
            "/rest/yoda/biz/config" -> JsonObject().apply {
                addProperty("degraded", false)
                add("domainInfo", JsonObject().apply {
                    add("injectCookies", JsonArray())
                    add("jsBridgeApiMap", JsonObject().apply {
                        appPageHosts.forEach { add(it, JsonArray().apply { add(".*") }) }
                        add(server.hostName, JsonArray().apply { add("ui\\..*"); add("tool\\..*") })
                    })
                })
                add("bizInfoList", JsonArray())
            }
            "/rest/yoda/offline/update" -> JsonObject().apply { add("hybridPackages", JsonArray()) }
            "/rest/zt/appsupport/checkupgrade" -> JsonObject().apply {
                val offered = release?.takeIf { newer(it.str("version"), url.queryParameter("appver") ?: "") }
                addProperty("canUpgrade", offered != null)
                offered?.let { add("releaseInfo", it) }
            }
            else -> return null
        }
        return MockResponse().setResponseCode(OK).setHeader("Content-Type", "application/json")
            .setBody(JsonObject().apply {
                addProperty("result", 1)
                addProperty("error_msg", "")
                add("data", data)
            }.toString())
    }

    /** Whether version [a] is newer than [b], number by number: "1.10.0" is newer than "1.9.2". */
    private fun newer(a: String, b: String): Boolean {
        val x = a.split('.').map { it.toIntOrNull() ?: 0 }
        val y = b.split('.').map { it.toIntOrNull() ?: 0 }
        for (i in 0 until maxOf(x.size, y.size)) {
            val d = x.getOrElse(i) { 0 } - y.getOrElse(i) { 0 }
            if (d != 0) return d > 0
        }
        return false
    }

    private val uploadTokens = HashMap<String, Map<String, String>>()

    /**
     * The log routes: Kanas's event batches, and the crash monitor's uploads (a token for the
     * dump's form fields, then the dump itself as a multipart form). Each keeps what arrives.
     */
    private fun logRoute(path: String, request: RecordedRequest): MockResponse? {
        val answer = when (path) {
            "/rest/log/kanas/collect" -> {
                kanasEvents.addAll(ClientLog.BatchReportEvent.parseFrom(request.body.readByteArray()).event.toList())
                JsonObject()
            }
            "/rest/log/sdk/file/token" -> {
                val token = UUID.randomUUID().toString()
                uploadTokens[token] = request.body.readUtf8().split('&').filter { '=' in it }.associate {
                    java.net.URLDecoder.decode(it.substringBefore('='), "UTF-8") to java.net.URLDecoder.decode(it.substringAfter('='), "UTF-8")
                }
                JsonObject().apply { addProperty("uploadToken", token) }
            }
            "/rest/log/sdk/file/upload" -> {
                val parts = multipart(request)
                val fields = parts.filter { it.second == null }.associate { it.first to String(it.third) }
                val file = parts.firstOrNull { it.second != null } ?: return MockResponse().setResponseCode(BAD_REQUEST)
                if (fields["uploadToken"]?.let { uploadTokens.remove(it) } == null) return MockResponse().setResponseCode(FORBIDDEN)
                uploads.add(Upload(fields, file.second!!, file.third))
                JsonObject()
            }
            else -> return null
        }
        answer.addProperty("result", 1)
        return MockResponse().setHeader("Content-Type", "application/json").setBody(answer.toString())
    }

    /** The parts of a multipart form: name, file name (null for a plain field) and content. */
    private fun multipart(request: RecordedRequest): List<Triple<String, String?, ByteArray>> {
        val boundary = request.getHeader("Content-Type")?.substringAfter("boundary=", "")?.trim('"')
        if (boundary.isNullOrEmpty()) return emptyList()
        return request.body.readString(Charsets.ISO_8859_1).split("--$boundary").mapNotNull { part ->
            val head = part.substringBefore("\r\n\r\n", "")
            val name = Regex("\\bname=\"([^\"]*)\"").find(head)?.groupValues?.get(1) ?: return@mapNotNull null
            val fileName = Regex("filename=\"([^\"]*)\"").find(head)?.groupValues?.get(1)
            Triple(name, fileName, part.substringAfter("\r\n\r\n").removeSuffix("\r\n").toByteArray(Charsets.ISO_8859_1))
        }
    }

    /** A plain web page: the SSO login page of a company, or a meeting app's page. */
    private fun page(title: String, body: String = ""): MockResponse =
        MockResponse().setHeader("Content-Type", "text/html; charset=utf-8").setBody(
            "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>$title</title></head>" +
                "<body><h1>$title</h1>$body</body></html>")

    private fun webPage(path: String): MockResponse? {
        appPages[path]?.let { return page(it) }
        val subDomain = Regex("/sso/([^/]+)/login").matchEntire(path)?.groupValues?.get(1) ?: return null
        val corpId = companies[subDomain] ?: return null
        return page("Sign in to $corpId", "<form method=\"post\"><input name=\"account\" placeholder=\"Account\">" +
            "<input name=\"password\" type=\"password\" placeholder=\"Password\"><button>Sign in</button></form>")
    }

    private fun envelope(status: Int, message: String, data: JsonElement? = JsonObject()): MockResponse =
        MockResponse().setResponseCode(OK).setHeader("Content-Type", "application/json")
            .setBody(JsonObject().apply {
                addProperty("status", status)
                addProperty("message", message)
                add("data", data ?: JsonObject())
            }.toString())

    private fun ok(data: JsonElement? = JsonObject()) = envelope(OK, "ok", data)

    /** An error carries no data: routes whose data is a list read it as null, not as an object. */
    private fun error(status: Int, message: String) = envelope(status, message, JsonNull.INSTANCE)

    private class Failure(val status: Int, message: String) : Exception(message)

    private fun fail(status: Int, message: String): Nothing = throw Failure(status, message)

    @Synchronized
    private fun handle(request: RecordedRequest): MockResponse {
        val url = request.requestUrl ?: return MockResponse().setResponseCode(BAD_REQUEST)
        val path = url.encodedPath()
        appSupport(path, url)?.let { return it }
        logRoute(path, request)?.let { return it }
        webPage(path)?.let { return it }
        if (path.startsWith("/apk/") && release != null) {
            return MockResponse().setHeader("Content-Type", "application/vnd.android.package-archive")
                .setBody(okio.Buffer().write(releaseApk))
        }
        if (!path.startsWith(PREFIX)) {
            return MockResponse().setResponseCode(NOT_FOUND)
        }
        val route = path.removePrefix(PREFIX)
        if (route == "ws") {
            return openWebSocket(url.queryParameter("tk"), url.queryParameter("did") ?: "")
        }
        val body: JsonObject = try {
            val text = request.body.readUtf8()
            if (text.isNotEmpty() && request.getHeader("Content-Type")?.contains("json") == true) {
                JsonParser.parseString(text).asJsonObject
            } else {
                JsonObject()
            }
        } catch (e: Exception) {
            return error(BAD_REQUEST, "malformed body")
        }
        val query = { name: String -> url.queryParameter(name) }
        val user = query("tk")?.let { tokens[it] }?.let { users[it] }?.takeIf { !it.deleted }
        val deviceId = query("did") ?: ""
        return try {
            when (route) {
                "user/code/send" -> sendCode(body)
                "user/token" -> loginByCode(body)
                "user/login" -> loginByPassword(body)
                "config/login/link" -> ssoConfig(query("subDomain") ?: "", query("corpId") ?: "")
                "config/client" -> ok(JsonObject().apply {
                    addProperty("debugInfo", user != null && user.phone in debugPhones)
                    addProperty("freeMeeingMaxPersonCount", "100")
                    addProperty("freeMeeingMaxTime", "60")
                })
                "user/profile" -> if (user == null) error(LOGIN_EXPIRED, "login expired") else ok(userJson(user))
                else -> {
                    if (user == null) {
                        // the session is gone: the client is sent to log in again
                        return MockResponse().setResponseCode(302).setHeader("Location", "/login")
                    }
                    authorized(route, user, deviceId, body, query, request)
                }
            }
        } catch (f: Failure) {
            error(f.status, f.message ?: "")
        }
    }

    private fun authorized(
        route: String,
        user: User,
        deviceId: String,
        body: JsonObject,
        query: (String) -> String?,
        request: RecordedRequest,
    ): MockResponse = when (route) {
        "user/profile/update" -> updateProfile(user, body)
        "user/avatar/update" -> {
            user.photoUrl = server.url("/avatar/${user.userId}/${ids.incrementAndGet()}.jpg").toString()
            profileChanged(user)
            ok(userJson(user))
        }
        "user/logout" -> {
            tokens.values.removeIf { it == user.userId }
            ok()
        }
        "user/delete" -> {
            user.deleted = true
            tokens.values.removeIf { it == user.userId }
            ok()
        }
        "user/info/search" -> search(query("keyword") ?: "", query("offset")?.toIntOrNull() ?: 0,
            query("limit")?.toIntOrNull() ?: 30)
        "config/app/info" -> ok(apps.deepCopy())
        "conference/start" -> start(user, deviceId, body)
        "conference/join" -> join(user, deviceId, query("confCode") ?: "", body)
        "conference/info/config" -> infoConfig(query("code") ?: "")
        "conference/leave" -> leave(user, body.str("conferenceId"))
        "conference/close" -> close(user, body.str("conferenceId"))
        "heartbeat/report" -> member(body.str("conferenceId"), user).let { ok() }
        "conference/invitation/info" -> invitationInfo(user, query("confId") ?: "")
        "conference/info/participant/state" -> participantState(user)
        "conference/control/participant" -> participants(user, body)
        "conference/participant/ringUp" -> ring(user, body.str("conferenceId"), 1)
        "conference/participant/ringOff" -> ring(user, body.str("conferenceId"), 0)
        "conference/control/config" -> controlConfig(user, body)
        "conference/control/topic" -> topic(user, body)
        "conference/control/audio/mute/all" -> muteAll(user, body)
        "conference/control/audio/mute" -> targetMedia(user, body, mic = true, open = false)
        "conference/control/audio/unmute" -> targetMedia(user, body, mic = true, open = true)
        "conference/control/camera/close" -> targetMedia(user, body, mic = false, open = false)
        "conference/control/camera/open" -> targetMedia(user, body, mic = false, open = true)
        "conference/control/audio/unmute/invitation/reject" -> rejectInvitation(user, body, "refuseOpenMic")
        "conference/control/camera/open/invitation/reject" -> rejectInvitation(user, body, "refuseOpenCamera")
        "conference/control/participant/kickOut" -> kickOut(user, body)
        "conference/control/cohost" -> cohost(user, body)
        "conference/control/host/handover" -> handover(user, body)
        "conference/control/host/withdrawal" -> withdrawal(user, body)
        "conference/control/hand/raise" -> hand(user, body.str("conferenceId"), true)
        "conference/control/hand/lower" -> hand(user, body.str("conferenceId"), false)
        "conference/control/hand/host" -> hostHand(user, body)
        "conference/im/message/pull" -> pullChat(user, body)
        "conference/im/message/send" -> sendChat(user, body)
        "conference/record/invite" -> recordInvite(user, body)
        "conference/record/start" -> recordStart(user, body.str("conferenceId"))
        "conference/record/stop" -> recordStop(user, body)
        "conference/record/accept" -> recordAccept(user, body)
        "conference/record/reject" -> recordReject(user, body)
        "web-api/user/meeting-record/stat" -> recordStat(user)
        "conference/schedule/create" -> scheduleSave(user, body, null)
        "conference/schedule/update" -> scheduleSave(user, body, body.str("scheduleId"))
        "conference/schedule/cancel" -> scheduleCancel(user, body.str("scheduleId"))
        "conference/schedule" -> scheduleList(user, query("isOwn") == "true")
        "conference/schedule/invitees" -> scheduleInvitees(user, query("scheduleId") ?: "")
        else -> MockResponse().setResponseCode(NOT_FOUND).also { request.path }
    }

    private fun JsonObject.str(name: String): String {
        val e = get(name)
        if (e == null || e.isJsonNull) fail(BAD_REQUEST, "missing $name")
        return e.asString
    }

    private fun JsonObject.int(name: String, default: Int = 0): Int =
        get(name)?.takeIf { !it.isJsonNull }?.let { if (it.asJsonPrimitive.isBoolean) (if (it.asBoolean) 1 else 0) else it.asInt } ?: default

    private fun JsonObject.strOrNull(name: String): String? = get(name)?.takeIf { !it.isJsonNull }?.asString

    /*----------------- account -----------------*/

    private fun newUser(phone: String, countryCode: String, account: String, password: String?, name: String): User {
        val id = ids.incrementAndGet()
        return User(id.toString(), id, phone, countryCode, account, password, name).also { users[it.userId] = it }
    }

    private fun issueToken(user: User): JsonObject {
        val token = UUID.randomUUID().toString().replace("-", "")
        tokens[token] = user.userId
        return JsonObject().apply { addProperty("authToken", token) }
    }

    private fun sendCode(body: JsonObject): MockResponse {
        val phone = body.str("phone")
        if (phone.isBlank()) fail(BAD_REQUEST, "phone is empty")
        // The code is only kept here for lastCode to read, and no text message goes out; the real
        // server sends it to the phone.
        codes[phone] = (100000 + (Math.random() * 900000).toInt()).toString()
        return ok()
    }

    private fun loginByCode(body: JsonObject): MockResponse {
        val phone = body.str("phone")
        val code = body.str("code")
        if (codes[phone] == null || codes[phone] != code) fail(CODE_WRONG, "wrong verification code")
        codes.remove(phone)
        val user = users.values.firstOrNull { it.phone == phone && !it.deleted }
            ?: newUser(phone, body.strOrNull("countryCode") ?: "+86", phone, null, "User$phone".take(14))
        return ok(issueToken(user))
    }

    private fun loginByPassword(body: JsonObject): MockResponse {
        val account = body.str("account")
        val password = body.str("password")
        val user = users.values.firstOrNull { !it.deleted && (it.account == account || it.phone == account || it.email == account) }
        if (user == null || user.password == null || user.password != password) {
            fail(PASSWORD_WRONG, "wrong account or password")
        }
        return ok(issueToken(user))
    }

    /** The SSO login of a company set up with [addCompany]; any other domain doesn't exist. */
    private fun ssoConfig(subDomain: String, corpId: String): MockResponse {
        if (subDomain.isBlank()) fail(BAD_REQUEST, "subDomain is empty")
        val company = companies[subDomain]?.takeIf { corpId.isEmpty() || corpId == it }
            ?: fail(NOT_FOUND, "domain does not exist")
        return ok(JsonObject().apply {
            addProperty("corpId", company)
            addProperty("loginLink", server.url("/sso/$subDomain/login").toString())
            addProperty("subDomain", subDomain)
        })
    }

    private fun updateProfile(user: User, body: JsonObject): MockResponse {
        body.strOrNull("username")?.let { if (it.isBlank()) fail(BAD_REQUEST, "name is empty") else user.username = it }
        body.strOrNull("title")?.let { user.title = it }
        body.strOrNull("department")?.let { user.department = it }
        body.strOrNull("enterprise")?.let { user.enterprise = it }
        profileChanged(user)
        return ok()
    }

    private fun profileChanged(user: User) {
        push(user.userId, "updateQarthUserProfile", JsonObject().apply {
            addProperty("userId", user.userId)
            addProperty("cid", "")
        })
    }

    private fun search(keyword: String, offset: Int, limit: Int): MockResponse {
        val found = users.values.filter { !it.deleted && keyword.isNotBlank() &&
            (it.username.contains(keyword, true) || it.phone.contains(keyword) || it.email.contains(keyword, true)) }
        return ok(JsonObject().apply {
            addProperty("total", found.size)
            addProperty("offset", offset)
            addProperty("limit", limit)
            add("list", JsonArray().apply { found.drop(offset).take(limit).forEach { add(userJson(it)) } })
        })
    }

    private fun userJson(user: User, participant: Participant? = null, conferenceId: String = ""): JsonObject =
        JsonObject().apply {
            addProperty("userId", user.userId)
            addProperty("userIdL", user.userIdL)
            addProperty("username", user.username)
            addProperty("photoUrl", user.photoUrl)
            addProperty("companyId", COMPANY)
            addProperty("accountType", user.accountType)
            addProperty("enterprise", user.enterprise)
            addProperty("title", user.title)
            addProperty("department", user.department)
            addProperty("email", user.email)
            addProperty("phone", user.phone)
            addProperty("contryCode", user.countryCode)
            listOf("canUpdateAvatar", "canUpdateUsername", "canUpdateEnterprise", "canUpdateDepartment", "canUpdateTitle")
                .forEach { addProperty(it, true) }
            if (participant != null) {
                addProperty("deviceId", participant.deviceId)
                addProperty("role", participant.role)
                addProperty("raiseHand", participant.raiseHand)
                add("participantInfos", JsonArray().apply {
                    add(JsonObject().apply {
                        addProperty("enterpriseId", "")
                        addProperty("cameraState", participant.camera)
                        addProperty("confId", conferenceId)
                        addProperty("department", user.department)
                        addProperty("displayName", user.username)
                        addProperty("joinTime", participant.joinTime)
                        addProperty("leaveTime", participant.leaveTime)
                        addProperty("micState", participant.mic)
                        addProperty("participantId", user.userId)
                        addProperty("role", participant.role)
                        addProperty("sourceType", "android")
                        addProperty("state", if (participant.online) 1 else 0)
                        addProperty("userId", user.userId)
                        addProperty("deviceId", participant.deviceId)
                        addProperty("confState", participant.confState)
                        addProperty("raiseHand", participant.raiseHand)
                        addProperty("raiseHandTime", participant.raiseHandTime)
                    })
                })
            }
        }

    /*----------------- conferences -----------------*/

    private fun conferenceJson(c: Conference): JsonObject = JsonObject().apply {
        addProperty("chatType", 1)
        addProperty("conferenceId", c.conferenceId)
        c.scheduleId?.let { addProperty("scheduleId", it) }
        addProperty("conferenceNumber", c.number)
        addProperty("createTime", c.createTime)
        addProperty("creator", c.creator.userId)
        add("currentHost", c.host()?.let { userJson(it.user, it, c.conferenceId) } ?: JsonNull.INSTANCE)
        add("currentScreenSharer", c.sharingUserId?.let { id -> c.participants[id]?.let { userJson(it.user, it, c.conferenceId) } } ?: JsonNull.INSTANCE)
        addProperty("endTime", c.endTime)
        addProperty("living", false)
        addProperty("foreMute", c.config.int("muteAll") == 1)
        addProperty("mediaType", 0)
        addProperty("memberCount", c.participants.values.count { it.online })
        addProperty("memberLimit", 100)
        addProperty("startTime", c.createTime)
        addProperty("state", c.state)
        addProperty("timeLimit", 0)
        addProperty("topic", c.topic)
        addProperty("updateTime", System.currentTimeMillis())
        addProperty("hasPassword", c.pwd != null)
        addProperty("locked", false)
        addProperty("recordState", c.recordState)
        addProperty("recordId", "")
        addProperty("creatorName", c.creator.username)
    }

    private fun startResponse(c: Conference): MockResponse = ok(JsonObject().apply {
        add("conference", conferenceJson(c))
        add("users", onlineUsers(c))
        add("conferenceConfig", c.config.deepCopy())
        add("abilityConfig", JsonObject().apply {
            addProperty("enableIm", true)
            addProperty("enableRecord", true)
            addProperty("enableLiveLink", false)
        })
    })

    private fun onlineUsers(c: Conference) = JsonArray().apply {
        c.participants.values.filter { it.online }.forEach { add(userJson(it.user, it, c.conferenceId)) }
    }

    private fun activeConferenceOf(user: User): Conference? =
        conferences.values.firstOrNull { it.state == 1 && it.participants[user.userId]?.online == true }

    private fun enter(c: Conference, user: User, deviceId: String, joinInfo: JsonObject?, role: Int) {
        val strategy = joinInfo?.int("joinStrategy") ?: 0
        activeConferenceOf(user)?.let { other ->
            if (other !== c || other.participants[user.userId]?.deviceId != deviceId) {
                if (strategy != 1) fail(IN_ANOTHER_MEETING, "already in a meeting")
                leaveConference(other, user, "otherDevice")
            }
        }
        val p = c.participants[user.userId]?.also { it.deviceId = deviceId } ?: Participant(user, deviceId)
        p.online = true
        p.leaveTime = 0
        p.joinTime = System.currentTimeMillis()
        p.role = if (c.creator === user && c.host() == null) 1 else maxOf(p.role, role)
        val muteAll = c.config.int("muteAll") == 1 || c.config.int("defaultMute") == 1
        p.mic = if (muteAll) 0 else joinInfo?.int("microphoneState") ?: 0
        p.camera = if (c.config.int("defaultCloseCamera") == 1) 0 else joinInfo?.int("cameraState") ?: 0
        c.participants[user.userId] = p
        broadcast(c, "updateParticipants", JsonObject().apply {
            addProperty("cid", c.conferenceId)
            addProperty("type", "join")
            addProperty("ts", System.currentTimeMillis())
            add("participants", JsonArray().apply { add(userJson(user, p, c.conferenceId)) })
        }, except = user.userId)
    }

    private fun start(user: User, deviceId: String, body: JsonObject): MockResponse {
        val topic = body.strOrNull("topic")?.takeIf { it.isNotBlank() } ?: "${user.username}'s meeting"
        val joinInfo = body.getAsJsonObject("userJoinInfo")
        val id = "c" + ids.incrementAndGet()
        var number: String
        do {
            number = (100000000 + (Math.random() * 899999999).toLong()).toString()
        } while (conferences.values.any { it.number == number && it.state == 1 })
        val c = Conference(id, number, topic, user)
        joinInfo?.strOrNull("pwd")?.takeIf { it.isNotEmpty() }?.let { c.pwd = it }
        enter(c, user, deviceId, joinInfo, 1)
        conferences[id] = c
        return startResponse(c)
    }

    private fun byNumber(code: String): Conference =
        conferences.values.lastOrNull { it.number == code.replace(" ", "") }
            ?: scheduled(code.replace(" ", ""))
            ?: fail(NOT_FOUND, "conference not found")

    /** A scheduled meeting opens under its number, with its password, when it is first looked up. */
    private fun scheduled(number: String): Conference? {
        val s = schedules.values.firstOrNull { it.number == number && it.state == SCHEDULE_UPCOMING } ?: return null
        val c = Conference("c" + ids.incrementAndGet(), number, s.request.str("topic"), s.owner)
        if (s.request.int("hasPwd") == 1) c.pwd = s.request.strOrNull("pwd")?.takeIf { it.isNotEmpty() }
        c.scheduleId = s.scheduleId
        conferences[c.conferenceId] = c
        return c
    }

    private fun join(user: User, deviceId: String, code: String, body: JsonObject): MockResponse {
        val c = byNumber(code)
        if (c.state != 1) fail(CONFERENCE_ENDED, "conference has ended")
        val pwd = body.strOrNull("pwd")
        if (c.pwd != null && c.pwd != pwd && c.participants[user.userId]?.role != 1) {
            fail(INCORRECT_CONFERENCE_PWD, "wrong conference password")
        }
        enter(c, user, deviceId, body, 0)
        // a scheduled meeting is in progress from its first join until it is closed
        c.scheduleId?.let { schedules[it] }?.takeIf { it.state == SCHEDULE_UPCOMING }?.let { scheduleState(it, SCHEDULE_IN_PROGRESS) }
        return startResponse(c)
    }

    private fun infoConfig(code: String): MockResponse {
        val c = byNumber(code)
        return ok(JsonObject().apply {
            addProperty("state", c.state)
            addProperty("needPwd", if (c.pwd != null) 1 else 0)
        })
    }

    private fun conferenceOf(id: String): Conference = conferences[id] ?: fail(NOT_FOUND, "conference not found")

    private fun member(id: String, user: User): Pair<Conference, Participant> {
        val c = conferenceOf(id)
        if (c.state != 1) fail(CONFERENCE_ENDED, "conference has ended")
        val p = c.participants[user.userId]?.takeIf { it.online } ?: fail(FORBIDDEN, "not in the conference")
        return c to p
    }

    private fun hostOf(id: String, user: User, coHostToo: Boolean = true): Pair<Conference, Participant> {
        val (c, p) = member(id, user)
        if (p.role != 1 && !(coHostToo && p.role == 3)) fail(FORBIDDEN, "only the host can do this")
        return c to p
    }

    private fun leaveConference(c: Conference, user: User, reason: String) {
        val p = c.participants[user.userId] ?: return
        p.online = false
        p.leaveTime = System.currentTimeMillis()
        p.raiseHand = 0
        channelOffline(c.conferenceId, user.userId, if (reason == "kickOut") 2 else 0)
        if (p.role == 1) {
            // the host's role goes to the longest present member
            p.role = 0
            c.participants.values.firstOrNull { it.online }?.let { next ->
                next.role = 1
                broadcast(c, "updateConferenceHost", JsonObject().apply {
                    addProperty("cid", c.conferenceId)
                    addProperty("action", 1)
                    addProperty("ts", System.currentTimeMillis())
                    add("newHost", userJson(next.user, next, c.conferenceId))
                    add("oldHost", userJson(user, p, c.conferenceId))
                })
            }
        }
        broadcast(c, "updateParticipants", JsonObject().apply {
            addProperty("cid", c.conferenceId)
            addProperty("type", "leave")
            addProperty("ts", System.currentTimeMillis())
            add("participants", JsonArray().apply { add(userJson(user, p, c.conferenceId)) })
        }, except = user.userId)
    }

    private fun leave(user: User, id: String): MockResponse {
        val c = conferenceOf(id)
        leaveConference(c, user, "leave")
        return ok()
    }

    private fun close(user: User, id: String): MockResponse {
        val (c, _) = hostOf(id, user, coHostToo = false)
        c.state = 2
        c.endTime = System.currentTimeMillis()
        broadcast(c, "kickOff", JsonObject().apply {
            addProperty("cid", c.conferenceId)
            addProperty("ts", System.currentTimeMillis())
            addProperty("reason", "CONFERENCE_END")
            add("host", userJson(user, c.participants[user.userId], c.conferenceId))
        }, except = user.userId)
        c.participants.values.forEach { it.online = false; it.leaveTime = c.endTime }
        c.scheduleId?.let { schedules[it] }?.let { scheduleState(it, SCHEDULE_ENDED) }
        channels.remove(c.conferenceId)?.forEach { it.send(signal("left", c.conferenceId, null)) }
        return ok()
    }

    private fun invitationInfo(user: User, id: String): MockResponse {
        val c = conferenceOf(id)
        return ok(JsonObject().apply {
            addProperty("confCode", c.number)
            addProperty("conferenceId", c.conferenceId)
            addProperty("inviterName", user.username)
            addProperty("link", server.url("/j/${c.number}").toString())
            addProperty("shareTemplate", "${user.username} invites you to \"${c.topic}\", meeting ID ${c.number}")
            addProperty("startTime", c.createTime)
            addProperty("title", c.topic)
            addProperty("hasPwd", if (c.pwd != null) 1 else 0)
            addProperty("pwd", c.pwd ?: "")
        })
    }

    private fun participantState(user: User): MockResponse {
        val c = conferences.values.lastOrNull { it.participants.containsKey(user.userId) }
            ?: fail(NOT_FOUND, "no conference")
        val p = c.participants.getValue(user.userId)
        return ok(JsonObject().apply {
            addProperty("conferenceId", c.conferenceId)
            addProperty("conferenceNumber", c.number)
            addProperty("conferenceState", c.state)
            addProperty("participantState", if (p.online) 1 else 0)
            addProperty("leaveTime", p.leaveTime)
            addProperty("leaveReason", 0)
            addProperty("conferenceMediaState", 0)
            addProperty("participantMediaState", p.mic or (p.camera shl 1))
        })
    }

    private fun participants(user: User, body: JsonObject): MockResponse {
        val (c, _) = member(body.str("conferenceId"), user)
        val wanted = body.getAsJsonArray("userIds")?.map { it.asString }?.filter { it.isNotEmpty() }.orEmpty()
        val list = JsonArray()
        c.participants.values.filter { it.online || body.int("needIdle") == 1 }
            .filter { wanted.isEmpty() || it.user.userId in wanted || it.user.userIdL.toString() in wanted }
            .forEach { list.add(userJson(it.user, it, c.conferenceId)) }
        return ok(list)
    }

    private fun ring(user: User, id: String, state: Int): MockResponse {
        val (c, p) = member(id, user)
        p.confState = state
        broadcast(c, "participantRingUp", JsonObject().apply {
            addProperty("cid", c.conferenceId)
            addProperty("ts", System.currentTimeMillis())
            add("participant", userJson(user, p, c.conferenceId))
            addProperty("state", state)
        }, except = user.userId)
        return ok()
    }

    private fun controlConfig(user: User, body: JsonObject): MockResponse {
        val (c, _) = hostOf(body.str("conferenceId"), user)
        val allowUnmuteBefore = c.config.int("allowUnmute")
        listOf("allowOpenCamera", "allowUnmute", "defaultCloseCamera", "defaultMute", "muteAll", "shareScreenPermission")
            .forEach { key -> body.get(key)?.takeIf { !it.isJsonNull }?.let { c.config.addProperty(key, it.asInt) } }
        broadcast(c, "updateConferenceConfig", configMessage(c, allowUnmuteBefore))
        return ok()
    }

    private fun configMessage(c: Conference, allowUnmuteBefore: Int) = c.config.deepCopy().apply {
        remove("conferenceId")
        addProperty("cid", c.conferenceId)
        addProperty("ts", System.currentTimeMillis())
        addProperty("allowUnmuteChangeToTrue", allowUnmuteBefore == 0 && c.config.int("allowUnmute") == 1)
    }

    private fun topic(user: User, body: JsonObject): MockResponse {
        val (c, _) = hostOf(body.str("conferenceId"), user)
        val topic = body.str("topic")
        if (topic.isBlank()) fail(BAD_REQUEST, "topic is empty")
        c.topic = topic
        broadcast(c, "updateConferenceTopic", JsonObject().apply {
            addProperty("newTopic", topic)
            addProperty("cid", c.conferenceId)
            addProperty("ts", System.currentTimeMillis())
        })
        return ok()
    }

    private fun muteAll(user: User, body: JsonObject): MockResponse {
        val (c, host) = hostOf(body.str("conferenceId"), user)
        val allowUnmuteBefore = c.config.int("allowUnmute")
        c.config.addProperty("muteAll", 1)
        c.config.addProperty("allowUnmute", body.int("allowUnmute", 1))
        c.participants.values.filter { it.online && it.role != 1 && it !== host }.forEach { p ->
            p.mic = 0
            push(p.user.userId, "muteMic", mediaMessage(c, user))
        }
        broadcast(c, "updateConferenceConfig", configMessage(c, allowUnmuteBefore))
        return ok()
    }

    private fun mediaMessage(c: Conference, host: User) = JsonObject().apply {
        addProperty("cid", c.conferenceId)
        addProperty("ts", System.currentTimeMillis())
        add("host", userJson(host, c.participants[host.userId], c.conferenceId))
    }

    private fun target(c: Conference, body: JsonObject): Participant {
        val id = body.getAsJsonObject("targetParticipant")?.strOrNull("userId") ?: fail(BAD_REQUEST, "missing targetParticipant")
        return c.participants.values.firstOrNull { (it.user.userId == id || it.user.userIdL.toString() == id) && it.online }
            ?: fail(NOT_FOUND, "participant not in the conference")
    }

    /** Closing takes effect at once; opening asks the participant, who opens it or refuses. */
    private fun targetMedia(user: User, body: JsonObject, mic: Boolean, open: Boolean): MockResponse {
        val (c, _) = hostOf(body.str("conferenceId"), user)
        val p = target(c, body)
        val type = when {
            mic && open -> "requestOpenMic"
            mic -> "muteMic"
            open -> "requestOpenCamera"
            else -> "muteCamera"
        }
        if (!open) {
            if (mic) p.mic = 0 else p.camera = 0
        }
        push(p.user.userId, type, mediaMessage(c, user))
        return ok()
    }

    private fun rejectInvitation(user: User, body: JsonObject, type: String): MockResponse {
        val (c, _) = member(body.str("conferenceId"), user)
        val host = target(c, body)
        push(host.user.userId, type, mediaMessage(c, user))
        return ok()
    }

    private fun kickOut(user: User, body: JsonObject): MockResponse {
        val (c, _) = hostOf(body.str("conferenceId"), user)
        val p = target(c, body)
        if (p.role == 1) fail(FORBIDDEN, "the host can't be removed")
        push(p.user.userId, "kickOff", JsonObject().apply {
            addProperty("cid", c.conferenceId)
            addProperty("ts", System.currentTimeMillis())
            addProperty("reason", "KICK_OUT")
            add("host", userJson(user, c.participants[user.userId], c.conferenceId))
        })
        leaveConference(c, p.user, "kickOut")
        return ok()
    }

    private fun cohost(user: User, body: JsonObject): MockResponse {
        val (c, _) = hostOf(body.str("conferenceId"), user, coHostToo = false)
        val p = target(c, body)
        val action = body.int("action")
        p.role = if (action == 1) 3 else 0
        broadcast(c, "updateConferenceCohost", JsonObject().apply {
            addProperty("cid", c.conferenceId)
            addProperty("action", action)
            add("cohost", JsonObject().apply {
                addProperty("userId", p.user.userId)
                addProperty("deviceId", p.deviceId)
                addProperty("userIdL", p.user.userIdL)
            })
        })
        return ok()
    }

    private fun changeHost(c: Conference, old: Participant, new: Participant, action: Int) {
        old.role = 0
        new.role = 1
        broadcast(c, "updateConferenceHost", JsonObject().apply {
            addProperty("cid", c.conferenceId)
            addProperty("action", action)
            addProperty("ts", System.currentTimeMillis())
            add("newHost", userJson(new.user, new, c.conferenceId))
            add("oldHost", userJson(old.user, old, c.conferenceId))
        })
    }

    private fun handover(user: User, body: JsonObject): MockResponse {
        val (c, host) = hostOf(body.str("conferenceId"), user, coHostToo = false)
        val p = target(c, body)
        changeHost(c, host, p, 2)
        return ok()
    }

    /** The conference's creator takes the host role back. */
    private fun withdrawal(user: User, body: JsonObject): MockResponse {
        val (c, p) = member(body.str("conferenceId"), user)
        if (c.creator !== user) fail(FORBIDDEN, "only the creator can take the host role back")
        val host = c.host() ?: fail(NOT_FOUND, "no host")
        if (host !== p) changeHost(c, host, p, 2)
        return ok()
    }

    private fun hand(user: User, id: String, raise: Boolean): MockResponse {
        val (c, p) = member(id, user)
        p.raiseHand = if (raise) 1 else 0
        p.raiseHandTime = if (raise) System.currentTimeMillis() else 0
        broadcast(c, if (raise) "participantRaiseHand" else "participantLowerHand", JsonObject().apply {
            addProperty("cid", c.conferenceId)
            if (raise) addProperty("raiseHandTime", p.raiseHandTime)
            add("participant", userJson(user, p, c.conferenceId))
        })
        return ok()
    }

    /** The host lowers the hands of all or of the listed participants. */
    private fun hostHand(user: User, body: JsonObject): MockResponse {
        val (c, _) = hostOf(body.str("conferenceId"), user)
        val all = body.int("allUser") == 1
        val ids = body.getAsJsonArray("targetParticipants")?.map { it.asJsonObject.str("userId") }.orEmpty()
        val lowered = c.participants.values.filter { it.online && (all || it.user.userId in ids || it.user.userIdL.toString() in ids) }
        lowered.forEach { it.raiseHand = 0; it.raiseHandTime = 0 }
        broadcast(c, "lowerHand", JsonObject().apply {
            addProperty("cid", c.conferenceId)
            addProperty("allUser", if (all) 1 else 0)
            addProperty("action", body.int("action"))
            add("participants", JsonArray().apply { lowered.forEach { add(userJson(it.user, it, c.conferenceId)) } })
        })
        return ok()
    }

    /*----------------- chat -----------------*/

    private fun pullChat(user: User, body: JsonObject): MockResponse {
        val (c, _) = member(body.str("conferenceId"), user)
        val limit = body.int("limit", 20).coerceAtLeast(0)
        val before = body.get("minSeqId")?.asLong ?: 0L
        // minSeqId > 0 asks for the page that ends just at or before that seq; 0 for the newest
        val end = if (before > 0) before.coerceAtMost(c.chat.size.toLong()).toInt() else c.chat.size
        val start = (end - limit - body.int("offset")).coerceAtLeast(0)
        val page = c.chat.subList(start, (start + limit).coerceAtMost(end))
        return ok(JsonObject().apply { add("msg", JsonArray().apply { page.forEach { add(it) } }) })
    }

    private fun sendChat(user: User, body: JsonObject): MockResponse {
        val (c, _) = member(body.str("conferenceId"), user)
        val sent = try {
            CommonImMessage.parseFrom(Base64.getDecoder().decode(body.str("msg")))
        } catch (e: Exception) {
            fail(BAD_REQUEST, "malformed message")
        }
        var now = System.currentTimeMillis()
        if (now <= c.lastChatTime) now = c.lastChatTime + 1
        c.lastChatTime = now
        val stored = sent.toBuilder()
            .setMsgId(UUID.randomUUID().toString())
            .setSeq(++c.chatSeq)
            .setTimestamp(now)
            .setSessionId(c.conferenceId)
            .setFrom(ImUser.newBuilder().setApp(COMPANY).setUid(user.userIdL.toString())
                .setName(user.username).setAvatar(user.photoUrl).setUserId(user.userId))
            .build()
        val encoded = Base64.getEncoder().encodeToString(stored.toByteArray())
        c.chat.add(encoded)
        c.participants.values.filter { it.online && it.user !== user }.forEach { p ->
            sendTo(p.user.userId, qarth("im", com.google.gson.JsonPrimitive(encoded)))
        }
        return ok(JsonObject().apply { add("msg", JsonArray().apply { add(encoded) }) })
    }

    /*----------------- cloud recording -----------------*/

    private fun recordUpdate(c: Conference, state: Int, stopReason: Int) {
        val host = c.host()
        val owner = c.recordOwner ?: c.creator
        broadcast(c, "updateCloudRecord", JsonObject().apply {
            addProperty("cid", c.conferenceId)
            add("currentHost", host?.let { userJson(it.user, it, c.conferenceId) } ?: userJson(owner))
            add("owner", userJson(owner))
            addProperty("ownerName", owner.username)
            addProperty("state", state)
            addProperty("stopReason", stopReason)
            addProperty("ts", System.currentTimeMillis())
        })
    }

    private fun recordInvite(user: User, body: JsonObject): MockResponse {
        val (c, _) = member(body.str("conferenceId"), user)
        if (c.recordState == 1) fail(RECORDING_ALREADY, "already recording")
        c.participants.values.filter { it.online && (it.role == 1 || it.role == 3) }.forEach {
            push(it.user.userId, "requestCloudRecord", JsonObject().apply {
                addProperty("cid", c.conferenceId)
                add("inviter", userJson(user, c.participants[user.userId], c.conferenceId))
            })
        }
        return ok()
    }

    private fun recordStart(user: User, id: String): MockResponse {
        val (c, _) = hostOf(id, user)
        if (c.recordState == 1) fail(RECORDING_ALREADY, "already recording")
        c.recordState = 1
        c.recordOwner = user
        recordUpdate(c, 1, 0)
        return ok(JsonObject().apply { addProperty("creatorName", user.username) })
    }

    private fun recordStop(user: User, body: JsonObject): MockResponse {
        val (c, _) = hostOf(body.str("conferenceId"), user)
        if (c.recordState != 1) fail(BAD_REQUEST, "not recording")
        c.recordState = 2
        recordUpdate(c, 2, body.int("stopReason"))
        return ok()
    }

    private fun recordAccept(user: User, body: JsonObject): MockResponse = recordStart(user, body.str("conferenceId"))

    private fun recordReject(user: User, body: JsonObject): MockResponse {
        val (c, p) = hostOf(body.str("conferenceId"), user)
        val inviter = body.getAsJsonObject("inviter")?.strOrNull("userId") ?: fail(BAD_REQUEST, "missing inviter")
        push(inviter, "rejectCloudRecord", JsonObject().apply {
            addProperty("cid", c.conferenceId)
            add("currentHost", userJson(user, p, c.conferenceId))
        })
        return ok()
    }

    private fun recordStat(user: User): MockResponse {
        val recorded = conferences.values.count { it.recordOwner === user }
        return ok(JsonObject().apply {
            addProperty("totalNum", recorded)
            // The size is a fixed 1 MiB per conference the user recorded, since no recording is
            // ever made. A user who owns two recorded conferences gets totalSize 2097152, unlike
            // real recordings, whose sizes vary.
            addProperty("totalSize", recorded * 1024L * 1024L)
        })
    }

    /*----------------- schedules -----------------*/

    private fun scheduleJson(s: Schedule): JsonObject {
        val r = s.request
        val hosts = r.getAsJsonArray("hosts")?.mapNotNull { users[it.asString] }.orEmpty()
        return JsonObject().apply {
            addProperty("topic", r.str("topic"))
            addProperty("companyId", COMPANY)
            addProperty("conferenceNumber", s.number)
            addProperty("link", server.url("/j/${s.number}").toString())
            addProperty("createTime", s.createTime)
            addProperty("endTime", r.get("endTime").asLong)
            addProperty("scheduleId", s.scheduleId)
            addProperty("startTime", r.get("startTime").asLong)
            addProperty("state", s.state)
            addProperty("userId", s.owner.userId)
            addProperty("userIdL", s.owner.userIdL)
            addProperty("inviteeCount", invitees[s.scheduleId]?.size ?: 0)
            addProperty("inviterName", s.owner.username)
            add("host", userJson(s.owner))
            add("hosts", JsonArray().apply { hosts.forEach { add(userJson(it)) } })
            addProperty("shareTemplate", "${s.owner.username} invites you to \"${r.str("topic")}\", meeting ID ${s.number}")
            listOf("defaultMute", "defaultCloseCamera", "onlyInvitees", "onlyEmployees", "hasPwd").forEach { addProperty(it, r.int(it)) }
            add("pwd", r.get("pwd") ?: JsonNull.INSTANCE)
        }
    }

    private fun scheduleSave(user: User, body: JsonObject, scheduleId: String?): MockResponse {
        val topic = body.str("topic")
        if (topic.isBlank()) fail(BAD_REQUEST, "topic is empty")
        val start = body.get("startTime")?.asLong ?: fail(BAD_REQUEST, "missing startTime")
        val end = body.get("endTime")?.asLong ?: fail(BAD_REQUEST, "missing endTime")
        if (end <= start) fail(BAD_REQUEST, "the meeting ends before it starts")
        val s = if (scheduleId == null) {
            Schedule("s" + ids.incrementAndGet(), user, (100000000 + (Math.random() * 899999999).toLong()).toString())
                .also { schedules[it.scheduleId] = it }
        } else {
            schedules[scheduleId]?.takeIf { it.live } ?: fail(NOT_FOUND, "schedule not found")
        }
        if (s.owner !== user) fail(FORBIDDEN, "only its creator can change a schedule")
        s.request = body
        val invited = body.getAsJsonArray("invitees")?.map { it.asString }.orEmpty()
        invitees[s.scheduleId] = invited
        val message = JsonObject().apply {
            addProperty("conferenceNumber", s.number)
            addProperty("topic", topic)
            addProperty("startTime", start)
            addProperty("state", s.state)
            addProperty("endTime", end)
            addProperty("userIdL", user.userIdL)
            addProperty("userId", user.userId)
            addProperty("scheduleId", s.scheduleId)
            addProperty("ts", System.currentTimeMillis())
        }
        invited.filter { it != user.userId }.forEach { push(it, "updateScheduledConf", message) }
        return ok(scheduleJson(s))
    }

    private fun scheduleCancel(user: User, scheduleId: String): MockResponse {
        val s = schedules[scheduleId]?.takeIf { it.live } ?: fail(NOT_FOUND, "schedule not found")
        if (s.owner !== user) fail(FORBIDDEN, "only its creator can cancel a schedule")
        scheduleState(s, SCHEDULE_CANCELLED)
        return ok()
    }

    /** Moves the schedule to the state and tells its owner and invitees. */
    private fun scheduleState(s: Schedule, state: Int) {
        s.state = state
        val message = JsonObject().apply {
            addProperty("scheduleId", s.scheduleId)
            addProperty("state", state)
            addProperty("ts", System.currentTimeMillis())
        }
        (invitees[s.scheduleId].orEmpty() + s.owner.userId).toSet().forEach { push(it, "updateScheduledConfState", message) }
    }

    private fun scheduleList(user: User, onlyOwn: Boolean): MockResponse = ok(JsonArray().apply {
        schedules.values.filter { it.live && (it.owner === user || (!onlyOwn && user.userId in invitees[it.scheduleId].orEmpty())) }
            .sortedBy { it.request.get("startTime").asLong }
            .forEach { add(scheduleJson(it)) }
    })

    private fun scheduleInvitees(user: User, scheduleId: String): MockResponse {
        val s = schedules[scheduleId] ?: fail(NOT_FOUND, "schedule not found")
        if (s.owner !== user && user.userId !in invitees[scheduleId].orEmpty()) fail(FORBIDDEN, "not invited")
        return ok(JsonArray().apply { invitees[scheduleId].orEmpty().mapNotNull { users[it] }.forEach { add(userJson(it)) } })
    }

    /*----------------- websocket: push messages and channel signalling -----------------*/

    private inner class Connection(val userId: String, val deviceId: String) : WebSocketListener() {
        var socket: WebSocket? = null
        var channel: String? = null

        fun send(text: String) {
            socket?.send(text)
        }

        override fun onOpen(webSocket: WebSocket, response: Response) {
            synchronized(this@MeetingServer) {
                socket = webSocket
                sockets.getOrPut(userId) { ArrayList() }.add(this)
            }
        }

        override fun onMessage(webSocket: WebSocket, text: String) {
            synchronized(this@MeetingServer) {
                val frame = try {
                    JsonParser.parseString(text).takeIf { it.isJsonObject }?.asJsonObject
                } catch (e: Exception) {
                    null
                }
                if (frame != null && frame.has("rtc")) {
                    onSignal(this, frame)
                } else {
                    // an application message: to the other users of the channel
                    channel?.let { ch -> channels[ch].orEmpty().filter { it !== this }.forEach { it.send(text) } }
                }
            }
        }

        override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
            webSocket.close(1000, null)
        }

        override fun onClosed(webSocket: WebSocket, code: Int, reason: String) = drop()

        override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) = drop()

        private fun drop() {
            synchronized(this@MeetingServer) {
                sockets[userId]?.remove(this)
                channel?.let { leaveChannel(this, it) }
            }
        }
    }

    private fun openWebSocket(token: String?, deviceId: String): MockResponse {
        val user = token?.let { tokens[it] }?.let { users[it] }
            ?: return MockResponse().setResponseCode(401)
        return MockResponse().withWebSocketUpgrade(Connection(user.userId, deviceId))
    }

    private fun signal(what: String, channel: String, userId: String?) = JsonObject().apply {
        addProperty("rtc", what)
        addProperty("channel", channel)
        userId?.let { addProperty("userId", it) }
    }.toString()

    private fun onSignal(connection: Connection, frame: JsonObject) {
        val channel = frame.strOrNull("channel") ?: return
        val c = conferences[channel]
        val p = c?.participants?.get(connection.userId)
        val uid = users[connection.userId]?.userIdL?.toString() ?: connection.userId
        when (frame.get("rtc").asString) {
            "join" -> {
                if (c == null || c.state != 1 || p == null || !p.online) {
                    connection.send(signal("joinFailed", channel, uid))
                    return
                }
                connection.channel?.takeIf { it != channel }?.let { leaveChannel(connection, it) }
                connection.channel = channel
                p.inChannel = true
                val members = channels.getOrPut(channel) { LinkedHashSet() }
                connection.send(signal("joined", channel, uid))
                members.forEach { other ->
                    val otherUid = users[other.userId]?.userIdL?.toString() ?: other.userId
                    connection.send(signal("userJoined", channel, otherUid))
                    c.participants[other.userId]?.let { op ->
                        connection.send(JsonObject().apply {
                            addProperty("rtc", "audio"); addProperty("channel", channel)
                            addProperty("userId", otherUid); addProperty("mute", op.mic == 0)
                        }.toString())
                    }
                    other.send(signal("userJoined", channel, uid))
                }
                members.add(connection)
                if (frame.has("audioMute")) p.mic = if (frame.get("audioMute").asBoolean) 0 else p.mic
            }
            "leave" -> leaveChannel(connection, channel)
            "audio", "video" -> {
                val mute = frame.get("mute").asBoolean
                if (p != null) {
                    if (frame.get("rtc").asString == "audio") p.mic = if (mute) 0 else 1 else p.camera = if (mute) 0 else 1
                }
                channels[channel].orEmpty().filter { it !== connection }.forEach {
                    it.send(JsonObject().apply {
                        addProperty("rtc", frame.get("rtc").asString); addProperty("channel", channel)
                        addProperty("userId", uid); addProperty("mute", mute)
                    }.toString())
                }
            }
            "screen" -> {
                val on = frame.get("on").asBoolean
                if (c != null && p != null) {
                    c.sharingUserId = if (on) connection.userId else c.sharingUserId?.takeIf { it != connection.userId }
                    broadcast(c, if (on) "screenSharing" else "screenStopSharing", JsonObject().apply {
                        addProperty("cid", c.conferenceId)
                        addProperty("ts", System.currentTimeMillis())
                        add("sharingUser", userJson(p.user, p, c.conferenceId))
                    }, except = connection.userId)
                }
                channels[channel].orEmpty().filter { it !== connection }.forEach {
                    it.send(JsonObject().apply {
                        addProperty("rtc", "screen"); addProperty("channel", channel)
                        addProperty("userId", uid); addProperty("on", on)
                        frame.get("width")?.let { add("width", it); add("height", frame.get("height")) }
                    }.toString())
                }
            }
        }
    }

    private fun leaveChannel(connection: Connection, channel: String) {
        val members = channels[channel] ?: return
        if (!members.remove(connection)) return
        connection.channel = null
        conferences[channel]?.participants?.get(connection.userId)?.inChannel = false
        connection.send(signal("left", channel, null))
        val uid = users[connection.userId]?.userIdL?.toString() ?: connection.userId
        members.forEach { it.send(JsonObject().apply {
            addProperty("rtc", "userOffline"); addProperty("channel", channel)
            addProperty("userId", uid); addProperty("reason", 0)
        }.toString()) }
    }

    /** A member who left the conference also leaves its channel. */
    private fun channelOffline(channel: String, userId: String, reason: Int) {
        channels[channel]?.filter { it.userId == userId }?.forEach { leaveChannel(it, channel) }
    }

    private fun qarth(type: String, message: JsonElement): String = JsonObject().apply {
        addProperty("version", "1.0")
        addProperty("timestamp", System.currentTimeMillis())
        addProperty("seqId", ++seqId)
        addProperty("type", type)
        add("message", message)
        addProperty("source", 0)
    }.toString()

    private fun sendTo(userId: String, text: String) {
        sockets[userId].orEmpty().forEach { it.send(text) }
    }

    private fun push(userId: String, type: String, message: JsonObject) = sendTo(userId, qarth(type, message))

    private fun broadcast(c: Conference, type: String, message: JsonObject, except: String? = null) {
        val text = qarth(type, message)
        c.participants.values.filter { it.online && it.user.userId != except }.forEach { sendTo(it.user.userId, text) }
    }
}
