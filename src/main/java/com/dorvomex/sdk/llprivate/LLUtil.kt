/*
 * Shared top-level helpers for the SDK's private layer: geometry checks on map coordinates, JSON
 * conversion between Gson and org.json, Android view and resource helpers, file writing, and
 * failure and warning logging. Most functions are stateless and take their inputs directly.
 * Several read process-wide state through llConfig(), llPublicDI() or llPrivateDI(), so those must
 * be initialised before these helpers are called. The epsilon comparisons all build on
 * nearlyEqual, and the debounce factory holds the only mutable state: each returned function keeps
 * its own pending job.
 */
package com.dorvomex.sdk.llprivate

import android.Manifest
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.net.ConnectivityManager
import android.os.Build
import android.util.Log
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.inputmethod.InputMethodManager

import androidx.core.content.pm.PackageInfoCompat
import androidx.lifecycle.MutableLiveData

import com.google.gson.JsonParser
import com.dorvomex.sdk.BuildConfig
import com.dorvomex.sdk.R
import com.dorvomex.sdk.llpublic.LLPOI
import com.mapbox.geojson.Feature
import com.mapbox.geojson.LineString
import com.mapbox.geojson.Point
import com.mapbox.mapboxsdk.geometry.LatLng

import java.io.BufferedReader
import java.io.ByteArrayInputStream
import java.io.File
import java.io.FileOutputStream
import java.io.FileReader
import java.io.InputStream
import java.io.OutputStream
import java.net.URL
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlin.math.ceil
import java.util.TimeZone
import java.util.UUID
import java.util.regex.Pattern

import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.roundToInt
import kotlin.math.sin
import kotlin.math.sqrt

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import okhttp3.ResponseBody
import okhttp3.logging.HttpLoggingInterceptor

import org.json.JSONObject

import retrofit2.Retrofit

import kotlinx.coroutines.Dispatchers

/**
 * Passes any exception a coroutine does not catch to llLogFailure, so it is logged and sent to the
 * failure listener instead of crashing the process.
 */
val llFaultTolerantCoroutineExceptionHandler = CoroutineExceptionHandler { _, throwable -> llLogFailure(throwable) }

/**
 * Index 0 is compared with index 0 and index 1 with index 1. The Point overload below puts
 * longitude first. A list with fewer than two elements throws IndexOutOfBoundsException.
 */
fun pointsNearlyEqual(p1: List<Double>, p2: List<Double>, epsilon: Double) =
    nearlyEqual(p1[0], p2[0], epsilon) &&
            nearlyEqual(p1[1], p2[1], epsilon)

fun pointsNearlyEqual(p1: Point, p2: Point, epsilon: Double) =
    pointsNearlyEqual(listOf(p1.longitude(), p1.latitude()), listOf(p2.longitude(), p2.latitude()), epsilon)

/**
 * Both lines must have the same number of vertices and match in order. Once one pair differs, the
 * `&&` skips the remaining comparisons.
 */
fun pointsNearlyEqual(l1: LineString, l2: LineString, epsilon: Double) =
    l1.coordinates().size == l2.coordinates().size &&
            (0 until l1.coordinates().size).fold(true) { acc, i ->
                acc && pointsNearlyEqual(l1.coordinates()[i], l2.coordinates()[i], epsilon)
            }

fun allFilesExist(files: List<File>) = files.all { it.exists() }

/**
 * Maps each queue type of the loaded venue to its own subtypes. The `!!` throws if no venue is in
 * the state yet.
 */
fun allQueueSubtypesByType(llState: LLState) =
    llState.venue!!.queueTypes.associateWith { it.queueSubtypes }

/**
 * Only radius and name are compared, so two locations that differ only in other fields count as
 * equal. Two nulls are equal, and a null never equals a non-null.
 */
fun areLLLocationEqual(llLocation1: LLLocation?, llLocation2: LLLocation?) =
    (llLocation1 == null && llLocation2 == null)
            || (llLocation1 != null && llLocation2 != null
            && llLocation1.radius == llLocation2.radius
            && llLocation1.name == llLocation2.name)

fun areLatLngLevelEqual(latLngLevel1: LatLngLevel?, latLngLevel2: LatLngLevel?) =
    (latLngLevel1 == null && latLngLevel2 == null)
            || (latLngLevel1 != null && latLngLevel2 != null
            && latLngLevel1.latLng == latLngLevel2.latLng
            && latLngLevel1.level == latLngLevel2.level)

/**
 * Identity is the id alone. Because `&&` binds tighter than `||`, two nulls give true and any
 * single null gives false.
 */
fun arePOIsEqual(poi1: POI?, poi2: POI?) =
    (poi1 == null && poi2 == null)
            || (poi1 != null && poi2 != null)
            && poi1.id == poi2.id

/**
 * Both version checks use the lexicographic String.compareTo in compareAssetVersionNumbers, not a
 * numeric comparison of parts.
 */
fun assetVersionXIsNewerThanOrEqualToY(assetVersionX: String, assetVersionY: String) =
    compareAssetVersionNumbers(assetVersionX, assetVersionY) >= 0

fun assetVersionXIsNewerThanY(assetVersionX: String, assetVersionY: String) =
    compareAssetVersionNumbers(assetVersionX, assetVersionY) > 0

/**
 * The visible display frame leaves out areas covered by system bars or the soft keyboard, so the
 * height shrinks while the keyboard is shown.
 */
fun calculateApplicationViewHeight(anyViewInTheApplication: View): Int {
    val rect = Rect()
    anyViewInTheApplication.getWindowVisibleDisplayFrame(rect)
    return rect.bottom - rect.top
}

fun compareAssetVersionNumbers(assetVersionX: String, assetVersionY: String) =
    assetVersionX.compareTo(assetVersionY)

/**
 * Returns the builder, not a Retrofit instance, so callers can still add settings before build().
 * Without doLogHTTP, Retrofit creates its own default OkHttp client.
 */
fun configureRetrofit(baseURL: String): Retrofit.Builder {
    val retrofitBuilder =
        Retrofit.Builder()
            .baseUrl(baseURL)
            .addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create())
    if (llConfig().doLogHTTP) {
        val httpLoggingInterceptor = HttpLoggingInterceptor()
        // BODY logs the headers and full bodies of every request and response.
        httpLoggingInterceptor.level = HttpLoggingInterceptor.Level.BODY
        val okHttpClientBuilder =
            okhttp3.OkHttpClient.Builder()
        retrofitBuilder.client(
            okHttpClientBuilder
                .addInterceptor(httpLoggingInterceptor)
                .build()
        )
    }
    return retrofitBuilder
}

/**
 * A null argument becomes the four-character text "null", because Kotlin's Any?.toString() handles
 * null.
 */
fun convertAnyToString(x: Any?) =
    if (x is String) {
        x
    } else {
        x.toString()
    }

/**
 * Both converters go through the JSON text, so the result is a separate tree and later changes to
 * one side do not show in the other.
 */
fun convertGsonJsonObjectToJSONObject(jsonObject: com.google.gson.JsonObject): JSONObject {
    return JSONObject(jsonObject.toString())
}

fun convertJSONObjectToGsonJsonObject(jsonObject: JSONObject): com.google.gson.JsonObject {
    return JsonParser.parseString(jsonObject.toString()).asJsonObject
}

/**
 * Rounds toward zero after scaling: with density 2.75, 10 dip gives 27.5 and then 27 px.
 */
fun dipToPx(c: Context, dipValue: Float) =
    TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        dipValue,
        c.resources.displayMetrics
    ).toInt()

fun distanceInMeters(latLng1: LatLng, latLng2: LatLng): Double {
    // Haversine formula

    val lat1 = latLng1.latitude
    val lng1 = latLng1.longitude
    val lat2 = latLng2.latitude
    val lng2 = latLng2.longitude

    // The earth radius is in kilometres, so the distance is in kilometres until the final multiply
    // by 1000.
    val earthRadius = 6378.137; // km

    fun Double.degreesToRadians() = this * PI / 180

    // The latitude and longitude differences are halved here, so sin(dLat) in the next step is
    // already the sine of the half angle.
    val dLat = (lat2.degreesToRadians() - lat1.degreesToRadians()) / 2
    val dLng = (lng2.degreesToRadians() - lng1.degreesToRadians()) / 2

    val a = sin(dLat) * sin(dLat) +
            cos(lat1.degreesToRadians()) * cos(lat2.degreesToRadians()) *
            sin(dLng) * sin(dLng)
    val c = 2 * atan2(sqrt(a), sqrt(1 - a))
    val d = earthRadius * c

    // Worked example: two points one degree of latitude apart on the same meridian give c = π/180,
    // so d ≈ 111.319 km and the result is about 111319 m.
    return d * 1000
}

/**
 * find() looks for a match anywhere in the path, so a pattern without ^ and $ anchors can match
 * just part of it.
 */
fun doesPathMatchPattern(path: String, pattern: Pattern) =
    pattern.matcher(path).find()

/**
 * Only the numeric boxed types and Boolean go unquoted. Char, String and every other object need
 * quotes.
 */
fun doesValueRequireQuotesInJSON(value: Any) =
    value !is Byte
            && value !is Double
            && value !is Float
            && value !is Int
            && value !is Long
            && value !is Short
            && value !is Boolean

/**
 * Multiplies by density even though the parameter is named pxValue, and truncates: 10.0 at density
 * 3 gives 30.
 */
fun dpToPX(c: Context, pxValue: Double) =
    (pxValue * c.resources.displayMetrics.density).toInt()

fun exp2(x: Double) =
    2.0.pow(x)

/**
 * Numbers are read as epoch milliseconds. A Double is truncated toward zero, so 1500.9 becomes
 * 1500 ms. Any other type, including String, throws.
 */
fun expirationAnyToDate(expiration: Any) =
    when (expiration) {
        is Long ->
            Date(expiration)
        is Int ->
            Date(expiration.toLong())
        is Double ->
            Date(expiration.toLong())
        else ->
            throw IllegalArgumentException("Unhandled type for expiration date |$expiration| of type |${expiration::class.java}|")
    }

/**
 * Unlike extractStringPropertyIfExists, a key that is present with a JSON null is not treated as
 * missing; asBoolean is called on it anyway.
 */
fun extractBooleanPropertyIfExists(jsonObject: com.google.gson.JsonObject, key: String, defaultValue: Boolean) =
    if (jsonObject.has(key)) {
        jsonObject.get(key).asBoolean
    } else {
        defaultValue
    }

/**
 * Each array element goes through asString, so numbers become their text and a nested array or
 * object element throws.
 */
fun extractJsonPropertyAsStringListIfExists(jsonObject: com.google.gson.JsonObject, key: String): List<String> =
    if (jsonObject.has(key)) {
        jsonObject
            .get(key)
            .asJsonArray
            .map { it.asString }
    } else {
        listOf()
    }

/**
 * Element 0 is taken as latitude and element 1 as longitude. This is the reverse of GeoJSON Point
 * order.
 */
fun extractLatLngFromJsonArray(jsonArray: com.google.gson.JsonArray) =
    LatLng(
        jsonArray[0].asDouble,
        jsonArray[1].asDouble
    )

fun extractStringPropertyIfExists(jsonObject: com.google.gson.JsonObject, key: String): String? {
    if (jsonObject.has(key)) {
        val stringProperty = jsonObject.get(key)
        // A key that is present with a JSON null gives null, just like a missing key.
        if (!stringProperty.isJsonNull) {
            return stringProperty.asString
        }
    }
    return null
}

/**
 * Only Int and Double are accepted; a Long or a String throws. This fits Gson maps, where numbers
 * arrive as Double.
 */
fun forceToInt(x: Any) =
    when(x) {
        is Int -> {
            x
        }
        is Double -> {
            // roundToInt rounds halves toward positive infinity (2.5 becomes 3, -2.5 becomes -2)
            // and throws for NaN.
            x.roundToInt()
        }
        else -> {
            throw IllegalArgumentException("Cannot force |$x| to be an integer because it is type |${x::class.java.name}|")
        }
    }

fun formatAuthTokenAsBearerToken(authToken: String) =
    "bearer $authToken"

fun generateAnalyticsEventsTimestamp() =
    generateTimestamp()

fun generateAnalyticsEventsUUID() =
    generateUUID()

fun generateTimestamp(): String {
    // A new formatter is built on each call because SimpleDateFormat is not thread-safe. The
    // output is UTC with milliseconds and a literal Z, in ISO 8601 form.
    val dateFormatGmt = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US)
    dateFormatGmt.timeZone = TimeZone.getTimeZone("UTC")
    return dateFormatGmt.format(Date())
}

fun generateUUID(): String =
    UUID.randomUUID().toString()

@Suppress("DEPRECATION")
fun getAndroidVersionCode() =
    Build.VERSION.SDK_INT

/**
 * Throws if the package info has no applicationInfo. The className it returns can be null when the
 * app declares no Application class.
 */
fun getHostAppClassAppName(): String =
    getPackageInfo().applicationInfo!!.className

/**
 * PackageInfoCompat returns the full long version code, including the major part on API levels
 * that have one.
 */
fun getHostAppVersionCode() =
    PackageInfoCompat.getLongVersionCode(getPackageInfo())

fun getHostAppVersionName(): String =
    getPackageInfo().versionName.orEmpty()

fun getInstallID() =
    LLSharedPreferences().loadStringSharedPreference(R.string.ll_shared_preferences_key_install_id)

/**
 * The configuration is copied first so that the context's own configuration is not changed. Only
 * the returned Resources use desiredLocale.
 */
fun getLocalizedResources(context: Context, desiredLocale: Locale): Resources {
    var conf = context.resources.configuration
    conf = Configuration(conf)
    conf.setLocale(desiredLocale)
    val localizedContext = context.createConfigurationContext(conf)
    return localizedContext.resources
}

fun getLocusMapsAndroidSDKVersionCode() =
    BuildConfig.locusMapsAndroidSDKVersionCode.toInt()

fun getLocusMapsAndroidSDKVersionName() =
    "3.2.50"

/**
 * Flags 0 request only the basic package fields. Both calls require llConfig() to hold an
 * application context.
 */
fun getPackageInfo(): PackageInfo =
    llConfig()
        .requireApplicationContext()
        .packageManager
        .getPackageInfo(
            llConfig().requireApplicationContext().packageName,
            0
        )

/**
 * Returns 0 when no resource has that name. ".png" is removed only as a suffix: "icon.png" becomes
 * "icon", but "a.png.b" is passed unchanged.
 */
fun getResourceIdentifier(context: Context, assetName: String, resourceType: String) =
    context
        .resources
        .getIdentifier(
            if (assetName.contains(".png")) {
                assetName.removeSuffix(".png")
            } else {
                assetName
            },
            resourceType,
            context.packageName
        )

fun getResources(): Resources =
    llConfig()
        .requireApplicationContext()
        .resources

fun hideKeyboard(view: View) {
    // Focus is cleared first so that the view does not ask for the keyboard again after it is
    // hidden.
    view.clearFocus()
    val inputMethodManager = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
}

/**
 * The range is half-open: with bounds 0 and 10, 0 is inside and 10 is not. The II variant below
 * also includes 10.
 */
fun iIsInRangeIE(l: Long, lowerInclusive: Long, upperExclusive: Long) =
    lowerInclusive <= l && l < upperExclusive

fun iIsInRangeII(l: Long, lowerInclusive: Long, upperInclusive: Long) =
    lowerInclusive <= l && l <= upperInclusive

/**
 * The window feature must be requested before content is added to the dialog; Android throws if it
 * comes later. So call this before setContentView or show. A null dialog or window is skipped.
 */
fun initDialogProperties(dialog: Dialog?) {
    if (null != dialog) {
        dialog.setCanceledOnTouchOutside(true)
        dialog.setCancelable(true)
        if (null != dialog.window) {
            dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            dialog.window!!.requestFeature(Window.FEATURE_NO_TITLE)
        }
    }
}

/**
 * readLine strips line terminators and nothing is added back, so lines are joined end to end.
 * loadJSONStringFromFile keeps a newline after each line. The stream is closed on return.
 */
fun inputStreamToString(inputStream: InputStream): String {
    val content = StringBuilder()
    inputStream.bufferedReader().use { reader ->
        var line = reader.readLine()
        while (line != null) {
            content.append(line)
            line = reader.readLine()
        }
    }
    return content.toString()
}

fun isLatLngInLatLngList(latLng: LatLng, latLngs: List<LatLng>, epsilon: Double) =
    latLngs.any { nearlyEqual(it.latitude, latLng.latitude, epsilon) && nearlyEqual(it.longitude, latLng.longitude, epsilon) }

@SuppressLint("MissingPermission")
fun isNetworkAvailable(context: Context): Boolean {
    // The permission is checked first. Without ACCESS_NETWORK_STATE, querying the connectivity
    // service would throw SecurityException, so the result is false instead.
    if (context.packageManager.checkPermission(Manifest.permission.ACCESS_NETWORK_STATE, context.packageName) == PackageManager.PERMISSION_GRANTED) {
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val allNetworks = connectivityManager.getAllNetworkInfo()
        for (networkInfo in allNetworks) {
            // A network that is still connecting already counts as available.
            if (networkInfo.isConnectedOrConnecting) {
                return true
            }
        }
        return false
    } else {
        return false
    }
}

fun isNotExpired(date: Date): Boolean {
    val currentCalendar = Calendar.getInstance()
    // The date must be strictly after now; a date equal to the current instant counts as expired.
    return date.after(currentCalendar.time)
}

// Recursively checks that the edges form a connected path from the origin to the destination
fun isPathFromOriginToDestination(path: List<NavEdge>, originNavNode: NavNode, destinationNavNode: NavNode): Boolean {
    if (path.isEmpty()) {
        return false
    }
    // A single edge must match both ends exactly. For longer paths, the first edge's destination
    // becomes the origin for the rest, so each step checks one edge's start and end.
    return if (1 == path.size) {
        originNavNode == path[0].originNavNode
                && destinationNavNode == path[0].destinationNavNode
    } else {
        // Recursion depth grows with path length. subList is a view, not a copy.
        isPathFromOriginToDestination(listOf(path[0]), originNavNode, path[0].destinationNavNode)
            && isPathFromOriginToDestination(path.subList(1, path.size), path[0].destinationNavNode, destinationNavNode)
    }
}

fun isURLValid(url: String?): Boolean {
    try {
        // A null or malformed string makes URL throw MalformedURLException, and toURI() also
        // rejects some strings that URL accepts, such as ones with unescaped spaces. Either case
        // returns false.
        URL(url).toURI()
        return true
    }
    catch (e: Exception) {
        return false
    }
}

/**
 * Gson reads JSON numbers as Double by default, so integers come back as, for example, 3.0. A null
 * array gives an empty list.
 */
fun jsonArrayToList(jsonArray: com.google.gson.JsonArray?): List<Any> =
    if (null != jsonArray) {
        val gson = com.google.gson.Gson()
        gson.fromJson(jsonArray, List::class.java) as List<Any>
    } else {
        listOf()
    }

/**
 * Nested objects become maps and numbers become Double. jsonObjectToHashMapOfStringKeysAndValues
 * then turns each value into text, so 3 reads as "3.0".
 */
fun jsonObjectToHashMap(jsonObject: com.google.gson.JsonObject?): Map<*, *> =
    if (null != jsonObject) {
        val gson = com.google.gson.Gson()
        gson.fromJson(jsonObject, HashMap::class.java) as HashMap<*, *>
    } else {
        mapOf<Any, Any>()
    }

// See also: extractJsonPropertyAsStringListIfExists
fun jsonObjectToHashMapOfStringKeysAndValues(jsonObject: com.google.gson.JsonObject?): Map<String, String> =
    jsonObjectToHashMap(jsonObject)
        .map { Pair(convertAnyToString(it.key), convertAnyToString(it.value)) }
        .toMap()

// See also: extractLatLngFromJsonArray
fun latLngNearlyEqual(x: LatLng, y: LatLng, epsilon: Double): Boolean {
    return nearlyEqual(x.latitude, y.latitude, epsilon)
            && nearlyEqual(x.longitude, y.longitude, epsilon)
}

/**
 * Each matching feature gives exactly one LatLng. A Feature whose geometry is missing or of
 * another type throws.
 */
fun latLngsForFeaturesMatchingCriteria(features: List<Feature>, criteria: (Feature) -> Boolean): List<LatLng> {
    return features
        .filter(criteria)
        .map {
            // Mapbox Points store longitude first, so both branches read latitude() and
            // longitude() by name and do not use coordinate indexes.
            val geometry = it.geometry()
            when (geometry) {
                is LineString -> {
                    // uses the first point of the line
                    LatLng(geometry.coordinates()[0].latitude(), geometry.coordinates()[0].longitude())
                }
                is Point -> {
                    LatLng(geometry.latitude(), geometry.longitude())
                }
                else -> {
                    throw IllegalArgumentException("unhandled type in latLngsForFeaturesMatchingCriteria")
                }
            }
        }
        .toList()
}

fun latLngsNearlyEqual(latLngs1: List<LatLng>, latLngs2: List<LatLng>, epsilon: Double): Boolean {
    // mapIndexed compares every pair before the fold combines them, so there is no early exit when
    // a pair differs. Lists of different sizes are rejected before any comparison.
    return latLngs1.size == latLngs2.size
            && latLngs1
        .mapIndexed { i, latLng ->
            latLngNearlyEqual(latLng, latLngs2[i], epsilon)
        }
        .fold(true) { previouslyAllNearlyEqual, latLngNearlyEqual ->
            previouslyAllNearlyEqual && latLngNearlyEqual
        }
}

fun listOfPOIsToListOfLLPOIs(poiList: List<POI>) =
    poiList.map { LLPOI(it) }

/**
 * Logging happens later on the main dispatcher, so the listener always runs on the main thread and
 * the caller does not wait for it.
 */
fun llLogFailure(throwable: Throwable) {
    GlobalScope.launch(Dispatchers.Main) {
        try {
            Log.e("dorvomex", "LocusMaps failure stack trace: |${Log.getStackTraceString(throwable)}|")
            Log.e("dorvomex", "LocusMaps failure stack trace cause: |${Log.getStackTraceString(throwable.cause)}|")
            // A null cause is passed to getStackTraceString, which returns an empty string for
            // null.
            llPublicDI().onFailureListener?.onFailure(throwable)
        } catch (throwableWhenLoggingFailure: Throwable) {
            // This is in case llPublicDI().onFailureListener?.onFailure(throwable) fails as well
            Log.e("dorvomex", "LocusMaps logging failure failed due to stack trace: |${Log.getStackTraceString(throwableWhenLoggingFailure)}|")
            Log.e("dorvomex", "LocusMaps logging failure failed due to stack trace cause: |${Log.getStackTraceString(throwableWhenLoggingFailure.cause)}|")
        }
    }
}

@JvmName("llLogFailureOfThrowable")
fun Throwable.llLogFailure() = llLogFailure(this)

/**
 * Mirrors llLogFailure, but at warning level and to onWarningListener.
 */
fun llLogWarning(throwable: Throwable) {
    GlobalScope.launch(Dispatchers.Main) {
        try {
            Log.w("dorvomex", "LocusMaps warning stack trace: |${Log.getStackTraceString(throwable)}|")
            Log.w("dorvomex", "LocusMaps warning stack trace cause: |${Log.getStackTraceString(throwable.cause)}|")
            llPublicDI().onWarningListener?.onWarning(throwable)
        } catch (throwableWhenLoggingWarning: Throwable) {
            // This is in case llPublicDI().onWarningListener?.onWarning(throwable) fails as well
            Log.w("dorvomex", "LocusMaps logging warning failed due to stack trace: |${Log.getStackTraceString(throwableWhenLoggingWarning)}|")
            Log.w("dorvomex", "LocusMaps logging warning failed due to stack trace cause: |${Log.getStackTraceString(throwableWhenLoggingWarning.cause)}|")
        }
    }
}

/**
 * The stream is closed once the drawable is decoded. Using the application resources gives the
 * bitmap the device's density.
 */
fun loadBitmapDrawableFromFile(file: File) =
    file.inputStream().use { inputStream ->
        BitmapDrawable(
            llConfig().requireApplicationContext().resources,
            inputStream
        )
    }

/**
 * A newline is added after every line, including the last, so a non-empty file always ends with
 * '\n'.
 */
fun loadJSONStringFromFile(file: File): String {
    val stringBuilder = StringBuilder()
    val bufferedReader = BufferedReader(FileReader(file))
    var line: String?
    while (bufferedReader.readLine().also { line = it } != null) {
        stringBuilder.append(line)
        stringBuilder.append('\n')
    }

    bufferedReader.close()

    return stringBuilder.toString()
}

fun locale(context: Context): Locale =
    context.resources.configuration.locale

suspend fun logAnalyticsEvent(event: String) {
    llPrivateDI().onAnalyticsEventListener.onAnalyticsEvent(event)
}

/**
 * The account ID is inserted into the regular expression as it is. Group 1 captures the text
 * between "android-<accountID>-" and the archive extension: with account A,
 * "android-A-main.tar.xz" captures "main".
 */
fun mapPackPattern(accountID: String): Pattern =
    Pattern.compile("^android-${accountID}-(.+).tar.xz$")

/**
 * The repeat count is meant for ValueAnimator.setRepeatCount. The config flag swaps the infinite
 * count for a fixed one.
 */
fun maybeRepeatAnimationInfinitely() = if (llConfig().preventInfinitelyRepeatingAnimations) { FINITE_ANIMATIONS_REPEAT_COUNT } else { ValueAnimator.INFINITE }

/**
 * Only meaningful after the child has been measured. Vertical margins are counted only when the
 * layout params carry margins.
 */
fun measuredHeight(child: View): Int {
    val layoutParams = child.layoutParams
    return if (layoutParams is ViewGroup.MarginLayoutParams) {
        layoutParams.topMargin +
                child.measuredHeight +
                layoutParams.bottomMargin
    } else {
        child.measuredHeight
    }
}

/**
 * Integer division truncates: 119999 ms gives 1 minute.
 */
fun millisToMinutes(millis: Long) =
    millis / 1000 / 60

fun minutesToMillis(minutes: Long) =
    minutes * 60 * 1000

fun mldF() =
    MutableLiveData(false)

fun nearlyEqual(x: Double, y: Double, epsilon: Double) =
    abs(x - y) <= epsilon

fun nullOrBlank(s: String?): Boolean =
    s == null || s.isBlank()

/**
 * Splits on commas and trims each part: "a, b ,c" gives [a, b, c]. An empty input gives one empty
 * string.
 */
fun parseCustomActionValue(customActionValue: String) =
    customActionValue.split(",").map { it.trim() }

/**
 * The whole string is used as the language code; there is no splitting into language and region.
 */
fun parseLocale(localeAsString: String): Locale = Locale(localeAsString)

// see also: minutesToMillis
fun plusSeconds(date: Date, seconds: Long) =
    Date(date.time + 1000 * seconds)

/**
 * The inverse of dpToPX, but without rounding: 30.0 at density 3 gives 10.0.
 */
fun pxToDP(c: Context, pxValue: Double) =
    pxValue / c.resources.displayMetrics.density

/**
 * Characters are replaced one for one through the map, so the result has the same length as the
 * input. Characters missing from the map are kept.
 */
fun removeDiacriticalMarks(value: String): String {
    val stringBuilder = StringBuilder(value)
    for (i in 0 until value.length) {
        val baseCharacter =
            MAP_OF_CHARACTERS_WITH_DIACRITICAL_MARKS_TO_BASE_CHARACTERS[stringBuilder[i]]
        if (null != baseCharacter) {
            stringBuilder.setCharAt(i, baseCharacter)
        }
    }
    return stringBuilder.toString()
}

/**
 * Returns the end time, so it can be passed as timeStarted for the next stage and successive
 * stages can be timed in a chain.
 */
fun reportTimeTaken(description: String, timeStarted: Long): Long {
    val timeEnded = System.currentTimeMillis()
    Log.d("dorvomex", "|$description| |${(timeEnded - timeStarted)}| milliseconds")
    return timeEnded
}

/**
 * Builds the inverted map on every call. When several keys share the value, the last key in
 * iteration order wins. A missing value gives null.
 */
fun <K, V> reverseLookup(map: Map<K, V>, entry: V) =
    map.entries.associateBy({ it.value }, { it.key })[entry]

fun showKeyboardAndRequestFocus(view: View) {
    // Focus is requested before showSoftInput, because the input method serves only the focused
    // view.
    view.requestFocus()
    val inputMethodManager = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    inputMethodManager.showSoftInput(view, 0)
}

/**
 * Consecutive dots give empty parts: "a..b" becomes [a, , b].
 */
fun splitDotNotation(key: String): List<String> =
    if (key.contains(".")) {
        key.split(".")
    } else {
        listOf(key)
    }

fun stripPathOffOfURL(urlString: String): String {
    val url = URL(urlString)
    // This is relying on the assumption that the path comes at the end of the url which is typical
    return urlString.subSequence(0, urlString.length - url.path.length).toString()
}

/**
 * toSet keeps the first occurrence of each element in its original order, because Kotlin's toSet
 * returns a LinkedHashSet.
 */
fun <T> toUniqueList(list: List<T>) =
    list.toSet().toList()

fun todaysDayOfWeekZeroBased(): Int {
    val calendar = Calendar.getInstance()
    // Calendar numbers days from SUNDAY = 1, so Sunday gives 0 and Saturday gives 6 in the
    // device's time zone.
    return calendar.get(Calendar.DAY_OF_WEEK) - 1
}

/**
 * Throws when the type does not match instead of skipping the block. reified lets the `is T` check
 * run at runtime.
 */
inline fun <reified T> tryCast(instance: Any?, block: T.() -> Unit) {
    if (instance is T) {
        instance.apply { block() }
    } else {
        throw IllegalArgumentException("Unexpected type for instance |$instance|")
    }
}

/**
 * Each day's clauses are joined with ", " and days with "; ", inside brackets, for example "[a, b;
 * c]". A null schedule gives an empty string.
 */
fun weeklyOperatingHoursToString(weeklyOperatingHours: WeeklyOperatingHours?) =
    weeklyOperatingHours
        ?.clauses
        ?.joinToString(separator = "; ", prefix = "[", postfix = "]", transform = { dayClauses -> dayClauses.joinToString() })
        ?: ""

/**
 * Takes ownership of the input stream and closes it in every case. Any existing file is
 * overwritten.
 */
fun writeInputStreamToDisk(file: File, inputStream: InputStream) {
    Log.d("dorvomex", "Writing |${file.toURI()}| to disk")

    var outputStream: OutputStream? = null

    try {
        val fileReader = ByteArray(4096)
        // Missing parent directories are created first so that FileOutputStream can open the file.
        file.parentFile?.mkdirs()
        outputStream = FileOutputStream(file)

        while (true) {
            // read returns -1 at end of stream. Otherwise only the first `read` bytes of the
            // 4096-byte buffer are valid, so only those are written.
            val read: Int = inputStream.read(fileReader)

            if (read == -1) {
                break
            }

            outputStream.write(fileReader, 0, read)
        }

        outputStream.flush()
    } finally {
        inputStream.close()

        outputStream?.close()
    }
}

fun writeResponseBodyToDisk(file: File, body: ResponseBody) {
    writeInputStreamToDisk(file, body.byteStream())
}

/**
 * toByteArray encodes as UTF-8.
 */
fun writeStringToDisk(file: File, string: String) {
    writeInputStreamToDisk(file, ByteArrayInputStream(string.toByteArray()))
}

/**
 * Each call cancels the run still waiting from the call before, so only the last call of a burst
 * runs, waitMillis after it was made.
 */
fun <T> debounceFunctionFactory(waitMillis: Long, function: (T) -> Unit): (T, kotlinx.coroutines.CoroutineScope) -> Unit {
    // Each function returned by the factory has its own waitingJob, so separate debounced
    // functions do not cancel each other.
    var waitingJob: kotlinx.coroutines.Job? = null
    return { argument, coroutineScope ->
        waitingJob?.cancel()
        // The previous job is cancelled even when it was started in a different scope, because
        // only the Job reference is kept.
        waitingJob = coroutineScope.launch {
            kotlinx.coroutines.delay(waitMillis)
            function(argument)
        }
    }
}

/**
 * Keeps only POIs whose level has this ordinal, in their original order.
 */
fun poisOnOrdinal(pois: List<POI>, ordinal: Int): List<POI> = pois.filter { it.level.ordinal == ordinal }

/**
 * Ray casting: a point on the polygon's inside has an odd number of edges crossing its parallel
 * to the east.
 */
fun isLatLngInBoundsPolygon(latLng: LatLng, boundsPolygon: List<LatLng>): Boolean {
    // An empty polygon has no edges, so the result is false.
    var inside = false
    for (i in boundsPolygon.indices) {
        val a = boundsPolygon[i]
        // The modulo joins the last vertex back to the first, so the list does not need to repeat
        // its first point.
        val b = boundsPolygon[(i + 1) % boundsPolygon.size]
        // The first test makes sure the edge crosses the point's latitude, so its two latitudes
        // differ and the division is never by zero. Example: square (0,0),(0,1),(1,1),(1,0) with
        // point (0.5,0.5): only the edge along longitude 1 lies east of the point, giving one
        // crossing, so the point is inside.
        if ((a.latitude > latLng.latitude) != (b.latitude > latLng.latitude) &&
            latLng.longitude < (b.longitude - a.longitude) * (latLng.latitude - a.latitude) / (b.latitude - a.latitude) + a.longitude) {
            inside = !inside
        }
    }
    return inside
}

/**
 * Half the shorter side of the map view, in meters, at this zoom and latitude (Mapbox: 512 dp
 * tiles).
 */
fun convertZoomToRadius(applicationContext: Context, zoom: Double, screenWidthInPixels: Float, screenHeightInPixels: Float, latitude: Double): Double {
    val density = applicationContext.resources.displayMetrics.density
    val metersPerDp = 78271.51696 * Math.cos(Math.toRadians(latitude)) / 2.0.pow(zoom)
    // Example: a 1080×1920 px screen at density 3 gives 1080 / 3 / 2 = 180 dp. At zoom 17 and
    // latitude 0 that is about 0.597 m per dp, or roughly 107 m.
    return minOf(screenWidthInPixels, screenHeightInPixels) / density / 2.0 * metersPerDp
}

/**
 * The camera target is near the location when both are on the rendered ordinal and the location
 * lies within a tenth of the radius that a 1000 dp map shows at this zoom.
 */
fun isCameraTargetNearLocation(cameraTarget: LatLng, location: LatLngLevel, renderedOrdinal: Int, zoom: Double): Boolean =
    location.level.ordinal == renderedOrdinal &&
        distanceInMeters(cameraTarget, location.latLng) <= 50.0 * 78271.51696 * Math.cos(Math.toRadians(cameraTarget.latitude)) / 2.0.pow(zoom)

/**
 * The offset is in degrees, so its length on the ground depends on latitude.
 */
private const val POI_VIEW_CENTERING_OFFSET_DEGREES = 0.0002

/**
 * The camera target moves toward the bottom of the screen, whatever the bearing, so the POI shows
 * above the POI view.
 */
fun calculateLatitudeOffsetToCenterPOIInVisibleAreaOfMapAbovePOIView(bearing: Double): Double =
    -POI_VIEW_CENTERING_OFFSET_DEGREES * Math.cos(Math.toRadians(bearing))

/**
 * With bearing 0 the target moves only in latitude (by -0.0002); with bearing 90 it moves only in
 * longitude (by -0.0002).
 */
fun calculateLongitudeOffsetToCenterPOIInVisibleAreaOfMapAbovePOIView(bearing: Double): Double =
    -POI_VIEW_CENTERING_OFFSET_DEGREES * Math.sin(Math.toRadians(bearing))

/**
 * Both venue defaults throw if no venue has been loaded into the state.
 */
fun getDefaultLatLng(llState: LLState): LatLng = llState.venue!!.venueCenter

fun getDefaultZoomRadius(llState: LLState): Int = llState.venue!!.venueRadius

/**
 * The JvmName annotations keep these extensions from clashing on the JVM with the top-level
 * functions of the same names.
 */
@JvmName("localeOfContext")
fun Context.locale(): Locale = locale(this)

@JvmName("dipToPxInContext")
fun Context.dipToPx(dipValue: Float) = dipToPx(this, dipValue)

/**
 * A walk or queue time in whole minutes, rounded up ("< 1 min" below one minute); the short form
 * reads "5 min", the long form "5 min walk".
 */
fun calculateTimeString(resources: Resources, minutes: Double, shortForm: Boolean): String {
    // The check comes first because ceil would turn 0.4 into 1 and so hide the "less than one
    // minute" case.
    if (minutes < 1.0) return resources.getString(R.string.ll_less_than_one_minute)
    // Rounds up: 4.2 minutes becomes 5, and exactly 5.0 stays 5.
    val wholeMinutes = ceil(minutes).toInt()
    // The rounded minutes are passed as the format argument of the chosen string resource.
    return resources.getString(if (shortForm) R.string.ll_minutes_short else R.string.ll_minutes_walk, wholeMinutes)
}
