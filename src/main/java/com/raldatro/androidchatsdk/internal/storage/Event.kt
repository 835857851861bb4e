package com.raldatro.androidchatsdk.internal.storage

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type
import kotlinx.serialization.Serializable

/**
 * The kinds of event the widget sends through the bridge's handleEvent.
 */
enum class EventType {
    ServerConfiguration,
    AuthenticationSuccess,
    Message,
    AppInitialized
}

/**
 * An event from the widget; its "type" field names the kind.
 */
@Serializable
abstract class Event {
    abstract val type: EventType
}

data class ServerConfigurationEvent(
    val clusterUrl: String = "",
    val raldatroSite: String = "",
    val raldatroStage: String = "",
    val eventHost: String = "",
    val orgId: String = "",
    val providerId: String = ""
) : Event() {
    override val type: EventType get() = EventType.ServerConfiguration
}

data class AuthenticationSuccessEvent(val raldatroCustomerId: String = "") : Event() {
    override val type: EventType get() = EventType.AuthenticationSuccess
}

class AppInitializedEvent : Event() {
    override val type: EventType get() = EventType.AppInitialized
}

/**
 * Picks the event class from the "type" field; an unknown type fails the parse.
 */
class EventDeserializer : JsonDeserializer<Event> {
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): Event {
        val eventClass = when (EventType.valueOf(json.asJsonObject.get("type").asString)) {
            EventType.ServerConfiguration -> ServerConfigurationEvent::class.java
            EventType.AuthenticationSuccess -> AuthenticationSuccessEvent::class.java
            EventType.Message -> MessageEvent::class.java
            EventType.AppInitialized -> AppInitializedEvent::class.java
        }
        return context.deserialize(json, eventClass)
    }
}
