package com.dorvomex.sdk.llprivate

import com.dorvomex.sdk.R
import com.google.gson.JsonObject
import com.mapbox.mapboxsdk.geometry.LatLng

/**
 * A venue POI as read from the venue's POI file by extractPOI; dynamic data (queue times) is set
 * later from the dynamic POIs download.
 */
class POI(
    val id: String,
    name: String,
    val description: String?,
    val mapLabel: String?,
    val category: String,
    val icon: String?,
    position: LatLng,
    level: Level,
    val nearbyLandmark: String?,
    val afterSecurity: Boolean,
    val isSecurityLane: Boolean,
    val zoomRadius: Int,
    val tags: List<String>,
    val displayTags: List<String>,
    val programmaticSearchTags: List<String>,
    val images: List<String>,
    val phone: String?,
    val links: List<Link>?,
    val meetingRoomCapacity: String?,
    val weeklyOperatingHours: WeeklyOperatingHours?,
    val amenities: List<String>,
    val queueTypeAndQueueSubtype: Map.Entry<QueueType, QueueSubtype>?,
    val isUserSearchable: Boolean,
    var isNavigationTarget: Boolean,
    val additionalAttributes: JsonObject?,
    val queueProperties: JsonObject?,
    val showWindow: Boolean,
    val externalIds: List<Pair<String, String>>,
    var mutableFilterAvailabilityForAirline: Map<String, Int>
) : LLLocation(position, level, zoomRadius, name) {

    /**
     * The other lanes of this POI's security checkpoint, set by deriveSecurityLanesForSecurityPOIs.
     */
    var otherSecurityLanes: List<POI>? = null

    var dynamicData: Map<String, Map<String, Any>> = emptyMap()
        private set

    fun isSecurityCheckpoint() = queueTypeAndQueueSubtype != null

    fun setDynamicData(dynamicData: Map<String, Map<String, Any>>) {
        this.dynamicData = dynamicData
    }

    fun getQueueSubtypeForQueueType(): Map.Entry<QueueType, QueueSubtype>? = queueTypeAndQueueSubtype

    val queueSubtypeForQueueType: Map.Entry<QueueType, QueueSubtype>?
        @JvmName("queueSubtypeForQueueTypeOrNull") get() = queueTypeAndQueueSubtype

    /**
     * Set by GrabController when the venue's Grab stores include this POI.
     */
    var isGrabEnabled = false

    /**
     * Whether directions may be asked for, from the POI's "isNavigable" flag.
     */
    val isNavigable get() = isUserSearchable

    private fun linkURL(type: LinkType) = links?.firstOrNull { it.type == type }?.url

    fun website() = linkURL(LinkType.PRIMARY)

    fun shopURL() = linkURL(LinkType.SHOP)

    fun menuURL() = linkURL(LinkType.MENU)

    fun hasHours() = weeklyOperatingHours != null

    fun hasOtherSecurityLanes() = !otherSecurityLanes.isNullOrEmpty()

    @JvmName("otherSecurityLanesOrEmpty")
    fun getOtherSecurityLanes(): List<POI> = otherSecurityLanes.orEmpty()

    /**
     * "Near <landmark>", and for airports whether the POI is before or after security, joined
     * with ", "; empty when neither applies.
     */
    fun locationWithOptionalNearbyLandmarkSecurity(venueCategory: String?): String {
        val context = llConfig().requireApplicationContext()
        val security = if (venueCategory == "airport") {
            context.getString(if (afterSecurity) R.string.ll_location_security_after else R.string.ll_location_security_before)
        } else null
        return listOfNotNull(nearbyLandmark?.takeIf { it.isNotBlank() }?.let { context.getString(R.string.ll_location_near, it) }, security)
            .joinToString(", ")
    }

    /**
     * "Near <landmark>, <level>", or the level alone; the building's name stands in for a level
     * without a name.
     */
    fun locationWithOptionalNearbyLandmarkLevelNameOrBuildingName(): String {
        val context = llConfig().requireApplicationContext()
        val levelOrBuilding = level.getNameWithOptionalDetails().ifBlank { level.building.name }
        return listOfNotNull(nearbyLandmark?.takeIf { it.isNotBlank() }?.let { context.getString(R.string.ll_location_near, it) }, levelOrBuilding)
            .joinToString(", ")
    }

    private fun dynamicDataOpenClosedValue(key: String): Any? = dynamicData[KEY_OPENCLOSED]?.get(key)

    /**
     * Open/closed dynamic data counts when it holds a state and its expiration, if any, has not
     * passed.
     */
    fun hasCurrentDynamicDataOpenClosed(): Boolean {
        if (dynamicDataOpenClosedValue(KEY_ISOPEN) == null) return false
        val expiration = dynamicDataOpenClosedValue(KEY_EXPIRATION) ?: return true
        return isNotExpired(expirationAnyToDate(expiration))
    }

    fun isOpenAccordingToDynamicDataOpenClosed() = dynamicDataOpenClosedValue(KEY_ISOPEN) == true

    fun hasDynamicDataQueue() = dynamicData.containsKey(KEY_QUEUE)

    private fun dynamicDataQueueValue(key: String): Any? = dynamicData[KEY_QUEUE]?.get(key)

    /**
     * Queue time in minutes from the dynamic data.
     */
    fun queueTimeAccordingToDynamicDataQueue(): Double =
        (dynamicDataQueueValue(KEY_QUEUETIME) as Number).toDouble()

    fun isTemporarilyClosedAccordingToDynamicDataQueue() =
        dynamicDataQueueValue(KEY_ISTEMPORARILYCLOSED) == true

    /**
     * A queue time counts when it is not the default one and its expiration (epoch milliseconds)
     * has not passed.
     */
    fun isNotQueueTimeDefaultAndNotExpired(): Boolean {
        val isDefault = dynamicDataQueueValue(KEY_ISQUEUETIMEDEFAULT) == true
        val expiration = (dynamicDataQueueValue(KEY_EXPIRATION) as? Number)?.toLong() ?: Long.MAX_VALUE
        return !isDefault && expiration > System.currentTimeMillis()
    }

    override fun equals(other: Any?) = if (other is POI) other.id == id else super.equals(other)

    override fun hashCode() = id.hashCode()

    override fun toString(): String {
        return "POI($id,$name)"
    }
}
