/*
 * Keeps the SDK's state in one private SharedPreferences file as strings. The configuration,
 * message list, settings, device token and user are stored as JSON through the lenient nonstrict
 * codec, and the push token is stored raw. Loaders decode on each call and fall back to defaults
 * or null when the data is missing or won't parse. registerDeviceID and unregisterDeviceID combine
 * the stored device token, user, push token and configuration into an HTTP request. On a
 * successful response they save the token's new registration state and report it through
 * RaldatroSdk.eventCallback. updateUser merges a partial user onto the stored one before saving.
 */
package com.raldatro.androidchatsdk.internal.storage

import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import com.raldatro.androidchatsdk.RaldatroSdk
import com.raldatro.androidchatsdk.internal.network.RequestClient
import com.raldatro.androidchatsdk.models.ChatClientEvent
import com.raldatro.androidchatsdk.models.ErrorType
import com.raldatro.androidchatsdk.models.Settings
import kotlinx.serialization.json.Json
import kotlinx.serialization.SerializationException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Response
import java.io.IOException
import java.util.HashMap
import java.util.UUID
import java.util.concurrent.TimeUnit
import kotlin.reflect.full.memberProperties
import kotlin.reflect.full.primaryConstructor

/** Lenient JSON for stored and bridged payloads: unknown keys are skipped. */
internal val nonstrict = Json { ignoreUnknownKeys = true; isLenient = true }

/**
 * Holds no state of its own: every call reopens the same preferences file through the application
 * context, so any Context passed in reaches the same data.
 */
object Storage {
    private const val TAG = "Storage"
    private const val PREFS_FILENAME = "com.raldatro.androidchatsdk"
    private const val ConfigurationKey = "raldatro-configuration-key"
    private const val MessagesKey = "raldatro-messages-key"
    private const val SettingsKey = "raldatro-settings-key"
    /**
     * Unlike PushTokenKey, which holds the raw push token string, this key holds a JSON-encoded
     * DeviceToken with its id, registered flag and customer id.
     */
    private const val DeviceTokenKey = "raldatro-device-id-key"
    private const val PushTokenKey = "raldatro-push-token-key"
    private const val UserKey = "raldatro-user-key"

    /**
     * Builds the organisation base URL from the stored configuration, e.g. clusterUrl C and orgId
     * 7 give "C/api/v1/orgs/7". It returns null when no configuration parses, and both register
     * and unregister then quit without a request.
     */
    private fun getURL(context: Context): String? =
        loadConfiguration(context)?.let { "${it.clusterUrl}/api/v1/orgs/${it.orgId}" }

    /**
     * A missing key yields "" rather than null; registerDeviceID treats both alike through
     * isNullOrEmpty.
     */
    private fun loadPushToken(context: Context): String? =
        context.applicationContext.getSharedPreferences(PREFS_FILENAME, Context.MODE_PRIVATE)
            ?.getString(PushTokenKey, "")

    /**
     * Stores the token raw, not as JSON; saving it does not start a registration by itself.
     */
    fun savePushToken(context: Context, token: String) {
        context.applicationContext.getSharedPreferences(PREFS_FILENAME, Context.MODE_PRIVATE)!!.edit()
            ?.let {
                it.putString(PushTokenKey, token)
                it.apply()
            }
    }

    /**
     * Raw string read for any key; a missing key yields "", not null.
     */
    fun load(context: Context, key: String): String? =
        context.applicationContext.getSharedPreferences(PREFS_FILENAME, Context.MODE_PRIVATE)
            ?.getString(key, "")

    /**
     * Read-modify-write of the whole list: the message is appended at the end and the full list is
     * re-encoded under one key. If the stored list does not parse, getMessages returns an empty
     * list, so the old data is replaced by just this message.
     */
    fun addMessage(context: Context, message: Message) {
        val newMessages = getMessages(context).messages.toMutableList()
        newMessages.add(message)
        val messages = Messages(newMessages)
        context.applicationContext.getSharedPreferences(PREFS_FILENAME, Context.MODE_PRIVATE)!!.edit()
            ?.let {
                it.putString(
                    MessagesKey,
                    nonstrict.encodeToString(Messages.serializer(), messages)
                )
                it.apply()
            }
    }

    /**
     * After removal, getMessages finds "" and returns an empty Messages.
     */
    fun clearMessages(context: Context) {
        context.applicationContext.getSharedPreferences(PREFS_FILENAME, Context.MODE_PRIVATE)
            .edit()?.let {
                it.remove(MessagesKey)
                it.apply()
            }
    }

    /**
     * Applies the removal at once and then hands back the same editor, which the deleteX helpers
     * below return as well.
     */
    fun delete(context: Context, key: String): SharedPreferences.Editor? =
        context.applicationContext.getSharedPreferences(PREFS_FILENAME, Context.MODE_PRIVATE).edit()
            ?.let {
                it.remove(key)
                it.apply()
                it
            }

    /**
     * With the configuration gone, getURL returns null and device registration calls send nothing.
     */
    fun deleteConfiguration(context: Context) = delete(context, ConfigurationKey)

    fun deleteDeviceToken(context: Context) = delete(context, DeviceTokenKey)

    fun deletePushToken(context: Context) = delete(context, PushTokenKey)

    fun deleteSettings(context: Context) = delete(context, SettingsKey)

    fun deleteUser(context: Context) = delete(context, UserKey)

    /**
     * A missing key gives "", which fails to decode like any malformed string, so both cases
     * return an empty Messages rather than null.
     */
    fun getMessages(context: Context): Messages {
        context.applicationContext.getSharedPreferences(PREFS_FILENAME, Context.MODE_PRIVATE)?.let {
            it.getString(MessagesKey, "")?.let { messagesString ->
                try {
                    return nonstrict.decodeFromString(Messages.serializer(), messagesString)
                } catch (_: SerializationException) {
                    // Well that didn't work :(
                    return Messages()
                }
            }
        }
        // Reached only when the preferences lookup itself yields null.
        return Messages()
    }

    fun loadConfiguration(context: Context): Configuration? {
        context.applicationContext.getSharedPreferences(PREFS_FILENAME, Context.MODE_PRIVATE)?.let {
            it.getString(ConfigurationKey, "")?.let { configurationString ->
                try {
                    // Unparseable or missing data yields null, as does an empty preferences lookup.
                    return nonstrict.decodeFromString(Configuration.serializer(), configurationString)
                } catch (_: SerializationException) {
                    // Well that didn't work :(
                    return null
                }
            }
        }
        return null
    }

    /**
     * Always returns a token. A stored token that decodes is written back unchanged. A missing or
     * unreadable one is replaced by a new random UUID id, and that token is saved so later calls
     * return the same id.
     */
    fun loadDeviceToken(context: Context): DeviceToken {
        context.applicationContext.getSharedPreferences(PREFS_FILENAME, Context.MODE_PRIVATE)?.let {
            it.getString(DeviceTokenKey, "")?.let { deviceTokenString ->
                try {
                    val token = nonstrict.decodeFromString(DeviceToken.serializer(), deviceTokenString)
                    saveDeviceToken(context, token)
                    return token
                } catch (_: SerializationException) {
                    // Well that didn't work :(
                    val token = DeviceToken(UUID.randomUUID().toString())
                    saveDeviceToken(context, token)
                    return token
                }
            }
        }
        val token = DeviceToken(UUID.randomUUID().toString())
        saveDeviceToken(context, token)
        return token
    }

    /**
     * Unlike loadConfiguration, a missing key ("") or bad JSON yields a default Settings() rather
     * than null; null comes only from a null preferences lookup.
     */
    fun loadSettings(context: Context): Settings? {
        context.applicationContext.getSharedPreferences(PREFS_FILENAME, Context.MODE_PRIVATE)?.let {
            it.getString(SettingsKey, "")?.let { settingsString ->
                try {
                    return nonstrict.decodeFromString(Settings.serializer(), settingsString)
                } catch (_: SerializationException) {
                    // Well that didn't work :(
                    return Settings()
                }
            }
        }
        return null
    }

    /**
     * Checks contains first, so an absent key skips decoding. A parse failure is only logged and
     * falls through to the RaldatroInternalUser(null) fallback, just like an absent key.
     */
    fun loadUser(context: Context): RaldatroInternalUser {
        context.applicationContext.getSharedPreferences(PREFS_FILENAME, Context.MODE_PRIVATE).let {
            if (it.contains(UserKey)) {
                val userString = it.getString(UserKey, "")
                if (userString != null) {
                    try {
                        return nonstrict.decodeFromString(RaldatroInternalUser.serializer(), userString)
                    } catch (e: SerializationException) {
                        Log.e(TAG, "Error parsing user from internal store!")
                    }
                }
            }
        }
        return RaldatroInternalUser(null)
    }

    /**
     * Each precondition below (non-blank email, non-empty customer id, non-empty push token,
     * stored configuration) ends the call with at most a debug log and no error event. Note that
     * loadDeviceToken may already have created and saved a new id by then.
     */
    fun registerDeviceID(context: Context) {
        // Registers the device token, overwriting any earlier registration
        var deviceID = loadDeviceToken(context)
        // Being registered only logs here; the request is still sent and the stored registration
        // is overwritten on success.
        if (deviceID.registered) {
            Log.d(TAG, "registerDeviceID: Already registered... overwriting...")
        }
        val user = loadUser(context)
        val email = user.email
        if (email.isNullOrBlank()) {
            Log.d(TAG, "registerDeviceID: Not registering without an email")
            return
        }
        val internalCustomerID = user.raldatroCustomerId
        if (internalCustomerID.isNullOrEmpty()) {
            Log.d(TAG, "registerDeviceID: Can't register without raldatroCustomerId")
            return
        }
        val pushToken = loadPushToken(context)
        if (pushToken.isNullOrEmpty()) {
            Log.d(TAG, "registerDeviceID: Can't register without a push token!")
            return
        }

        // Each call builds its own client with 30 second connect and read timeouts.
        val client = OkHttpClient().newBuilder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build()

        val rc = RequestClient(client)

        getURL(context)?.let { url ->
            val id = deviceID.value

            // The path uses the checked customer id, e.g. base +
            // "/customers/c1/platform/ANDROID/devices". In the body, "id" is this SDK's device
            // token id and "deviceToken" is the platform push token.
            rc.post(
                url + "/customers/${user.raldatroCustomerId}/platform/ANDROID/devices",
                mapOf(
                    "id" to id,
                    "deviceToken" to pushToken,
                    "channel" to "ANDROID",
                    "customerId" to internalCustomerID
                ),
                object : Callback {
                    // A network failure only emits the error; the stored token is left as it was.
                    override fun onFailure(call: Call, e: IOException) {
                        RaldatroSdk.eventCallback.sendError(ErrorType.PushTokenRegistrationError) }

                    // Only a successful HTTP response counts as success here and marks the token
                    // registered.
                    override fun onResponse(call: Call, response: Response) {
                        // use closes the response in both branches; the return leaves onResponse
                        // because use is inline.
                        response.use {
                            if (!it.isSuccessful) {
                                RaldatroSdk.eventCallback.sendError(ErrorType.PushTokenRegistrationError)
                                return
                            }
                            // The saved token takes the id captured before the request plus the
                            // customer id it was registered under; this runs on the callback's
                            // thread after post has returned.
                            saveDeviceToken(context, DeviceToken(id, registered = true, raldatroCustomerId = internalCustomerID))
                            RaldatroSdk.eventCallback
                                .sendEvent(ChatClientEvent.PushTokenRegistered)
                        }
                    }
                })
        }
    }

    /**
     * Stores the value raw under any key, overwriting what was there.
     */
    fun save(context: Context, key: String, value: String) {
        context.applicationContext.getSharedPreferences(PREFS_FILENAME, Context.MODE_PRIVATE)!!.edit()
            ?.let {
                it.putString(key, value)
                it.apply()
            }
    }

    /**
     * The next getURL call builds its URL from these values.
     */
    fun saveConfiguration(context: Context, config: Configuration) {
        context.applicationContext.getSharedPreferences(PREFS_FILENAME, Context.MODE_PRIVATE)!!.edit()
            ?.let {
                it.putString(
                    ConfigurationKey,
                    nonstrict.encodeToString(Configuration.serializer(), config)
                )
                it.apply()
            }
    }

    /**
     * Replaces the whole token record; there is no field-level merge.
     */
    fun saveDeviceToken(context: Context, deviceToken: DeviceToken) {
        context.applicationContext.getSharedPreferences(PREFS_FILENAME, Context.MODE_PRIVATE)!!.edit()
            ?.let {
                it.putString(
                    DeviceTokenKey,
                    nonstrict.encodeToString(DeviceToken.serializer(), deviceToken)
                )
                it.apply()
            }
    }

    /**
     * Settings are stored whole; loadSettings decodes them leniently, skipping unknown keys.
     */
    fun saveSettings(context: Context, settings: Settings) {
        context.applicationContext.getSharedPreferences(PREFS_FILENAME, Context.MODE_PRIVATE)!!.edit()
            ?.let {
                it.putString(
                    SettingsKey,
                    nonstrict.encodeToString(Settings.serializer(), settings)
                )
                it.apply()
            }
    }

    /**
     * Unlike register, this needs neither an email nor a push token. It uses the current user's
     * customer id rather than the one stored in the device token.
     */
    fun unregisterDeviceID(context: Context) {
        // Only a registered device token gets unregistered
        val deviceID = loadDeviceToken(context)
        if (!deviceID.registered) {
            Log.d(TAG, "unregisterDeviceID: Already unregistered... skipping...")
            return
        }
        val user = loadUser(context)
        val internalCustomerID = user.raldatroCustomerId
        if (internalCustomerID.isNullOrEmpty()) {
            Log.d(TAG, "unregisterDeviceID: Can't unregister without raldatroCustomerId")
            return
        }
        // With no parsable configuration the call quits silently, with no log and no event.
        val url = getURL(context) ?: return

        val client = OkHttpClient().newBuilder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build()

        val id = deviceID.value
        val rc = RequestClient(client)
        // The device id is appended to the registration path and the body is an empty map.
        rc.delete(
            "$url/customers/${user.raldatroCustomerId}/platform/ANDROID/devices/$id",
            HashMap(),
            object : Callback {
                // The token stays marked registered, so a later call tries the delete again.
                override fun onFailure(call: Call, e: IOException) {
                    RaldatroSdk.eventCallback
                        .sendError(ErrorType.PushTokenDeleteError)
                    Log.d(TAG, "unregisterDeviceID: Failed to delete!")
                }

                // As with register, only a successful response counts, and the token keeps its id
                // but loses its registration.
                override fun onResponse(call: Call, response: Response) {
                    response.use {
                        if (!it.isSuccessful) {
                            RaldatroSdk.eventCallback
                                .sendError(ErrorType.PushTokenDeleteError)
                            Log.d(TAG, "unregisterDeviceID: Failed to delete!")
                            return
                        }
                        // Keeping the same id means a later registerDeviceID reuses it instead of
                        // minting a new one.
                        saveDeviceToken(context, DeviceToken(id, raldatroCustomerId = null, registered = false))
                        RaldatroSdk.eventCallback
                            .sendEvent(ChatClientEvent.PushTokenUnregistered)
                        Log.d(TAG, "unregisterDeviceID: Successfully deleted!")
                    }
                }
            }
        )
    }

    fun updateUser(context: Context, user: RaldatroInternalUser) {
        // Patch the existing user
        val existingUser = loadUser(context)

        // Builds a copy whose constructor arguments come from `with`, falling back to this user's values
        fun RaldatroInternalUser.update(with: RaldatroInternalUser): RaldatroInternalUser {
            // Lets each constructor parameter find the property of the same name.
            val namesToPropertiesMap = RaldatroInternalUser::class.memberProperties.associateBy { it.name }
            // Throws if the class has no primary constructor.
            val ctor = RaldatroInternalUser::class.primaryConstructor!!
            // Every constructor parameter must have a same-named property, or the !! below throws.
            val args = ctor.parameters.associateWith { kParameter ->
                val property = namesToPropertiesMap[kParameter.name]!!
                // A non-null value in `with` wins and a null falls back to the stored user, so a
                // patch can never clear a field back to null. For example, a patch with only an
                // email set keeps the stored raldatroCustomerId.
                property.get(with) ?: property.get(this)
            }

            // Every parameter gets an entry, so constructor defaults never apply and the merged
            // value for each field is passed, null only when both users hold null.
            return ctor.callBy(args)
        }

        // The merged result replaces the whole stored user under UserKey.
        val toSave = existingUser.update(with = user)
        context.applicationContext.getSharedPreferences(PREFS_FILENAME, Context.MODE_PRIVATE)!!.edit()
            ?.let {
                it.putString(
                    UserKey,
                    nonstrict.encodeToString(RaldatroInternalUser.serializer(), toSave)
                )
                it.apply()
            }
    }
}
