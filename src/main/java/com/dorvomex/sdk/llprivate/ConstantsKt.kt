/*
 * Gathers the SDK's shared internal constants: JSON key and value strings for venue, theme, style
 * and analytics data, map layer and source IDs, delays and progress fractions, search and
 * navigation tuning numbers, and a few lookup tables. Most members are compile-time const vals,
 * which Kotlin inlines at each use site. Besides lngMin(), the only code that runs is the
 * initializers of the non-const vals (lists, maps, regexes, arrays and empty values). These
 * initializers run once in the file class's static initializer, so a throw while building one
 * makes the first access to any of them fail. Several constants hold identical text under
 * different names, so code cannot tell them apart by value.
 */
package com.dorvomex.sdk.llprivate

import com.dorvomex.sdk.R
import com.dorvomex.sdk.llpublic.LLSegment

internal const val LL_ANDROID = "Android"
internal const val LL_MAPVIEW = "llMapView"

internal const val VALUE_MISSING_POIS = "MISSING_POIS_FILE"

/**
 * Template with the two placeholders of a Mapbox glyph URL: filling in
 * FONT_GLYPH_NOTO_SANS_REGULAR and the range 0-255 gives "Noto Sans Regular/0-255.pbf". The spaces
 * stay unless they are percent-encoded with URL_SPACE_CHAR.
 */
internal const val GLYPHS_FILES_BASE_NAME = "{fontstack}/{range}.pbf"

internal const val FONT_GLYPH_NOTO_SANS_REGULAR = "Noto Sans Regular"
internal const val FONT_GLYPH_NOTO_SANS_BOLD = "Noto Sans Bold"

internal const val ASSET_PROTOCOL = "asset://"
internal const val FILE_PROTOCOL = "file://"

/**
 * "UTC" is an ID that java.util.TimeZone.getTimeZone recognizes; an ID it does not recognize falls
 * back to GMT.
 */
internal const val UTC_CODE = "UTC"

/**
 * Changing this version also renames LL_VENUES_LIST_FILE_NAME, which a string template builds from
 * it at compile time: "v5" gives "v5.json".
 */
internal const val LL_ASSET_FORMAT_VERSION = "v5"
internal const val LL_VENUES_LIST_FILE_NAME = "$LL_ASSET_FORMAT_VERSION.json"

internal const val LL_ACCOUNTS = "accounts"

/**
 * Placed before a bare hex string such as GRAB_ORDERING_CUSTOM_ACTION_NORMAL_COLOR_STRING, it
 * gives the "#"-prefixed form that android.graphics.Color.parseColor accepts; COLOR_NOT_SET
 * already carries the "#".
 */
internal const val HASH_CHAR = "#"
/**
 * JSON_EXT and PNG_EXT include the leading dot, and PNG_SUFFIX holds the same ".png" text, so
 * either name builds the same file names.
 */
internal const val JSON_EXT = ".json"
internal const val PNG_EXT = ".png"

internal const val UNITS_SP = "sp"

/**
 * Compared as a string, so a color counts as not set only if it matches this exact lowercase text;
 * "#FF00FF" is not equal to it under ==.
 */
internal const val COLOR_NOT_SET = "#ff00ff"

internal const val URL_HTTPS_PREFIX = "https://"
internal const val URL_HTTP_PREFIX = "http://"

internal const val DORVOMEX = "dorvomex"
/**
 * Holds the same text as DORVOMEX; changing one without the other makes code using each name
 * disagree.
 */
internal const val llt = "dorvomex"

/**
 * The text is lowercase, so an exact case-sensitive comparison with a header that begins "Bearer"
 * fails, while a comparison with ignoreCase succeeds.
 */
internal const val BEARER_PREFIX = "bearer"

//region Conversion factors

/** Approximate number of meters in one degree of latitude. */
internal const val CONVERSION_FACTOR_DEGREES_SEPARATION_TO_METERS = 111139

/** Transit time assigned to closed nav edges. */
internal const val HIGH_TRANSIT_TIME_FOR_CLOSED_NAV_EDGES = 999.0

//endregion

//region JSON punctuation
internal const val JSON_COLON = ":"
/**
 * Joining JSON_OBJ_OPEN, JSON_DQ, "a", JSON_DQ, JSON_COLON, "1" and JSON_OBJ_CLOSE gives {"a":1}.
 * These pieces add no escaping, so text placed between two JSON_DQ must not itself contain a
 * double quote or a backslash.
 */
internal const val JSON_COMMA = ","
internal const val JSON_OBJ_OPEN = "{"
internal const val JSON_OBJ_CLOSE = "}"
internal const val JSON_ARR_OPEN = "["
internal const val JSON_ARR_CLOSE = "]"
internal const val JSON_DQ = "\""
internal const val ABOUT_COLON = "about:"
/**
 * Same text as KEY_TYPE and KEY_VALUE respectively, so either name reads the same JSON field.
 */
internal const val JSON_KEY_TYPE = "type"
internal const val JSON_KEY_VALUE = "value"
//endregion

//region General
internal const val CURRENT_LOCATION_RADIUS = 5
internal const val DEFAULT_LL_LOCATION_FOR_POSITION_RADIUS = 0
/**
 * On Android's 0-to-1 alpha scale, 0.05f is 5 percent opacity and 0.10f is 10 percent, which is
 * twice as opaque.
 */
internal const val ALPHA_ALMOST_TRANSPARENT = 0.05f
internal const val ALPHA_ALMOST_BUT_NOT_QUITE_TRANSPARENT = 0.10f

/**
 * Read as milliseconds, 50 limits a polling loop to at most 20 passes per second. It is a Long, so
 * it fits delay(Long) without conversion.
 */
internal const val STANDARD_DELAY_FOR_COROUTINES_WHILE_LOOPS = 50L

/**
 * An Int, unlike the Long millisecond constants nearby, so an API that takes a Long duration needs
 * an explicit toLong() at the call.
 */
internal const val EXIT_FADE_DURATION = 400

internal const val KEYBOARD_DISPLAY_RATIO = 0.45

/**
 * Kotlin's split keeps empty pieces: splitting "a,,b" on this delimiter yields "a", "" and "b",
 * and a trailing comma adds an empty last item.
 */
internal const val CUSTOM_ACTION_VALUE_DELIMITER = ","

internal const val GRAB_ORDERING_CUSTOM_ACTION_NORMAL_COLOR_STRING = "71983E"

/**
 * Evaluated at compile time to exactly 1.25f, because the quotient of 5 and 4 is exact in binary.
 */
internal const val FIVE_FOURTHS = 5f/4f

//endregion

//region Venue data

//region Venue animations
internal const val FINITE_ANIMATIONS_REPEAT_COUNT = 3
//endregion

internal const val INITIALIZATION_FRACTION_START = 0.0
/**
 * Progress checkpoints rise from 0.0 through 0.1912 and 0.5798 to 1.0 in the order declared. The
 * span from components extracted to basemap loaded is 0.3886, and the last stage up to render done
 * covers 0.4202.
 */
internal const val INITIALIZATION_FRACTION_VENUE_COMPONENTS_EXTRACTED = 0.1912
internal const val INITIALIZATION_FRACTION_MAPBOX_BASEMAP_AND_STYLING_LOADED = 0.5798
internal const val INITIALIZATION_FRACTION_RENDER_DONE = 1.0

/**
 * Level changes use a coarser scale: loading the feature collections reaches 0.5, and rendering
 * moves progress from 0.5 to 1.0.
 */
internal const val LEVEL_CHANGE_FRACTION_START = 0.0
internal const val LEVEL_CHANGE_FRACTION_LOAD_FEATURE_COLLECTIONS = 0.5
internal const val LEVEL_CHANGE_FRACTION_RENDER_DONE = 1.0

//endregion

//region Navigation

internal const val MAXIMUM_ALLOWED_DISTANCE_FROM_NAV_NODE_TO_NAVIGATION_POINT_IN_METERS = Double.POSITIVE_INFINITY

/**
 * Not exactly one third, but the Float nearest to it, about 0.33333334f.
 */
internal const val ONE_THIRD = 1.0f/3f

/**
 * 60 meters per minute is 1 meter per second, so a 300-meter path takes 5 minutes at this speed.
 */
internal const val DEFAULT_WALKING_SPEED_M_PER_MIN = 60

internal const val NAVIGATION_DIJKSTRAS_ALGORITHM_LOG_PREFIX = "Navigation path calculation: Dijkstra's Algorithm for finding shortest path"

//endregion

//region ID Queue type and subtype
internal const val ID_QUEUE_SUBTYPE_GENERAL = "general"
/**
 * These subtype strings are the keys of SECURITY_ID_TO_RESOURCE_IMAGE_ID_MAP and its dark-mode
 * twin. "clear" and "tsapre" have entries there, but "general" has none, so a lookup for it
 * returns null.
 */
internal const val ID_QUEUE_SUBTYPE_CLEAR = "clear"
internal const val ID_QUEUE_SUBTYPE_TSAPRE = "tsapre"
//endregion

//region Keywords

internal const val KEYWORD_LAST_FLIGHT = "lastflight"

//endregion

//region LL animated navigation

internal const val SOURCE_ID_NAV_LINE_ANIMATION = "nav - line animation"

//endregion

//region Navigation categories

internal const val NAV_EDGE_TYPE_SHUTTLE = "shuttle"

/**
 * Every navigation category starts with "nav.", so startsWith("nav.") is true for all five.
 * NAV_EDGE_TYPE_SHUTTLE has no such prefix.
 */
internal const val NAV_CATEGORY_PRIMARY = "nav.primary"

internal const val NAV_CATEGORY_TRAIN = "nav.train"
internal const val NAV_CATEGORY_TRANSIT = "nav.transit"

internal const val NAV_CATEGORY_SECURE = "nav.secure"
internal const val NAV_CATEGORY_ALTERNATIVE = "nav.alternative"


//endregion

//region Analytics
internal const val DEBOUNCE_SEARCH_TIME_MILLIS = 1000L

/** Sentinel values marking a value that has not been set. */
internal const val DOUBLE_NOT_SET = -22.123456789
/**
 * The sentinels are typed. FLOAT_NOT_SET widened to Double does not equal the decimal -11.123457,
 * so compare a Double with DOUBLE_NOT_SET and a Float with FLOAT_NOT_SET.
 */
internal const val FLOAT_NOT_SET = -11.123457f
internal const val INT_NOT_SET = -123456789

/**
 * At most 10 user properties are allowed, each with a length of at most 128; a 130-long value is 2
 * over the limit.
 */
internal const val ANALYTICS_USER_PROPERTY_MAX_LENGTH = 128
internal const val ANALYTICS_USER_PROPERTIES_MAX_COUNT = 10

/**
 * The amount the user position needs to change before an analytics event about the user position change is logged.
 */
internal const val MINIMUM_DISTANCE_FOR_LOGGING_ANALYTICS_EVENT_FOR_USER_POSITION_CHANGE_IN_METERS = 2.0

internal const val VALUE_PRODUCT_NAME = "LocusMaps Android SDK"

/**
 * Map impression events are debounced over two seconds, while both search debounces use one
 * second.
 */
internal const val DEBOUNCE_MAP_IMPRESSION_ANALYTICS_EVENT_TIME_MILLIS = 2000L

/** Debounce this too since a user might use the text input field to search and then edit it. */
internal const val DEBOUNCE_SEARCH_ANALYTICS_EVENT_TIME_MILLIS = 1000L

/**
 * VALUE_ANALYTICS_EVENT_TYPE_ENTITY_VIEW and VALUE_ANALYTICS_REFERRER_ENTITY_VIEW both hold
 * "entityView", and VALUE_ANALYTICS_EVENT_TYPE_USER_POSITION equals KEY_USER_POSITION, so each
 * such pair compares equal under ==.
 */
internal const val VALUE_ANALYTICS_EVENT_TYPE_APP_AND_USER_PROPERTIES = "appAndUserProperties"
internal const val VALUE_ANALYTICS_EVENT_TYPE_DIRECTIONS = "directions"
internal const val VALUE_ANALYTICS_EVENT_TYPE_ENTITY_VIEW = "entityView"
internal const val VALUE_ANALYTICS_EVENT_TYPE_EXTERNAL_ACTION = "externalAction"
internal const val VALUE_ANALYTICS_EVENT_TYPE_MAP_IMPRESSION = "mapImpression"
internal const val VALUE_ANALYTICS_EVENT_TYPE_SEARCH = "search"
internal const val VALUE_ANALYTICS_EVENT_TYPE_USER_POSITION = "userPosition"
internal const val VALUE_ANALYTICS_EVENT_TYPE_VENUE_LOAD = "venueLoad"
/**
 * The text "1", not an Int.
 */
internal const val VALUE_ANALYTICS_EVENT_VERSION_1 = "1"
internal const val VALUE_ANALYTICS_EXTERNAL_ACTION_GRAB = "grab"
internal const val VALUE_ANALYTICS_EXTERNAL_ACTION_MENU = "menu"
internal const val VALUE_ANALYTICS_EXTERNAL_ACTION_PHONE = "phone"
internal const val VALUE_ANALYTICS_EXTERNAL_ACTION_SHOP = "shop"
internal const val VALUE_ANALYTICS_EXTERNAL_ACTION_WEBSITE = "website"
internal const val VALUE_ANALYTICS_INITIATION_PROG = "prog"
internal const val VALUE_ANALYTICS_INITIATION_USER = "user"
internal const val VALUE_ANALYTICS_REFERRER_CUSTOM_ACTIONS = "customActions"
internal const val VALUE_ANALYTICS_REFERRER_DIRECTIONS_BUTTON = "directionsButton"
internal const val VALUE_ANALYTICS_REFERRER_ENTITY_VIEW = "entityView"
internal const val VALUE_ANALYTICS_REFERRER_MAP = "map"
internal const val VALUE_ANALYTICS_REFERRER_SEARCH_INPUT = "searchInput"
internal const val VALUE_ANALYTICS_REFERRER_SEARCH_RESULT_LIST = "searchResultList"
/**
 * "customAction" here differs by its final s from VALUE_ANALYTICS_REFERRER_CUSTOM_ACTIONS,
 * "customActions", so the two never compare equal.
 */
internal const val VALUE_ANALYTICS_SEARCH_METHOD_CUSTOM_ACTION = "customAction"
internal const val VALUE_ANALYTICS_SEARCH_METHOD_KEYWORD = "keyword"
internal const val VALUE_ANALYTICS_SEARCH_METHOD_TAG = "tag"
internal const val VALUE_ANALYTICS_SEARCH_METHOD_TYPING = "typing"
/**
 * Capitalized, unlike the camelCase analytics values above, so a case-sensitive comparison needs
 * exactly "Unknown".
 */
internal const val VALUE_ANALYTICS_USER_POSITION_SOURCE_UNKNOWN = "Unknown"

//endregion

//region GeoJSON

internal const val VALUE_GEO_JSON_ID = "geoJsonId"

//endregion

internal const val GRAB_ORDERING_PNG = "ll_places_icon_grabordering.png"

//region Formatting

internal const val OFFSET_FOR_CENTERING_ABOVE_POI_WINDOW_IN_METERS = -.000020

/**
 * 50 ms here, against 500 ms for UPDATE_SEARCH_BOTTOM_SPACER_DELAY_MILLISECONDS.
 */
internal const val INITIALIZE_PEEK_HEIGHT_AFTER_CHILD_HEIGHT_KNOWN_DELAY_MILLISECONDS = 50L

/**
 * 15,000 ms is 15 seconds, or four polls per minute.
 */
internal const val DYNAMIC_POIS_SYNCHRONIZER_POLLING_FREQUENCY_MILLIS = 15_000L

internal const val SHOW_HIDE_TOOLTIP_ANIMATION_DURATION_MILLISECONDS = 5000L

/**
 * "section." is 8 characters long including its trailing dot, so removing it from "section.x"
 * leaves "x".
 */
internal const val POI_CATEGORY_SECTION_PREFIX = "section."

//endregion

//region Lat lng

internal const val LAT_MIN = -90.0
/**
 * Latitude bounds are -90.0 and 90.0. Longitude bounds, below, are lngMin() at -180.0 and LNG_MAX
 * at 180.0.
 */
internal const val LAT_MAX = 90.0

/**
 * Returns -LNG_MAX, so the minimum always mirrors the maximum: with LNG_MAX at 180.0 it gives
 * -180.0. Unlike the const bounds, it is public and is evaluated on every call.
 */
fun lngMin(): Double {
    return -LNG_MAX
}

internal const val LNG_MAX = 180.0

//endregion

//region Search effects

internal const val UPDATE_SEARCH_BOTTOM_SPACER_DELAY_MILLISECONDS = 500L

//endregion

//region Shared preferences

internal const val SHARED_PREFERENCES_VERSION = "2"

//endregion

//region Queue types

internal const val QUEUE_TYPE_ID_IMMIGRATION_LANE = "ImmigrationLane"
/**
 * SUPPORTED_QUEUE_TYPES lists both queue type IDs with this security one first, the reverse of
 * their declaration order.
 */
internal const val QUEUE_TYPE_ID_SECURITY_LANE = "SecurityLane"

//endregion

//region Constants - JSON keys

internal const val KEY__EVENT_TYPE = "_eventType"
/**
 * Event metadata keys start with an underscore in their JSON text, as in "_eventId", which is why
 * the constant names have a double underscore after KEY.
 */
internal const val KEY__EVENT_ID = "_eventId"
internal const val KEY__EVENT_VERSION = "_eventVersion"


internal const val KEY_ACCESSIBLE_ROUTE = "accessibleRoute"
internal const val KEY_ACTION_TYPE = "actionType"
internal const val KEY_ACTION_TYPES = "actionTypes"
internal const val KEY_ACTION_VALUE = "actionValue"
internal const val KEY_ADDITIONAL_ATTRIBUTES = "additionalAttributes"
internal const val KEY_AIRPORT_CODE = "airportCode"
internal const val KEY_AI_LAYER = "aiLayer"
internal const val KEY_AMENITIES = "amenities"
internal const val KEY_ASSET_VERSION = "assetVersion"
/**
 * This key, KEY_SOURCE_LAYER and KEY_TEXT_FONT are hyphenated like Mapbox style-spec property
 * names, unlike the camelCase keys around them.
 */
internal const val KEY_BACKGROUND_COLOR = "background-color"
internal const val KEY_BADGE = "badge"
/**
 * Same text as VALUE_BASEMAP_VENUE, so the two compare equal.
 */
internal const val KEY_BASEMAP_VENUE = "basemap.venue"
internal const val KEY_BEACON_REGIONS = "beaconRegions"
internal const val KEY_BEHAVIOR = "behavior"
internal const val KEY_BROWSER_NAME = "browserName"
internal const val KEY_BROWSER_VERSION = "browserVersion"
internal const val KEY_BOUNDS_POLYGON = "boundsPolygon"
/**
 * JSON keys are case-sensitive. "buildingID" and KEY_LEVEL_ID's "levelID" end in an uppercase ID,
 * while "defaultLevelId", "structureId" and "entityId" do not, so a lookup with the other spelling
 * finds nothing.
 */
internal const val KEY_BUILDING_ID = "buildingID"
internal const val KEY_BUILDING_ID_TO_SHOW = "buildingIdToShow"
internal const val KEY_CAPACITY = "capacity"
internal const val KEY_CATEGORY = "category"

internal const val KEY_CENTER = "center"

internal const val KEY_COLORS = "colors"

//region Custom badges
internal const val CUSTOM_BADGE_PREFIX = "llcustom:"
internal const val VALUE_PIN_GRAB_ORDERING = "pin.grabordering"
internal const val VALUE_POINT = "point"
//endregion

internal const val KEY_CUSTOM_BADGE = "customBadge"
internal const val KEY_CUSTOM_MARKER_ID = "custom-marker-id"
internal const val KEY_CUSTOM_MARKER_IMAGE = "custom-marker-image"

internal const val KEY_D = "d"
internal const val KEY_DARK_FILL_COLOR = "darkFillColor"
internal const val KEY_DARK_FILL_COLOR_OPACITY = "darkFillColorOpacity"
internal const val KEY_DARK_HALO_COLOR = "darkHaloColor"
internal const val KEY_DARK_SELECTED_TEXT_COLOR = "darkSelectedTextColor"
internal const val KEY_DARK_STROKE_COLOR = "darkStrokeColor"
internal const val KEY_DARK_TEXT_COLOR = "darkTextColor"
internal const val KEY_DATA = "data"
internal const val KEY_DEFAULT = "default"
internal const val KEY_DEFAULT_LEVEL_ID = "defaultLevelId"
internal const val KEY_DEFAULT_STRUCTURE_ID = "defaultStructureId"

/**
 * KEY_DEVICE_TIME_ZONE's text is "deviceTimezone" with a lowercase z, unlike the constant's name.
 */
internal const val KEY_DEVICE_OS_NAME = "deviceOSName"
internal const val KEY_DEVICE_OS_VERSION = "deviceOSVersion"
internal const val KEY_DEVICE_TIME_ZONE = "deviceTimezone"
internal const val KEY_DISPLAY_TEXT = "displayText"
internal const val KEY_DISPLAY_TAGS = "displayTags"
internal const val KEY_DYNAMIC_DATA = "dynamicData"
internal const val KEY_DYNAMIC_LABEL = "dynamicLabel"
internal const val KEY_DYNAMIC_LABEL_BUILDING = "building"
internal const val KEY_E = "e"

internal const val KEY_EDGES = "edges"

//region Grab
internal const val KEY_ENABLEGRAB = "enableGrab"
//endregion

internal const val KEY_ENTITIES = "entities"
internal const val KEY_ENTITY_ID = "entityId"
internal const val KEY_EXPIRATION = "expiration"
internal const val KEY_EXTERNAL_IDS = "externalIds"
internal const val KEY_FILES = "files"
internal const val KEY_FLOOR_ID = "floorId"
internal const val KEY_DESCRIPTION = "description"

//region Features
internal const val KEY_FEATURES = "features"
internal const val KEY_GEO_JSON = "geoJson"
//endregion

internal const val KEY_FILL_COLOR = "fillColor"
internal const val KEY_FILL_COLOR_OPACITY = "fillColorOpacity"
internal const val KEY_FONTS = "fonts"
internal const val KEY_FONT_SIZE = "fontSize"
internal const val KEY_FONT_WEIGHT = "fontWeight"
internal const val KEY_FROM_POSITION = "fromPosition"
internal const val KEY_DETAILS = "details"
internal const val KEY_GLYPHS = "glyphs"
internal const val KEY_H = "h"

//region Fonts
internal const val KEY_H1_Medium = "H1_Medium"
/**
 * Each font key's text equals the constant name after KEY_; for example, KEY_H2_Bold is "H2_Bold".
 * Only H2 has a Light variant, and only H2 and H3 have Bold.
 */
internal const val KEY_H1_Regular = "H1_Regular"
internal const val KEY_H2_Light = "H2_Light"
internal const val KEY_H2_Bold = "H2_Bold"
internal const val KEY_H2_Medium = "H2_Medium"
internal const val KEY_H2_Regular = "H2_Regular"
internal const val KEY_H3_Bold = "H3_Bold"
internal const val KEY_H3_Medium = "H3_Medium"
internal const val KEY_H3_Regular = "H3_Regular"
internal const val KEY_H4_Medium = "H4_Medium"
internal const val KEY_H4_Regular = "H4_Regular"
internal const val KEY_H5_Medium = "H5_Medium"
internal const val KEY_H5_Regular = "H5_Regular"
internal const val KEY_H6_Medium = "H6_Medium"
internal const val KEY_H6_Regular = "H6_Regular"
//endregion

internal const val KEY_HALO_COLOR = "haloColor"
/**
 * The text keeps "POIs" uppercase, so "hasDynamicPois" would not match.
 */
internal const val KEY_HAS_DYNAMIC_POIS = "hasDynamicPOIs"
internal const val KEY_HAS_DYNAMIC_SECURITY_WAIT_TIME_POIS = "hasDynamicSecurityWaitTimePOIs"
internal const val KEY_HEADING = "heading"
internal const val KEY_HEIGHT = "height"
internal const val KEY_HIDDEN_TAGS = "hiddenTags"
internal const val KEY_HOST_APP_ID = "hostAppId"
internal const val KEY_HOST_APP_PROPERTIES = "hostAppProperties"
internal const val KEY_HOST_APP_VERSION = "hostAppVersion"
internal const val KEY_HOURS = "hours"
internal const val KEY_I = "i"
internal const val KEY_ICON = "icon"
internal const val KEY_ID = "id"
internal const val KEY_IMAGES = "images"
internal const val KEY_IMAGE_URLS = "imageURLs"
internal const val KEY_INITIATION = "initiation"
internal const val KEY_INSTALL_ID = "installId"
internal const val KEY_IS_AFTER_SECURITY = "isAfterSecurity"
internal const val KEY_IS_DISPLAYED = "isDisplayed"
internal const val KEY_IS_GRAB_ENABLED = "isGrabEnabled"
internal const val KEY_IS_NAVIGABLE = "isNavigable"
internal const val KEY_IS_QUEUE_TIME_DYNAMIC = "isQueueTimeDynamic"
internal const val KEY_IS_USER_POSITION = "isUserPosition"
internal const val KEY_IS_USER_SEARCHABLE = "isUserSearchable"
/**
 * These names drop the word breaks, but their JSON text is camelCase; for example,
 * KEY_ISTEMPORARILYCLOSED is "isTemporarilyClosed".
 */
internal const val KEY_ISOPEN = "isOpen"
internal const val KEY_ISQUEUETIMEDEFAULT = "isQueueTimeDefault"
internal const val KEY_ISTEMPORARILYCLOSED = "isTemporarilyClosed"
internal const val KEY_KEYWORDS = "keywords"

//region Kiosk
internal const val KEY_KIOSK_LOCATION = "kioskLocation"
internal const val KEY_KIOSK_NAME = "kioskName"
//endregion

internal const val KEY_L = "l"
internal const val KEY_LABEL = "label"
/**
 * Each coordinate has two spellings, "lat"/"latitude" and "lng"/"longitude", plus the combined
 * "latLng". A lookup under one spelling does not see a field stored under another.
 */
internal const val KEY_LAT = "lat"

internal const val KEY_LATITUDE = "latitude"
internal const val KEY_LNG = "lng"
internal const val KEY_LONGITUDE = "longitude"
internal const val KEY_LAT_LNG = "latLng"
internal const val KEY_LAYERS = "layers"
internal const val KEY_LAYOUT = "layout"
internal const val KEY_LEVELS = "levels"
internal const val KEY_LEVEL_ID = "levelID"
internal const val KEY_LINKS = "links"
/**
 * The abbreviated keys equal KEY_NAV, KEY_POIS and KEY_VENUEDATA, and KEY_LIST_KEY_STYLE and
 * KEY_LIST_KEY_THEME equal KEY_STYLE and KEY_THEME, so each pair compares equal under ==.
 */
internal const val KEY_LIST_ABBREVIATED_KEY_NAV = "nav"
internal const val KEY_LIST_ABBREVIATED_KEY_POIS = "pois"
internal const val KEY_LIST_ABBREVIATED_KEY_VENUEDATA = "venueData"
internal const val KEY_LIST_KEY_ANDROID_VENUE_FILES = "android-venue-files"
/**
 * The prefixes end in a hyphen, and the POIs prefix also embeds "3.0-", so "pois-3.0-x" starts
 * with it but "pois-x" does not.
 */
internal const val KEY_LIST_KEY_NAV_PREFIX = "nav-"
internal const val KEY_LIST_KEY_POIS_PREFIX = "pois-3.0-"
internal const val KEY_LIST_KEY_STYLE = "style"
internal const val KEY_LIST_KEY_THEME = "theme"
internal const val KEY_LIST_KEY_VENUEDATA_PREFIX = "venueData-"
internal const val KEY_LOCALE = "locale"

internal const val KEY_MAP_LABEL = "mapLabel"
internal const val KEY_METADATA = "metadata"
internal const val KEY_NAME = "name"
internal const val KEY_NAV = "nav" // beware of KEY_LIST_ABBREVIATED_KEY_NAV
internal const val KEY_NEARBY_LANDMARK = "nearbyLandmark"
internal const val KEY_NODES = "nodes"

//region Colors
internal const val KEY_NORMAL_COLOR = "normalColor"
internal const val KEY_NOT_SELECTED = "notSelected"
//endregion

internal const val KEY_O = "o"
internal const val KEY_OPENCLOSED = "openClosed"
internal const val KEY_OPERATION_HOURS = "operationHours"
internal const val KEY_ORDINAL = "ordinal"
internal const val KEY_ORDINAL_ID = "ordinalId"
internal const val KEY_P = "p"
internal const val KEY_PAINT = "paint"
internal const val KEY_PHONE = "phone"
internal const val KEY_PITCH = "pitch"
internal const val KEY_PLACES = "places"
internal const val KEY_POIS = "pois"
internal const val KEY_POI_ID = "poiId"
internal const val KEY_POSITION = "position"
internal const val KEY_POSITIONING_SUPPORTED = "positioningSupported"
/**
 * Public, unlike its neighbours. Each entry of THEME_DARK_ATTRIBUTES is this prefix plus its light
 * attribute with the first letter capitalized, so "dark" plus "FillColor" gives "darkFillColor".
 */
const val KEY_PREFIX_DARK = "dark"
internal const val KEY_PRODUCT_NAME = "productName"
internal const val KEY_PRODUCT_VERSION = "productVersion"
internal const val KEY_PROPERTIES = "properties"
internal const val KEY_PRIMARY_QUEUE_ID = "primaryQueueId"
internal const val KEY_QUERY = "query"
internal const val KEY_QUEUE = "queue"
internal const val KEY_QUEUE_SUBTYPE = "queueSubtype"
internal const val KEY_QUEUE_TYPE = "queueType"
internal const val KEY_QUEUE_TYPES = "queueTypes"
internal const val KEY_QUEUETIME = "queueTime"
internal const val KEY_RADIUS = "radius"
internal const val KEY_REFERRER = "referrer"
internal const val KEY_REFERRER_INSTALL_ID = "referrerInstallId"
internal const val KEY_REMOTE = "remote"
/**
 * The name says securities, but the text is "routedThroughQueues", and only the text is matched
 * against JSON data.
 */
internal const val KEY_ROUTED_THROUGH_SECURITIES = "routedThroughQueues"
internal const val KEY_S = "s"
internal const val KEY_SEARCH_METHOD = "searchMethod"
internal const val KEY_SELECTED = "selected"
internal const val KEY_SELECTED_TEXT_COLOR = "selectedTextColor"
internal const val KEY_SELECTION = "selection"
internal const val KEY_SELECTOR_ORDER = "selectorOrder"
internal const val KEY_SHORT_ACCOUNT_ID = "shortAccountId"
internal const val KEY_SHOULD_DISPLAY = "shouldDisplay"
internal const val KEY_SHOW_WINDOW = "showWindow"
internal const val KEY_SIM_POSITION = "simPosition"
internal const val KEY_SOURCE = "source"
internal const val KEY_SOURCES = "sources"
internal const val KEY_SOURCE_LAYER = "source-layer"
internal const val KEY_SPRITE = "sprite"
internal const val KEY_SPRITESHEET = "spritesheet"
internal const val KEY_STROKE_COLOR = "strokeColor"

//region Structures
internal const val KEY_STRUCTURES = "structures"
internal const val KEY_STRUCTURE_ID = "structureId"
//endregion

internal const val KEY_STYLE = "style"
internal const val KEY_SUBID = "subid"
internal const val KEY_SUBTYPES = "subtypes"
internal const val KEY_T = "t"
internal const val KEY_TEXT = "text"

//region Font
internal const val KEY_TEXT_COLOR = "textColor"
internal const val KEY_TEXT_FONT = "text-font"
internal const val KEY_TYPE = "type"
internal const val KEY_TYPE_SEARCH_SUGGESTION = "SearchSuggestion"
internal const val KEY_TYPE_SEARCH_RESULT_POI = "SearchResultPOI"
//endregion

internal const val KEY_THEME = "theme"
internal const val KEY_TIMESTAMP = "timestamp"
internal const val KEY_TO_POSITION = "toPosition"
internal const val KEY_UI_LOCALE = "uiLocale"
internal const val KEY_URL = "url"
internal const val KEY_URL_REFERRER = "urlReferrer"
internal const val KEY_USER_POSITION = "userPosition"
internal const val KEY_USER_POSITION_SOURCE = "userPositionSource"
internal const val KEY_UUID = "uuid"
internal const val KEY_VALUE = "value"
internal const val KEY_VENUEDATA = "venueData"
internal const val KEY_VENUE_CENTER = "venueCenter"
internal const val KEY_VENUE_FORMAT = "venueFormat"
internal const val KEY_VENUE_ID = "venueId"
internal const val KEY_VENUE_RADIUS = "venueRadius"
internal const val KEY_VENUE_VERSION = "venueVersion"
internal const val KEY_VISIBLE_ENTITIES = "visibleEntities"
internal const val KEY_WIDTH = "width"
internal const val KEY_X = "x"
internal const val KEY_Y = "y"
internal const val KEY_ZOOM_LEVEL = "zoomLevel"
internal const val KEY_ZOOM_RADIUS = "zoomRadius"

//region Icons and widgets
internal const val KEY_globalBackground = "globalBackground"
/**
 * Each key's text equals the constant name after KEY_; for example, KEY_widgetText is
 * "widgetText".
 */
internal const val KEY_globalOverlay = "globalOverlay"
internal const val KEY_globalPrimary = "globalPrimary"
internal const val KEY_globalPrimaryButton = "globalPrimaryButton"
internal const val KEY_globalPrimaryButtonHover = "globalPrimaryButtonHover"
internal const val KEY_globalPrimaryButtonText = "globalPrimaryButtonText"
internal const val KEY_globalPrimaryText = "globalPrimaryText"
internal const val KEY_globalSecondary = "globalSecondary"
internal const val KEY_globalSecondaryButton = "globalSecondaryButton"
internal const val KEY_globalSecondaryButtonHover = "globalSecondaryButtonHover"
internal const val KEY_globalSecondaryButtonText = "globalSecondaryButtonText"
internal const val KEY_globalSecondaryText = "globalSecondaryText"
internal const val KEY_mapNavBackground = "mapNavBackground"
internal const val KEY_mapNavSearchResults = "mapNavSearchResults"
internal const val KEY_mapNavSearchResultsText = "mapNavSearchResultsText"
internal const val KEY_mapNavText = "mapNavText"
internal const val KEY_myLocationPrimaryButton = "myLocationPrimaryButton"
internal const val KEY_myLocationPrimaryButtonHover = "myLocationPrimaryButtonHover"
internal const val KEY_statusClosedDepartedArrivedOccupiedBackground = "statusClosedDepartedArrivedOccupiedBackground"
internal const val KEY_statusClosedDepartedArrivedOccupiedText = "statusClosedDepartedArrivedOccupiedText"
internal const val KEY_statusOnTimeAndOpenBackground = "statusOnTimeAndOpenBackground"
internal const val KEY_statusOnTimeAndOpenText = "statusOnTimeAndOpenText"
internal const val KEY_statusSuccessBackground = "statusSuccessBackground"
internal const val KEY_statusWaitTimeBackground = "statusWaitTimeBackground"
internal const val KEY_statusWaitTimeText = "statusWaitTimeText"
internal const val KEY_widgetBackground = "widgetBackground"
internal const val KEY_widgetIcons = "widgetIcons"
internal const val KEY_widgetText = "widgetText"
//endregion

val SUPPORTED_QUEUE_TYPES = listOf(QUEUE_TYPE_ID_SECURITY_LANE, QUEUE_TYPE_ID_IMMIGRATION_LANE)

//endregion

//region Layers
internal const val AI_LAYER_POI = "poi"
internal const val LAYER_ID_POLYGONS = "polygons"
/**
 * Holds LAYER_ID_POLYGONS and the literal "polygons - counters". A membership test matches only
 * these exact IDs, not IDs that merely start with "polygons".
 */
val POLYGON_LAYER_IDS = listOf(LAYER_ID_POLYGONS, "polygons - counters")

/**
 * LAYER_ID_BACKGROUND, SOURCE_ID_BACKGROUND and VAL_BACKGROUND all hold "background", so a layer
 * ID and a source ID taken from these names compare equal.
 */
internal const val LAYER_ID_BACKGROUND = "background"
internal const val LAYER_ID_P2_POI = "p2 - poi"
internal const val LAYER_LL_CUSTOM_MARKERS = "llCustomMarkersLayer"

//endregion

//region Sources

internal const val SOURCE_COMPOSITE = "composite"
internal const val SOURCE_ID_BACKGROUND = "background"
internal const val SOURCE_ID_BUILDING_LABELS = "building labels"

internal const val SOURCE_LL_NAV_SOURCE = "llNavSource"
internal const val SOURCE_LL_BUILDING_LABELS_SOURCE = "llBuildingLabelsSource"
internal const val SOURCE_LL_ANIMATED_NAV_SOURCE = "llAnimatedNavSource"
internal const val SOURCE_LL_ORDINAL_SOURCE = "llOrdinalSource"
internal const val SOURCE_LL_BACKGROUND_SOURCE = "llBackgroundSource"
internal const val SOURCE_LL_CUSTOM_MARKERS = "llCustomMarkersSource"

/**
 * Lists five of the six ll-prefixed source IDs declared above. SOURCE_LL_CUSTOM_MARKERS is not
 * among them, so code that iterates this list does not reach it.
 */
val SOURCES_LL = listOf(
    SOURCE_LL_NAV_SOURCE,
    SOURCE_LL_BUILDING_LABELS_SOURCE,
    SOURCE_LL_ANIMATED_NAV_SOURCE,
    SOURCE_LL_ORDINAL_SOURCE,
    SOURCE_LL_BACKGROUND_SOURCE
)

/**
 * The three patterns nest, since any ID containing "-nav-" also has two hyphens and one hyphen.
 * "a-nav-b" fits all three, "a-1-b" fits the ordinal and background patterns, and "a-b" fits only
 * the background one, so tests made in sequence must try the narrowest first. Each pattern starts
 * and ends with .*, so matches and containsMatchIn give the same results.
 */
val SOURCE_LEGACY_LAYER_NAV_REGEX = Regex(".*-nav-.*")
val SOURCE_LEGACY_LAYER_ORDINAL_REGEX = Regex(".*-.*-.*")
/**
 * Spaces are ordinary characters here. "nav - line animation" fits this pattern, but not the nav
 * pattern, which needs "-nav-" with no spaces, and not the ordinal pattern, which needs two
 * hyphens.
 */
val SOURCE_LEGACY_LAYER_BACKGROUND_REGEX = Regex(".*-.*")

/**
 * Holds "background", which equals SOURCE_ID_BACKGROUND but not SOURCE_LL_BACKGROUND_SOURCE, so a
 * membership test on this list does not skip the ll background source.
 */
val SOURCE_IDS_TO_IGNORE = listOf(SOURCE_ID_BACKGROUND)

internal const val VAL_BACKGROUND = "background"
internal const val VALUE_BASEMAP_VENUE = "basemap.venue"

/**
 * Ends in a hyphen, so appending an ID such as "7" gives "llMapboxCustomMarkersImageID-7".
 */
internal const val MAPBOX_CUSTOM_MARKER_IMAGE_ID_PREFIX = "llMapboxCustomMarkersImageID-"

//endregion

//region Venue rendering and initialization
internal const val LL_MAXIMUM_ZOOM = 20.0
/**
 * 0.95 of LL_MAXIMUM_ZOOM is 19.0.
 */
internal const val MAX_ZOOM_THRESHOLD_RATIO = 0.95
//endregion

//region Search
internal const val MAPBOX_BOUNDING_BOX_PADDING_LEFT = 100
/**
 * Left and right are both 100, for 200 in total. Top 180 and bottom 380 total 560, and applied as
 * camera padding they shift the centered content up by half their difference, which is 100.
 */
internal const val MAPBOX_BOUNDING_BOX_PADDING_RIGHT = 100
internal const val MAPBOX_BOUNDING_BOX_PADDING_TOP = 180
internal const val MAPBOX_BOUNDING_BOX_PADDING_BOTTOM = 380

/**
 * The exact-match expansion cutoff of 90 is one point stricter than the general cutoff of 89.
 * Under an inclusive comparison, a score of 89 passes the general cutoff but not the expansion
 * one.
 */
internal const val FUZZY_SEARCH_CUTOFF = 89
internal const val FUZZY_SEARCH_EXACT_MATCH_EXPANSION_CUTOFF = 90
internal const val FUZZY_SEARCH_MAX = 100
//endregion

//region Font weights
internal const val LL_FONT_WEIGHT_NORMAL = "normal"
internal const val LL_FONT_WEIGHT_BOLD = "bold"
//endregion

//region Diacritical marks
val MAP_OF_CHARACTERS_WITH_DIACRITICAL_MARKS_TO_BASE_CHARACTERS = mapOf(
    'À' to 'A', 'Á' to 'A', 'Â' to 'A', 'Ã' to 'A', 'Ä' to 'A', 'Ą' to 'A',
    'È' to 'E', 'É' to 'E', 'Ê' to 'E', 'Ë' to 'E', 'Ę' to 'E',
    'Í' to 'I', 'Ì' to 'I', 'Î' to 'I', 'Ï' to 'I',
    'Ù' to 'U', 'Ú' to 'U', 'Û' to 'U', 'Ü' to 'U',
    'Ò' to 'O', 'Ó' to 'O', 'Ô' to 'O', 'Õ' to 'O', 'Ö' to 'O',
    'Ñ' to 'N', 'Ç' to 'C', 'Ć' to 'C', 'Ł' to 'L', 'Ń' to 'N', 'Ś' to 'S', 'Ź' to 'Z', 'Ż' to 'Z',
    'ª' to 'A', 'º' to 'O', '§' to 'S',
    '³' to '3', '²' to '2',  '¹' to '1',
    'à' to 'a', 'á' to 'a', 'â' to 'a', 'ã' to 'a', 'ä' to 'a', 'ą' to 'a',
    'è' to 'e', 'é' to 'e', 'ê' to 'e', 'ë' to 'e', 'ę' to 'e',
    'í' to 'i', 'ì' to 'i', 'î' to 'i', 'ï' to 'i',
    'ù' to 'u', 'ú' to 'u', 'û' to 'u', 'ü' to 'u',
    'ò' to 'o', 'ó' to 'o', 'ô' to 'o', 'õ' to 'o', 'ö' to 'o',
    'ñ' to 'n', 'ç' to 'c', 'ć' to 'c', 'ł' to 'l', 'ń' to 'n', 'ś' to 's', 'ź' to 'z', 'ż' to 'z'
)
//endregion

internal const val SPRITE_SHEET_FILES_BASE_NAME = KEY_SPRITESHEET
internal const val SPRITE_SHEET_FILE_SUFFIX = "@2x"

/**
 * AMENITY_STRING_PREFIX ends in an underscore but AMENITY_DRAWABLE_PREFIX does not. Appending
 * "wifi" gives "ll_poi_amenity_wifi" for the first but "ll_poi_icon_amenitywifi" for the second
 * unless a separator is added.
 */
internal const val AMENITY_STRING_PREFIX = "ll_poi_amenity_"

/**
 * Percent-encoded space: replacing each space in "Noto Sans Bold" with it gives
 * "Noto%20Sans%20Bold".
 */
internal const val URL_SPACE_CHAR = "%20"

/**
 * THEME_ATTRIBUTES and THEME_DARK_ATTRIBUTES both have six entries and are index-aligned, so
 * zipping them pairs "fillColor" with "darkFillColor". Reordering only one list changes which keys
 * pair up.
 */
val THEME_ATTRIBUTES = listOf(KEY_FILL_COLOR, KEY_FILL_COLOR_OPACITY, KEY_HALO_COLOR, KEY_STROKE_COLOR, KEY_TEXT_COLOR, KEY_SELECTED_TEXT_COLOR)
val THEME_DARK_ATTRIBUTES = listOf(KEY_DARK_FILL_COLOR, KEY_DARK_FILL_COLOR_OPACITY, KEY_DARK_HALO_COLOR, KEY_DARK_STROKE_COLOR, KEY_DARK_TEXT_COLOR, KEY_DARK_SELECTED_TEXT_COLOR)
internal const val AMENITY_DRAWABLE_PREFIX = "ll_poi_icon_amenity"
/**
 * Both wayfinding badges start with BADGE_WAYFINDING_PREFIX, so startsWith on it is true for start
 * and end alike.
 */
internal const val BADGE_WAYFINDING_PREFIX = "wayfinding."
internal const val BADGE_WAYFINDING_START = "wayfinding.start"
internal const val BADGE_WAYFINDING_END = "wayfinding.end"
internal const val BADGE_SECURITY = "security"
internal const val CATEGORY_DYNAMIC_LABEL = "dynamicLabel" // dynamicLabel:LAX
internal const val CATEGORY_SMARTCAMPUS = "smartcampus" // smartcampus:LSFO
internal const val CATEGORY_AIRPORT = "airport"
/**
 * Both groups are greedy and need at least one character. "dynamicLabel:LAX" splits into
 * "dynamicLabel" and "LAX", "a:b:c" splits into "a:b" and "c", and ":LAX" does not match.
 */
internal const val CATEGORY_SEARCH_TERM_REGEX_PATTERN = "(.+):(.+)"
/**
 * Matches a bracketed run of digits and captures the digits: "[42]" gives group 1 "42", while "[]"
 * and "[a1]" do not match. The closing bracket needs no escape outside a character class.
 */
val HIDDEN_POI_ID_QUERY_REGEX = Regex("\\[(\\d+)]")

internal const val VENUE_CATEGORY_CASINO = "casino"

/**
 * Maps queue subtype strings to drawable resource IDs. The light and dark maps hold the same two
 * keys, so a subtype found in one is found in the other.
 */
val SECURITY_ID_TO_RESOURCE_IMAGE_ID_MAP = mapOf(
    ID_QUEUE_SUBTYPE_CLEAR to R.drawable.ll_poi_icon_security_lane_clear,
    ID_QUEUE_SUBTYPE_TSAPRE to R.drawable.ll_poi_icon_security_lane_tsapre
)

val SECURITY_ID_TO_RESOURCE_IMAGE_ID_MAP_DARK_MODE = mapOf(
    ID_QUEUE_SUBTYPE_CLEAR to R.drawable.ll_poi_icon_security_lane_clear_dark_mode,
    ID_QUEUE_SUBTYPE_TSAPRE to R.drawable.ll_poi_icon_security_lane_tsapre_dark_mode
)

/**
 * The suffixes start with a hyphen: "x" plus STRUCTURE_ID_SUFFIX_DEFAULT is "x-default", and
 * removeSuffix on that gives back "x".
 */
internal const val STRUCTURE_ID_SUFFIX_DEFAULT = "-default"
internal const val STRUCTURE_ID_SUFFIX_GLOBAL = "-global"
internal const val SUBID_SUFFIX = "a"

/**
 * These equal the resource type names that Android's Resources.getIdentifier takes as its defType
 * argument.
 */
internal const val RESOURCE_STRING = "string"
internal const val RESOURCE_DRAWABLE = "drawable"

internal const val PNG_SUFFIX = ".png"
internal const val PROPERTY_ACCESSOR = "."

/**
 * Sunday-first order, so index 0 is "su" and index 6 is "sa". java.util.Calendar numbers SUNDAY as
 * 1, so a Calendar day of the week minus one indexes this list.
 */
val WEEKDAY_2_LETTER_ABBREVIATIONS = listOf("su", "mo", "tu", "we", "th", "fr", "sa")
/**
 * Each key comes from first { }, which returns the list element equal to the literal, so the keys
 * are the same seven two-letter strings. If an abbreviation were missing from the list, first
 * would throw NoSuchElementException while the file's non-const vals are initialized.
 */
val WEEKDAY_2_LETTER_ABBREVIATION_TO_3_LETTER = mapOf(
    WEEKDAY_2_LETTER_ABBREVIATIONS.first { it == "su" } to "Sun",
    WEEKDAY_2_LETTER_ABBREVIATIONS.first { it == "mo" } to "Mon",
    WEEKDAY_2_LETTER_ABBREVIATIONS.first { it == "tu" } to "Tue",
    WEEKDAY_2_LETTER_ABBREVIATIONS.first { it == "we" } to "Wed",
    WEEKDAY_2_LETTER_ABBREVIATIONS.first { it == "th" } to "Thu",
    WEEKDAY_2_LETTER_ABBREVIATIONS.first { it == "fr" } to "Fri",
    WEEKDAY_2_LETTER_ABBREVIATIONS.first { it == "sa" } to "Sat"
)

//region State lists and empty values
val STATE_LIST_DRAWABLE_NORMAL = intArrayOf()
/**
 * StateListDrawable uses the first state set that matches, and the empty
 * STATE_LIST_DRAWABLE_NORMAL matches every state. The pressed set must therefore be added before
 * it, or the pressed look never shows.
 */
val STATE_LIST_DRAWABLE_PRESSED = intArrayOf(android.R.attr.state_pressed)
/**
 * Single empty instances, built once when the file initializes and shared by every reference. The
 * map and list are read-only Kotlin types, so callers cannot add to them through these references.
 */
val EMPTY_NAV_PATH = NavPath(listOf())
val EMPTY_LLLOCATION_TO_NAV_PATH = mapOf<LLLocation, NavPath>()
val EMPTY_SEGMENT_LIST: List<LLSegment> = listOf()
//endregion
