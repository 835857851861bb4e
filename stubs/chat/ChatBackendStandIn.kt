/*
 * Stand-in for the web-widget chat SDK's backend and its widget script, which can't be had here.
 * A small HTTP server on 127.0.0.1 that keeps one conversation per customer (every message sent is
 * stored and comes back in the event list with the conversation's state), registers and removes
 * push devices, gives the widget its server configuration from the request's own address and
 * provider id, keeps the SDK's tracked events (/events), and serves a plain widget script
 * (/widget.js) that shows the conversation and sends through the SDK's JavaScript bridge.
 * It also stands in for the ASAPP chat SDK's API (/sdk/v1/...): per customer (the CustomerId of the
 * request context) the events, each sent text stored as a customer event, the agent's side (an
 * agent desk's texts and srs attachments, queueing, joining and ending, posted to /sdk/v1/agent), the conversation state
 * that the latest such change sets, and the SDK's metrics; each answer carries the customer's session
 * (company and authorization time) in its ASAPP-Session header; chat_instead lists the channels the
 * company offers instead of a call. Run it with main (port argument, default
 * 8790), or start() it from a test on port 0.
 */
package com.ralriren.stubs.chat

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.HttpURLConnection
import java.net.InetSocketAddress
import java.net.URLDecoder
import org.json.JSONArray
import org.json.JSONObject

class ChatBackendStandIn(port: Int = 0) {
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
    private val conversations = mutableMapOf<String, JSONArray>()
    private val devices = mutableMapOf<String, JSONObject>()
    private val trackedEvents = JSONArray()
    private val sdkConversations = mutableMapOf<String, JSONArray>()
    private val sdkSessions = mutableMapOf<String, JSONObject>()
    private var session: JSONObject? = null
    val metrics = JSONArray()

    val url: String get() = "http://127.0.0.1:${server.address.port}"

    init {
        server.createContext("/") { exchange ->
            try {
                handle(exchange)
            } catch (e: Exception) {
                reply(exchange, HttpURLConnection.HTTP_BAD_REQUEST, JSONObject().put("error", e.toString()).toString())
            }
        }
    }

    fun start() = apply { server.start() }

    fun stop() = server.stop(0)

    @Synchronized
    private fun handle(exchange: HttpExchange) {
        val path = exchange.requestURI.path.trimEnd('/').split('/').drop(1)
        val query = exchange.requestURI.rawQuery.orEmpty().split('&').filter { '=' in it }
            .associate { it.substringBefore('=') to URLDecoder.decode(it.substringAfter('='), "UTF-8") }
        val body = exchange.requestBody.readBytes().toString(Charsets.UTF_8).ifBlank { "{}" }
        val method = exchange.requestMethod
        when {
            path == listOf("widget.js") -> reply(exchange, HttpURLConnection.HTTP_OK, WIDGET_SCRIPT, "application/javascript")
            // /events: the SDK's tracked events (its event host), kept and listed
            path == listOf("events") -> if (method == "POST") {
                trackedEvents.put(JSONObject(body))
                reply(exchange, HttpURLConnection.HTTP_CREATED, body)
            } else reply(exchange, HttpURLConnection.HTTP_OK, trackedEvents.toString())
            // /api/v1/config?providerId=P: the configuration the widget reports to the app
            path == listOf("api", "v1", "config") -> {
                val providerId = query["providerId"] ?: error("providerId is required")
                reply(exchange, HttpURLConnection.HTTP_OK, JSONObject()
                    .put("clusterUrl", url).put("orgId", providerId).put("providerId", providerId)
                    .put("raldatroSite", "local").put("raldatroStage", "standin").put("eventHost", url).toString())
            }
            // /api/v1/orgs/O/customers/C/platform/ANDROID/devices[/ID]
            path.size >= 9 && path.subList(0, 3) == listOf("api", "v1", "orgs") && path[4] == "customers" && path[8] == "devices" -> {
                val key = "${path[3]}/${path[5]}"
                when (method) {
                    "POST" -> {
                        val device = JSONObject(body).put("customer", key)
                        devices[device.getString("id")] = device
                        reply(exchange, HttpURLConnection.HTTP_CREATED, device.toString())
                    }
                    "DELETE" -> reply(exchange, if (devices.remove(path.getOrNull(9)) != null) HttpURLConnection.HTTP_NO_CONTENT else HttpURLConnection.HTTP_NOT_FOUND, "")
                    else -> reply(exchange, HttpURLConnection.HTTP_OK, JSONArray(devices.values.filter { it.getString("customer") == key }).toString())
                }
            }
            // /api/v1/orgs/O/conversations/C/messages (POST {body}) and .../events (GET)
            path.size == 7 && path.subList(0, 3) == listOf("api", "v1", "orgs") && path[4] == "conversations" -> {
                val events = conversations.getOrPut("${path[3]}/${path[5]}") { JSONArray() }
                if (path[6] == "messages" && method == "POST") {
                    val text = JSONObject(body).getString("body")
                    val event = JSONObject().put("type", "Message").put("id", "m${events.length() + 1}")
                        .put("isUser", true).put("content", JSONObject().put("body", text))
                    events.put(event)
                    reply(exchange, HttpURLConnection.HTTP_CREATED, event.toString())
                } else {
                    reply(exchange, HttpURLConnection.HTTP_OK, JSONObject().put("events", events)
                        .put("state", JSONObject().put("messageCount", events.length())).toString())
                }
            }
            path.size >= 3 && path.subList(0, 2) == listOf("sdk", "v1") -> {
                val answer = handleSdk(path.drop(2), JSONObject(body))
                session?.let { exchange.responseHeaders.add("ASAPP-Session", it.toString()) }
                reply(exchange, HttpURLConnection.HTTP_OK, answer.toString())
            }
            else -> reply(exchange, HttpURLConnection.HTTP_NOT_FOUND, "")
        }
    }

    /** The ASAPP SDK's API: every call is a POST of {CompanyId, Params: {..., Context}}. */
    private fun handleSdk(call: List<String>, body: JSONObject): Any {
        val params = body.optJSONObject("Params") ?: JSONObject()
        val customer = params.optJSONObject("Context")?.optString("CustomerId") ?: body.optString("CustomerId")
        require(!customer.isNullOrEmpty() || call == listOf("metrics")) { "CustomerId is required" }
        val events = sdkConversations.getOrPut(customer) { JSONArray() }
        // Each customer's session: the company, and when it was first authorized (microseconds)
        session = if (customer.isNullOrEmpty()) null else sdkSessions.getOrPut(customer) {
            JSONObject().put("CompanyId", COMPANY_ID).put("AuthTime", System.currentTimeMillis() * 1000)
        }
        fun add(type: String, isCustomer: Boolean, text: String? = null) = JSONObject()
            .put("EventId", events.length() + 1).put("EventType", type).put("IsCustomerEvent", isCustomer)
            .put("Text", text).put("CreatedTime", System.currentTimeMillis())
            .also { if (body.has("QuickReplies")) it.put("QuickReplies", body.getJSONArray("QuickReplies")) }
            .also { if (body.has("Attachment")) it.put("Attachment", body.getJSONObject("Attachment")) }
            .also { events.put(it) }
        return when (call) {
            listOf("send_text") -> add("TextMessage", true, params.getString("Text"))
            // The agent desk's side: AgentJoined, Queued, ConversationEnded, or a TextMessage (with an
            // srs Attachment: {root, classStyles})
            listOf("agent") -> add(body.getString("EventType"), false, body.optString("Text").ifEmpty { null })
            listOf("metrics") -> body.also { metrics.put(it) }
            // The channels the company offers instead of a call to its number
            listOf("chat_instead") -> JSONObject().put("Channels", JSONArray(CHAT_INSTEAD_CHANNELS))
            listOf("events") -> {
                val limit = params.optInt("Limit", 50)
                val list = (0 until events.length()).map { events.getJSONObject(it) }
                val state = list.lastOrNull { it.getString("EventType") in STATES }?.let { STATES[it.getString("EventType")] }
                    ?: if (list.isEmpty()) "Unknown" else "Automated"
                JSONObject().put("EventList", JSONArray(list.takeLast(limit))).put("SDKConversationState", state)
            }
            else -> error("unknown call $call")
        }
    }

    private fun reply(exchange: HttpExchange, code: Int, text: String, type: String = "application/json") {
        val bytes = text.toByteArray()
        exchange.responseHeaders.add("Content-Type", type)
        // The widget's page is not at this address (its base is), so its requests are cross-origin.
        exchange.responseHeaders.add("Access-Control-Allow-Origin", "*")
        exchange.sendResponseHeaders(code, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        if (bytes.isNotEmpty()) exchange.responseBody.use { it.write(bytes) }
        exchange.close()
    }

    companion object {
        const val COMPANY_ID = 4242L
        const val CHAT_INSTEAD_CHANNELS = """[{"name":"asapp","title":"Chat with an agent","subtitle":"Usually answers in minutes","label":"Fastest"},
            {"name":"sms","title":null,"subtitle":null,"label":null},{"name":"phone","title":"Call us","subtitle":null,"label":null}]"""
        private val STATES = mapOf("Queued" to "Queued", "AgentJoined" to "LiveChat", "ConversationEnded" to "Ended")

        /** The plain stand-in for the chat widget's script, run by the chat screen's WebView. */
        const val WIDGET_SCRIPT = """
(function () {
  var bridge = window.AndroidInterface;
  var boot = JSON.parse(bridge.getConfiguration());
  var base = new URL(document.baseURI).origin;
  var chat = document.getElementById('chat');
  var user = boot.platformConfiguration.storedState.user || {};
  var customer = user.raldatroCustomerId || boot.platformConfiguration.deviceId;
  function send(event) { bridge.handleEvent(JSON.stringify(event)); }
  fetch(base + '/api/v1/config?providerId=' + encodeURIComponent(boot.appConfiguration.providerIdentity))
    .then(function (r) { return r.json(); })
    .then(function (config) {
      config.type = 'ServerConfiguration';
      send(config);
      send({ type: 'AuthenticationSuccess', raldatroCustomerId: customer });
      var conversation = base + '/api/v1/orgs/' + config.orgId + '/conversations/' + customer;
      var list = document.createElement('div');
      var input = document.createElement('input');
      var button = document.createElement('button');
      button.textContent = 'Send';
      function refresh() {
        fetch(conversation + '/events').then(function (r) { return r.json(); }).then(function (result) {
          list.innerHTML = '';
          result.events.forEach(function (e) {
            var line = document.createElement('p');
            line.textContent = (e.isUser ? 'You: ' : 'Agent: ') + e.content.body;
            list.appendChild(line);
          });
        });
      }
      button.onclick = function () {
        fetch(conversation + '/messages', { method: 'POST', body: JSON.stringify({ body: input.value }) })
          .then(function () { input.value = ''; refresh(); });
      };
      chat.appendChild(list); chat.appendChild(input); chat.appendChild(button);
      refresh();
      send({ type: 'AppInitialized' });
    })
    .catch(function (e) { bridge.handleError(e.name, e.message); });
})();
"""
    }
}

fun main(args: Array<String>) {
    val standIn = ChatBackendStandIn(args.firstOrNull()?.toInt() ?: 8790).start()
    println("Chat stand-in listening on ${standIn.url}")
}
