/*
 * Stand-in for the ZenriRel collection endpoint (the ServerDirect "mobile" URL), an outside
 * analytics server that can't be had here. It listens on 127.0.0.1; the app reaches it through
 * the bt_endpoint setting (values/zenrirel_strings.xml). It keeps every event it is sent, in
 * memory and on standard output, and answers as the tracker expects: 200 with the
 * X-BT-Fired-Tag-Count and X-BT-Matched-Page-Count headers.
 *
 * Start: java -cp <classpath> com.zenrirel.standin.CollectionServerKt [port]   (default 8931)
 */
package com.zenrirel.standin

import com.sun.net.httpserver.HttpServer
import com.zenrirel.util.Encoder
import java.net.HttpURLConnection
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.Collections

class CollectionServer(port: Int = DEFAULT_PORT) : AutoCloseable {

    /** One received event: the site, the event name (sent as Referer) and its parameters. */
    data class Event(val site: String?, val name: String?, val parameters: Map<String, String>)

    val events: MutableList<Event> = Collections.synchronizedList(mutableListOf())

    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)

    init {
        server.createContext("/mobile") { exchange ->
            val parameters = Encoder.decodeParameters(exchange.requestURI.rawQuery ?: "")
            val site = parameters["site"]
            val event = Event(site, exchange.requestHeaders.getFirst("Referer"), parameters - "site")
            events += event
            println("zenrirel collection: $event")
            // One tag (this store) fires for every event that names its site
            val fired = if (site.isNullOrEmpty()) 0 else 1
            exchange.responseHeaders.add("X-BT-Fired-Tag-Count", fired.toString())
            exchange.responseHeaders.add("X-BT-Matched-Page-Count", if (event.name.isNullOrEmpty()) "0" else "1")
            exchange.sendResponseHeaders(if (site.isNullOrEmpty()) HttpURLConnection.HTTP_BAD_REQUEST else HttpURLConnection.HTTP_OK, -1)
            exchange.close()
        }
        server.start()
    }

    val port: Int get() = server.address.port

    override fun close() = server.stop(0)

    companion object {
        const val DEFAULT_PORT = 8931
    }
}

fun main(args: Array<String>) {
    val server = CollectionServer(args.firstOrNull()?.toInt() ?: CollectionServer.DEFAULT_PORT)
    println("zenrirel collection endpoint stand-in on http://127.0.0.1:${server.port}/mobile")
}
