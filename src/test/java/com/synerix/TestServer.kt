package com.synerix

import android.os.Looper
import com.synerix.utils.CommonMethods
import com.synerix.utils.SharedPref
import com.synerix.web.WebServices
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okhttp3.mockwebserver.SocketPolicy
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import java.time.LocalDateTime
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit

/** The scripted backend of the tests: one MockWebServer for the run, which the app reaches through the
 *  `synerix.baseUrl` setting. Each test scripts the replies of the paths it calls (path below /api/). */
object TestServer {
    private val replies = ConcurrentHashMap<String, MockResponse>()
    val requests = CopyOnWriteArrayList<RecordedRequest>()
    private val server = MockWebServer().apply {
        dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                requests.add(request)
                return replies[path(request)]
                    ?: MockResponse().setResponseCode(404).setBody("""{"success":false,"status":404,"message":"No reply scripted"}""")
            }
        }
        start()
        System.setProperty("synerix.baseUrl", url("/api/").toString())
    }

    private fun path(request: RecordedRequest) = request.requestUrl!!.encodedPath.removePrefix("/api/")

    fun url(path: String): String = server.url("/$path").toString()

    /** Forgets the replies and requests of the test before. */
    fun reset() {
        server.port
        replies.clear()
        requests.clear()
    }

    fun reply(path: String, json: String, code: Int = 200, delayMillis: Long = 0) {
        replies[path] = MockResponse().setResponseCode(code).setBody(json).setHeadersDelay(delayMillis, TimeUnit.MILLISECONDS)
    }

    /** The next calls of [path] lose their connection before any answer. */
    fun drop(path: String) {
        replies[path] = MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AT_START)
    }

    /** The last request made to [path], or null. */
    fun last(path: String): RecordedRequest? = requests.lastOrNull { path(it) == path }

    /** Runs the main looper (and [millis] of its clock) until no request is on its way and nothing is left to run. */
    fun settle(millis: Long = 0) {
        val looper = shadowOf(Looper.getMainLooper())
        val calls = WebServices.httpClient.dispatcher
        if (millis > 0) looper.idleFor(Duration.ofMillis(millis))
        val end = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < end) {
            looper.idle()
            if (calls.runningCallsCount() == 0 && calls.queuedCallsCount() == 0) {
                looper.idle()
                if (calls.runningCallsCount() == 0) return
            }
            Thread.sleep(10)
        }
    }
}

/** The user of the tests as the server sends it (`data` of signup/login), created [daysAgo] days ago. */
fun user(daysAgo: Long = 0): String {
    val created = LocalDateTime.now(ZoneOffset.UTC).minusDays(daysAgo).format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"))
    return """{"id":7,"email":"ann@example.com","first_name":"Ann","last_name":"Lee","country_code":"+1","mobile":"",
        "created_at":"$created","updated_at":"$created","device_token":"t","device_type":"Android","lat":"","lng":"",
        "qr_code":"${TestServer.url("media/qr-7.svg")}","card_frequency":"1 Month","subscription_expiry_date":null}"""
}

/** Stores a session as SignInFragment does after `login` answered [user]: token, id, and the trial's end
 *  counted by the app's own date rules from `created_at`. */
fun signIn(daysAgo: Long = 0) {
    val data = com.google.gson.Gson().fromJson(user(daysAgo), com.synerix.fragment.signUp.model.SignUpData::class.java)
    val prefs = SharedPref.getInstance()
    prefs.setBoolean("social_login", false)
    prefs.setString("user_id", data.id.toString())
    prefs.setString("access_token", "tok123")
    prefs.setString("card_frequency", data.card_frequency)
    prefs.setString("qr_code", data.qr_code)
    prefs.setString("user_data", com.google.gson.Gson().toJson(data))
    prefs.setString("subscriptionDate", CommonMethods.getDateAfter30DayFromCurrentDate(CommonMethods.getDateForDisplay(data.created_at)))
}
