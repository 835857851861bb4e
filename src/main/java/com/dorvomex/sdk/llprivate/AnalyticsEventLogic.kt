/*
 * Builds analytics event payloads as JSON strings and records which app and user properties were
 * last reported. Each event builder makes a map of its own fields and hands it to
 * createAnalyticsEventsJSONString, which adds the shared type, id, version, install id and
 * timestamp fields before serializing. Positions become nested objects through
 * locationToJSONObject and makeLocationJSONObject, and route endpoints also get isUserPosition and
 * entityId. The appAndUserProperties event reads most of its values from the preferences that
 * saveAppAndUserProperties writes. doLogAnalyticsEventAppAndUserProperties compares those stored
 * values with the current ones to decide whether that event is due.
 */
package com.dorvomex.sdk.llprivate

import com.dorvomex.sdk.R
import com.mapbox.mapboxsdk.camera.CameraPosition
import org.json.JSONArray
import org.json.JSONObject

/**
 * Takes no parameters, so the event reports whatever was last saved to shared preferences,
 * including its installId, rather than values computed now.
 */
fun createAnalyticsEventJSONStringAppAndUserProperties(): String {

	//	appAndUserProperties

	//	Load various persisted data items that are included within appAndUserProperties
	val llSharedPreferences = LLSharedPreferences()
	val installIdString = llSharedPreferences.loadStringSharedPreference(R.string.ll_shared_preferences_key_install_id)
	val shortAccountNameString = llSharedPreferences.loadStringSharedPreference(R.string.ll_shared_preferences_key_account_id)
	val locusMapsAndroidSDKProductNameString = llSharedPreferences.loadStringSharedPreference(R.string.ll_shared_preferences_key_locusMapsAndroidSDKProductName)
	val locusMapsAndroidSDKVersionNameString = llSharedPreferences.loadStringSharedPreference(R.string.ll_shared_preferences_key_locusMapsAndroidSDKVersionName)
	val timeZoneString = llSharedPreferences.loadStringSharedPreference(R.string.ll_shared_preferences_key_time_zone)
	// OS version, locale, host app id and host app version are the strings
	// saveAppAndUserProperties stored from currentAppAndUserProperties.
	val osVersionString = llSharedPreferences.loadStringSharedPreference(R.string.ll_shared_preferences_os_version)
	val uiLocaleString = llSharedPreferences.loadStringSharedPreference(R.string.ll_shared_preferences_ui_locale)
	val hostAppIdString = llSharedPreferences.loadStringSharedPreference(R.string.ll_shared_preferences_host_app_id)
	val hostAppVersionString = llSharedPreferences.loadStringSharedPreference(R.string.ll_shared_preferences_host_app_version)
	// The host's custom user properties are parsed only when their key exists, which is what makes
	// the !! hold; without the key an empty object is sent.
	val hostAppPropertiesJSONObject: JSONObject = if (llSharedPreferences.sharedPreferenceForKeyExists(R.string.ll_shared_preferences_key_analyticsUserProperties)) hostAnalyticsUserPropertiesStringToJSONObject(llSharedPreferences.loadStringSharedPreference(R.string.ll_shared_preferences_key_analyticsUserProperties)!!) else JSONObject()

	return createAnalyticsEventsJSONString(
		"appAndUserProperties",
		"1",
		installIdString,
		mapOf(
			//	Do not omit any optionals within the various event bodies. Set them to null instead.
			"shortAccountId" to shortAccountNameString,
			"productName" to locusMapsAndroidSDKProductNameString,
			"productVersion" to locusMapsAndroidSDKVersionNameString,
			"deviceTimezone" to timeZoneString,
			"deviceOSName" to "Android",
			"deviceOSVersion" to osVersionString,
			"uiLocale" to uiLocaleString,
			"browserName" to null,
			"browserVersion" to null,
			"kioskName" to null,
			"kioskLocation" to null,
			"hostAppId" to hostAppIdString,
			"hostAppVersion" to hostAppVersionString,

			"hostAppProperties" to hostAppPropertiesJSONObject
		)
	)
}

/**
 * A true isVisualAPICall gives initiation "prog", so this flag reads the opposite way to the
 * isUserInitiated parameters of the other builders.
 */
fun createAnalyticsEventJSONStringDirections(installID: String, venueID: String, currentLocation: LLLocation?, origin: LLLocation, destination: LLLocation, isAccessibleRoute: Boolean, routedThroughQueues: List<String>, referrer: String?, isVisualAPICall: Boolean, entityIDOrigin: String?, entityIDDestination: String?): String {

	//	directions

	val initiationString: String = if (isVisualAPICall) "prog" else "user"
	// Origin and destination go through navigationPointToJSONObject, which adds isUserPosition and
	// entityId, while userPosition comes from locationToJSONObject and is null for a null
	// currentLocation.
	return createAnalyticsEventsJSONString(
		"directions",
		"1",
		installID,
		mapOf(
			//	Do not omit optionals within event body. Set them to null instead.
			"initiation" to initiationString,
			"venueId" to venueID,
			"referrer" to referrer,
			//	Optional key with object value
			"userPosition" to
					locationToJSONObject(currentLocation),
			"fromPosition" to
					navigationPointToJSONObject(origin, entityIDOrigin),
			"toPosition" to
					navigationPointToJSONObject(destination, entityIDDestination),
			"routedThroughQueues" to routedThroughQueues,
			"accessibleRoute" to isAccessibleRoute
		)
	)
}

/**
 * poiID has a default but later parameters do not, so a caller that skips it must pass the
 * following arguments by name.
 */
fun createAnalyticsEventJSONStringEntityView(installID: String, venueID: String, poiID: String? = null, currentLocation: LLLocation?, isUserInitiated: Boolean, referrer: String?, actionTypes: List<String>): String {

	//	entityView

	return createAnalyticsEventsJSONString(
		"entityView",
		"1",
		installID,
		mapOf(
			"initiation" to if (isUserInitiated) "user" else "prog",
			"venueId" to venueID,
			"actionTypes" to actionTypes,
			"referrer" to referrer,
			"entityId" to poiID,
			"userPosition" to
					locationToJSONObject(currentLocation)
		)
	)
}

/**
 * The defaults describe a user-initiated action opened from an entity view: isUserInitiated is
 * true, referrer is "entityView" and actionValue is null.
 */
fun createAnalyticsEventJSONStringExternalAction(installID: String, venueID: String, poiID: String? = null, currentLocation: LLLocation?, isUserInitiated: Boolean = true, referrer: String = "entityView", actionType: String?, actionValue: String? = null): String {

	//	externalAction

	val initiationString: String = if (isUserInitiated) "user" else "prog"
	return createAnalyticsEventsJSONString(
		"externalAction",
		"1",
		installID,
		mapOf(
			"initiation" to initiationString,
			"venueId" to venueID,
			"actionType" to actionType,
			"actionValue" to actionValue,
			"referrer" to referrer,
			"entityId" to poiID,
			"userPosition" to
					locationToJSONObject(currentLocation)
		)
	)
}

/**
 * The reported center is the camera target, not the user's location, paired with the caller's
 * currentOrdinal and the selected level's ids.
 */
fun createAnalyticsEventJSONStringMapImpression(installID: String, venueID: String, selectedLevel: Level?, cameraPosition: CameraPosition, currentOrdinal: Int, radius: Int?, zoomLevel: Double?, visibleEntityIDs: List<String>, currentLocation: LLLocation?): String {

	//	mapImpression

	val levelId = selectedLevel?.id
	// With no selected level, both levelId and structureId are null, while the center still
	// carries lat, lng and ordinal.
	val structureId = selectedLevel?.building?.id

	// heading and pitch are the camera's bearing and tilt as given. visibleEntities is wrapped in
	// a JSONArray here, while the other builders pass their lists as they are.
	return createAnalyticsEventsJSONString(
		"mapImpression",
		"1",
		installID,
		mapOf(
			"venueId" to venueID,
			"center" to
					makeLocationJSONObject(cameraPosition.target.latitude, cameraPosition.target.longitude, currentOrdinal, levelId, structureId),
			"radius" to radius,
			"zoomLevel" to zoomLevel,
			"heading" to cameraPosition.bearing,
			"pitch" to cameraPosition.tilt,
			"visibleEntities" to JSONArray(visibleEntityIDs),
			"userPosition" to
					locationToJSONObject(currentLocation)

		)
	)
}

/**
 * This is the only builder that forwards a caller-supplied timestamp; when it is null,
 * createAnalyticsEventsJSONString fills it from generateAnalyticsEventsTimestamp.
 */
fun createAnalyticsEventJSONStringSearch(installID: String, venueID: String, currentLocation: LLLocation?, isUserInitiated: Boolean, referrer: String?, searchMethod: String?, query: String, entities: List<String>, timestamp: String?): String {

	//	search

	val initiationString = if (isUserInitiated) "user" else "prog"
	return createAnalyticsEventsJSONString(
		"search",
		"1",
		installID,
		mapOf(
			"initiation" to initiationString,
			"venueId" to venueID,
			"referrer" to referrer,
			"searchMethod" to searchMethod,
			"query" to query,
			"entities" to entities,
			"userPosition" to
					locationToJSONObject(currentLocation)
		),
		timestamp
	)
}

/**
 * currentLocation is non-null here, so userPosition is always a location object and never null.
 */
fun createAnalyticsEventJSONStringUserPosition(installID: String, venueID: String, currentLocation: LLLocation, userPositionSource: String?): String {

	//	userPosition
	return createAnalyticsEventsJSONString(
		"userPosition",
		"1",
		installID,
		mapOf(
			"venueId" to venueID,
			"userPositionSource" to userPositionSource,
			"userPosition" to
					locationToJSONObject(currentLocation)
		)
	)
}

/**
 * venueFormat is the fixed LL_ASSET_FORMAT_VERSION constant, and both referrer fields are always
 * sent as null.
 */
fun createAnalyticsEventJSONStringVenueLoad(installID: String, venueID: String, assetVersion: String, didLoadVenueRemotely: Boolean): String {

	//	venueLoad

	return createAnalyticsEventsJSONString(
		"venueLoad",
		"1",
		installID,
		mapOf(
			"venueId" to venueID,
			"venueVersion" to assetVersion,
			"venueFormat" to LL_ASSET_FORMAT_VERSION,
			"remote" to didLoadVenueRemotely,
			"urlReferrer" to null,
			"referrerInstallId" to null
		)
	)
}

/**
 * The common fields are built first and the event map is added with +, so an event key with the
 * same name, such as timestamp, would replace the common value. Each call draws a fresh _eventId,
 * and every builder shown passes version "1".
 */
fun createAnalyticsEventsJSONString(eventType: String, eventTypeVersion: String, installID: String, propertiesSpecificToEventType: Map<String, Any?>, timestamp: String? = null): String {
	//  The following eventProperties are used for all event types
	val eventProperties = mapOf(
		"_eventType" to eventType,
		"_eventId" to generateAnalyticsEventsUUID(),
		"_eventVersion" to eventTypeVersion,
		"installId" to installID,
		"timestamp" to (timestamp ?: generateAnalyticsEventsTimestamp())
	)

	//  json will contain both the common eventProperties and properties specific to eventType
	val eventPropertiesWithAndWithoutEventTypeProperties = eventProperties + propertiesSpecificToEventType

	return JSONObject(eventPropertiesWithAndWithoutEventTypeProperties).toString()
}

//  The stored hostAnalyticsUserPropertiesString must be valid JSON.
private fun hostAnalyticsUserPropertiesStringToJSONObject(hostAnalyticsUserPropertiesString: String): JSONObject {
	// A stored string that is not a JSON object makes this constructor throw JSONException, which
	// propagates out of createAnalyticsEventJSONStringAppAndUserProperties.
	return JSONObject(hostAnalyticsUserPropertiesString)
}

@Suppress("KDocUnresolvedReference")
/**
 * The following generates JSONObjects with the following format (dependent on nullability of inner variables)
 *
 * {
 *   [lat, lng]       ordinal always populated
 *   floorId:         ...
 *   structureId:     ...
 * }
 */
private fun locationToJSONObject(location: LLLocation?): JSONObject? {
	// For a non-null location, its level supplies the ordinal and floor id, and that level's
	// building supplies structureId.
	return location?.let {
		makeLocationJSONObject(it.latLng.latitude, it.latLng.longitude, it.level.ordinal, it.level.id, it.level.building.id)
	}
	//  Send null to Analytics if location is null
}

private fun makeLocationJSONObject(latitude: Double, longitude: Double, ordinal: Int, levelID: String?, buildingID: String?): JSONObject {
	// Coordinates go under separate lat and lng keys, and null level or building ids are passed
	// through as given.
	val keyValuePairs = mapOf(
		"floorId" to levelID,
		"lat" to latitude,
		"lng" to longitude,
		"ordinal" to ordinal,
		"structureId" to buildingID
	)

	return JSONObject(keyValuePairs)
}

@Suppress("KDocUnresolvedReference")
/**
 * {
 *   locationItems go here
 *   isUserPosition:  ...
 *   entityId:        ...
 * }
 */
private fun navigationPointToJSONObject(location: LLLocation, id: String?): JSONObject {
	// The !! holds because location is non-null, and locationToJSONObject returns an object for
	// any non-null input.
	var json = locationToJSONObject(location)!!
	// isUserPosition is true only when this endpoint is a CurrentLocation instance; put returns
	// the same object, so the reassignments simply chain.
	json = json.put("isUserPosition", location is CurrentLocation)
	//  Send null to Analytics if id is null
	json = json.put("entityId", id ?: JSONObject.NULL)

	return json
}

/**
 * The app and user properties that appAndUserProperties events report, by shared preference key.
 */
private fun currentAppAndUserProperties(accountID: String): Map<Int, String> {
	// Values are computed fresh on each call, and the locale and host app id come from the
	// application context that llConfig supplies.
	val context = llConfig().requireApplicationContext()
	// The keys are the same preference ids that createAnalyticsEventJSONStringAppAndUserProperties
	// reads, so saving this map fills that event's fields. The product name is fixed as
	// "android-sdk", and the OS version is the numeric version code as a string.
	return mapOf(
		R.string.ll_shared_preferences_key_account_id to accountID,
		R.string.ll_shared_preferences_key_locusMapsAndroidSDKProductName to "android-sdk",
		R.string.ll_shared_preferences_key_locusMapsAndroidSDKVersionName to getLocusMapsAndroidSDKVersionName(),
		R.string.ll_shared_preferences_key_time_zone to java.util.TimeZone.getDefault().id,
		R.string.ll_shared_preferences_os_version to getAndroidVersionCode().toString(),
		R.string.ll_shared_preferences_ui_locale to locale(context).toLanguageTag(),
		R.string.ll_shared_preferences_host_app_id to context.packageName,
		R.string.ll_shared_preferences_host_app_version to getHostAppVersionName()
	)
}

/**
 * True when any stored app or user property is missing or differs from the current one.
 */
fun doLogAnalyticsEventAppAndUserProperties(accountID: String): Boolean {
	val llSharedPreferences = LLSharedPreferences()
	// A missing key counts as a change, so the first run returns true; any stops at the first
	// mismatch. For example, if only the default time zone id changed since the last save, that
	// one entry differs and the result is true. The install id and the host analytics properties
	// are not in the map, so changes to them never trigger this.
	return currentAppAndUserProperties(accountID).any { (key, value) ->
		!llSharedPreferences.sharedPreferenceForKeyExists(key) || llSharedPreferences.loadStringSharedPreference(key) != value
	}
}

fun saveAppAndUserProperties(accountID: String) {
	val llSharedPreferences = LLSharedPreferences()
	// Stores every current value, so a later doLogAnalyticsEventAppAndUserProperties call with the
	// same account id returns false until one of them changes.
	currentAppAndUserProperties(accountID).forEach { (key, value) -> llSharedPreferences.saveStringSharedPreference(key, value) }
}

/**
 * 1 to 128 letters, digits or underscores, starting with a letter.
 */
fun isValidAnalyticsUserPropertyKey(key: String): Boolean =
	Regex("[A-Za-z][A-Za-z0-9_]{0,127}").matches(key)

/**
 * null is accepted; otherwise the limit is inclusive, so a value exactly
 * ANALYTICS_USER_PROPERTY_MAX_LENGTH characters long passes.
 */
fun isValidAnalyticsUserPropertyValue(value: String?): Boolean =
	value == null || value.length <= ANALYTICS_USER_PROPERTY_MAX_LENGTH
