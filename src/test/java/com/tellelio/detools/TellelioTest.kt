/*
 * Exercises the JSON network controller, the cached request and the update-info store against an
 * HTTP server bound to loopback in each test instance. The server's /feed context counts hits,
 * /echo returns the X-Token request header, and /list returns a top-level array. These let each
 * test check through the server how many requests it received. Results come back through
 * RecordingHandler or through broadcasts, and waitFor idles the main looper until they arrive.
 */
package com.tellelio.detools

import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Looper
import org.robolectric.RuntimeEnvironment
import com.sun.net.httpserver.HttpServer
import com.tellelio.detools.backend.CachedRequest
import com.tellelio.detools.backend.DECache
import com.tellelio.detools.config.FeedConfig
import com.tellelio.detools.network.JsonNetworkResponseHandler
import com.tellelio.detools.network.NetworkController
import com.tellelio.detools.network.Request
import com.tellelio.detools.network.SimpleJsonNetworkController
import com.tellelio.detools.network.SimpleNetworkController
import com.tellelio.detools.utils.UpdateUtils
import org.apache.http.message.BasicNameValuePair
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.net.InetAddress
import java.net.HttpURLConnection
import java.net.InetSocketAddress
import java.security.KeyStore
import javax.crypto.spec.SecretKeySpec
import java.util.concurrent.atomic.AtomicInteger

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TellelioTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    /**
     * Counts requests to /feed across one test. An assertion that it stays at 1 or 0 shows that a
     * throttled, cached or failed request never reached the server.
     */
    private val hits = AtomicInteger()
    /**
     * Port 0 binds a free ephemeral port, and a backlog of 0 uses the system default. The server
     * is started here, so the port is known when the URL fields below read it.
     */
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0).apply {
        createContext("/feed") { exchange ->
            val body = """{"hits":${hits.incrementAndGet()}}""".toByteArray()
            exchange.sendResponseHeaders(HttpURLConnection.HTTP_OK, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        createContext("/echo") { exchange ->
            val body = """{"token":"${exchange.requestHeaders.getFirst("X-Token") ?: ""}"}""".toByteArray()
            exchange.sendResponseHeaders(HttpURLConnection.HTTP_OK, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        createContext("/list") { exchange ->
            val body = "[1,2]".toByteArray()
            exchange.sendResponseHeaders(HttpURLConnection.HTTP_OK, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        start()
    }
    private val url = "http://127.0.0.1:${server.address.port}/feed"
    private val echo = "http://127.0.0.1:${server.address.port}/echo"

    @After
    fun stopServer() = server.stop(0)

    /**
     * Idles the main looper between checks so that callbacks posted to it get delivered. The final
     * assertTrue fails the test if the condition is still false after ten seconds.
     */
    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertTrue(done())
    }

    @Test
    fun jsonControllerFetchesTheConfiguredFeedThenThrottlesIt() {
        FeedConfig.setConfig(context, "feed", url, 60_000, FeedConfig.REFRESH_PERIOD_NONE, FeedConfig.TIMEOUT_PERIOD_DEFAULT)
        val request = Request().apply { configureRequest(FeedConfig.getConfig(context, "feed")) }
        val handler = RecordingHandler()
        val controller = SimpleJsonNetworkController(context)

        controller.startRequest(request, handler)
        waitFor { handler.result != null }
        assertEquals(1, handler.result!!.getInt("hits"))

        // This is checked without waiting, so the throttle is reported from within startRequest
        // itself. The hit count of 1 shows that no second fetch happened.
        controller.startRequest(request, handler)
        assertTrue(handler.throttled)
        assertEquals(1, hits.get())
    }

    @Test
    fun jsonControllerHandsATopLevelArrayOnAsTextThenThrottlesIt() {
        FeedConfig.setConfig(context, "list", "http://127.0.0.1:${server.address.port}/list", 60_000, FeedConfig.REFRESH_PERIOD_NONE, FeedConfig.TIMEOUT_PERIOD_DEFAULT)
        val request = Request().apply { configureRequest(FeedConfig.getConfig(context, "list")) }
        val handler = RecordingHandler()
        val controller = SimpleJsonNetworkController(context)

        controller.startRequest(request, handler)
        waitFor { handler.text != null }
        assertEquals("[1,2]", handler.text)
        controller.startRequest(request, handler)
        assertTrue(handler.throttled)
    }

    @Test
    fun aRequestsHeadersGoWithItAloneNotWithTheNextRequest() {
        // One controller serves both requests, and distinct query strings keep their URLs apart.
        // The empty token on the second shows that headers are not kept on the controller.
        val controller = SimpleJsonNetworkController(context)
        val first = RecordingHandler()
        controller.startRequest(Request().apply { setUrl("$echo?n=1"); addHeader(BasicNameValuePair("X-Token", "a")) }, first)
        waitFor { first.result != null }
        assertEquals("a", first.result!!.getString("token"))

        val second = RecordingHandler()
        controller.startRequest(Request().apply { setUrl("$echo?n=2") }, second)
        waitFor { second.result != null }
        assertEquals("", second.result!!.getString("token"))
    }

    @Test
    fun aKeyStoreWithTheWrongPasswordFailsTheRequest() {
        // An in-memory PKCS12 store, loaded empty and given one secret-key entry that is protected
        // by the password "right".
        val keyStore = KeyStore.getInstance("PKCS12").apply {
            load(null, null)
            setEntry("key", KeyStore.SecretKeyEntry(SecretKeySpec(ByteArray(16), "AES")), KeyStore.PasswordProtection("right".toCharArray()))
        }
        val handler = RecordingHandler()
        // The failure is asserted right after the call, so it is reported synchronously. A hit
        // count of 0 means no connection was made.
        SimpleJsonNetworkController(context).apply { setKeyStore(keyStore, "wrong") }.startRequest(Request().apply { setUrl(url) }, handler)
        assertEquals(NetworkController.ERROR_SSL, handler.failed)
        assertEquals(0, hits.get())
    }

    @Test
    fun theSelfSignedLevelFailsTheRequest() {
        val handler = RecordingHandler()
        // The server speaks plain HTTP, and this level still yields ERROR_SSL before any hit
        // reaches it.
        SimpleJsonNetworkController(context).apply { setSslSecurityLevel(SimpleNetworkController.SSL_SECURITY_ALLOW_SELF_SIGNED) }
            .startRequest(Request().apply { setUrl(url) }, handler)
        assertEquals(NetworkController.ERROR_SSL, handler.failed)
        assertEquals(0, hits.get())
    }

    /** Keeps what a JSON request hands its handler: the object, the text, whether it was throttled, and the failure's code. */
    private class RecordingHandler : JsonNetworkResponseHandler() {
        var result: JSONObject? = null
        var text: String? = null
        var throttled = false
        var failed: Int? = null
        /**
         * Both onSuccess overloads are recorded separately, so a test can tell a parsed object
         * from raw text.
         */
        override fun onSuccess(request: Request, response: JSONObject) { result = response }
        override fun onSuccess(request: Request, response: String) { text = response }
        override fun onStart(request: Request) {}
        override fun onThrottled(request: Request) { throttled = true }
        override fun onProgress(request: Request, percent: Float) {}
        override fun onFailed(request: Request, status: Int, message: String?, throwable: Throwable?) { failed = status }
        override fun onFinish(request: Request) {}
    }

    @Test
    fun cachedRequestBroadcastsTheResponseThenServesItFromTheCache() {
        // The shared cache must be initialized with a context before CachedRequest can store or
        // serve responses.
        DECache.getSharedInstance().initialize(context)
        val received = mutableListOf<Intent>()
        val first = CachedRequest.createRaw(context, url)
        // The receiver is registered under the first request's notification name. The second
        // request uses the same URL and is delivered to this same receiver.
        context.registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) { received += intent }
        }, IntentFilter(first.notificationName()), Context.RECEIVER_NOT_EXPORTED)

        first.performRequest(false)
        waitFor { received.isNotEmpty() }
        assertEquals("""{"hits":1}""", com.tellelio.detools.backend.Request.getIntentData(received[0]))
        // Each getBooleanExtra default is the opposite of the expected value, so a missing extra
        // fails the assertion.
        assertFalse(received[0].getBooleanExtra("is_cached_data", true))

        CachedRequest.createRaw(context, url).performRequest()
        // One idle suffices here, because the cached answer needs no network round trip before it
        // is broadcast.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(2, received.size)
        assertTrue(received[1].getBooleanExtra("is_cached_data", false))
        assertEquals(1, hits.get())
    }

    @Test
    fun updateInfoKeepsTheHighestVersionsAndTellsAboutUpdates() {
        UpdateUtils.setUpdateInfo(context, 5, 7, "https://example.invalid/app", "must update", "may update")
        // This second call is lower on both versions and passes null messages. The stored 5, 7 and
        // mandatory message remain unchanged.
        UpdateUtils.setUpdateInfo(context, 3, 6, "", null, null)

        val info = UpdateUtils.getUpdateInfo(context)
        assertEquals(5, info.mandatoryVersion)
        assertEquals(7, info.latestVersion)
        assertEquals("must update", info.mandatoryUpdateMessage)
        assertTrue(info.hasMandatoryUpdate())
    }
}
