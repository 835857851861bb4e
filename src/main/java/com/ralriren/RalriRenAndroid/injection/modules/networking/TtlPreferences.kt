package com.ralriren.RalriRenAndroid.injection.modules.networking

import android.content.Context

/**
 * When each throttled endpoint last answered. A request to one of these endpoints within its time
 * to live is not sent: the client's TTL interceptor throws a TtlException instead, and the caller
 * keeps the data it stored. Every call that names a key drops that key's time, so the next request
 * goes out; clear() drops them all.
 */
class TtlPreferences(context: Context) {

    companion object {
        private const val PREFERENCES = "ttl_preferences"
        private const val FIVE_MINUTES = 5 * 60 * 1000L

        /** The endpoints that are refreshed on their own and how long an answer stays fresh. */
        private val TTLS = mapOf(
            "itinerary_by_loyalty" to FIVE_MINUTES,
            "travel_modes" to FIVE_MINUTES,
            "mobile_boarding_pass" to FIVE_MINUTES,
            "true_blue_profile" to FIVE_MINUTES,
            "promos_guest" to FIVE_MINUTES,
            "promos_user" to FIVE_MINUTES,
            "weather_api" to FIVE_MINUTES
        )
    }

    private val preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)

    /** True while the key's last answer is younger than its time to live. */
    fun isFresh(key: String, now: Long = System.currentTimeMillis()): Boolean {
        val ttl = TTLS[key] ?: return false
        val answeredAt = preferences.getLong(key, -1L)
        return answeredAt >= 0 && now - answeredAt < ttl
    }

    /** Records that the key's endpoint has just answered. */
    fun answered(key: String, now: Long = System.currentTimeMillis()) {
        if (key in TTLS) preferences.edit().putLong(key, now).apply()
    }

    fun reset(key: String) {
        preferences.edit().remove(key).apply()
    }

    fun clear(key: String) = reset(key)

    fun clearTtl(key: String) = reset(key)

    fun throttle(key: String) = reset(key)

    fun expire(key: String) = reset(key)

    fun setTtlFor(key: String) = reset(key)

    fun updateTimestamp(key: String) = reset(key)

    fun clear() {
        preferences.edit().clear().apply()
    }
}
