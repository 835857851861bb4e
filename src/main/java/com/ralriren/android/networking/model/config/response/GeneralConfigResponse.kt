/*
 * Holds a general app configuration payload that Gson fills from JSON, mapping each JSON key named
 * in a @SerializedName annotation onto one constructor property. Gson matches those keys exactly
 * and case-sensitively, so mixed-case keys such as "Market_url", "Widget_destinations",
 * "BFF_enabled" and "COVID_alert" must arrive spelled just that way, or the property keeps its
 * default. Every property has a default value, so Kotlin also generates a no-argument constructor,
 * and a key missing from the JSON leaves its default in place.
 */
package com.ralriren.android.networking.model.config.response

import com.google.gson.annotations.SerializedName

/**
 * Most flags are nullable Booleans whose default is null, so callers can tell a missing flag from
 * an explicit false. The exceptions are plannedMaintenanceOn, serviceBasedMaintenanceOn,
 * seatBackRemoteEnabled and nativeBookingEnabled, which are non-null and fall back to false.
 * Values that look numeric, such as checkinCutoffMinutes and certificateVersion, are typed as
 * String, so callers must parse them themselves. Only notificationsUnregisterPastTripsHr (Int) and
 * silentPushThrottleSeconds (Long) are read as numbers. Gson builds widgetDestinations as a
 * LinkedHashSet, so a repeated entry such as ["A","A","B"] becomes two elements while the
 * first-seen order is kept.
 */
data class GeneralConfigResponse(
    @SerializedName("state")
    val state: String? = null,
    @SerializedName("id")
    val id: String? = null,
    @SerializedName("latest_version")
    val latestVersion: String? = null,
    @SerializedName("mandatory_version")
    val mandatoryVersion: String? = null,
    @SerializedName("latest_version_message")
    val latestVersionMessage: String? = null,
    @SerializedName("mandatory_version_message")
    val mandatoryVersionMessage: String? = null,
    @SerializedName("android_latest_version")
    val androidLatestVersion: String? = null,
    @SerializedName("android_mandatory_version")
    val androidMandatoryVersion: String? = null,
    @SerializedName("certificate_version")
    val certificateVersion: String? = null,
    @SerializedName("autorefresh")
    val autorefresh: String? = null,
    @SerializedName("appstore_url")
    val appstoreUrl: String? = null,
    @SerializedName("Market_url")
    val marketUrl: String? = null,
    @SerializedName("shareable_flight_url")
    val shareableFlightUrl: String? = null,
    @SerializedName("content_url")
    val contentUrl: String? = null,
    @SerializedName("message")
    val message: String? = null,
    @SerializedName("checkin_cutoff_minutes")
    val checkinCutoffMinutes: String? = null,
    @SerializedName("international_checkin_cutoff_minutes")
    val internationalCheckinCutoffMinutes: String? = null,
    @SerializedName("titles")
    val titles: String? = null,
    @SerializedName("suffixes")
    val suffixes: String? = null,
    @SerializedName("check_in_reminder_text")
    val checkInReminderText: String? = null,
    @SerializedName("planned_maintenance_on")
    val plannedMaintenanceOn: Boolean = false,
    @SerializedName("planned_maintenance_title")
    val plannedMaintenanceTitle: String? = null,
    @SerializedName("planned_maintenance_message")
    val plannedMaintenanceMessage: String? = null,
    @SerializedName("service_based_maintenance_on")
    val serviceBasedMaintenanceOn: Boolean = false,
    @SerializedName("service_based_maintenance_title")
    val serviceBasedMaintenanceTitle: String? = null,
    @SerializedName("service_based_maintenance_message")
    val serviceBasedMaintenanceMessage: String? = null,
    @SerializedName("android_seatback_remote_enabled")
    val seatBackRemoteEnabled: Boolean = false,
    @SerializedName("android_native_booking_enabled")
    val nativeBookingEnabled: Boolean = false,
    @SerializedName("responsive_web_booking_enabled")
    val responsiveWebBookingEnabled: Boolean? = null,
    @SerializedName("legacy_fsn_disable")
    val legacyFSNDisable: Boolean? = null,
    @SerializedName("umnr_warning")
    val umnrWarning: String? = null,
    @SerializedName("same_day_departure_title")
    val sameDayTitle: String? = null,
    @SerializedName("same_day_departure_warning")
    val sameDayWarning: String? = null,
    @SerializedName("eu_regulation_warning_title")
    val euRegulationTitle: String? = null,
    @SerializedName("eu_regulation_warning_body")
    val euRegulationBody: String? = null,
    @SerializedName("checkin_health_declaration_enabled")
    val checkInHealthDeclarationEnabled: Boolean? = null,
    @SerializedName("mobile_web_checkin_enabled")
    val mobileWebCheckinEnabled: Boolean? = null,
    @SerializedName("tokenex_enabled")
    val tokenExEnabled: Boolean? = null,
    @SerializedName("check_in_version")
    val checkInVersion: String? = null,
    @SerializedName("COVID_alert")
    val covidAlert: Boolean? = null,
    @SerializedName("chat_enabled")
    val chatEnabled: Boolean? = null,
    @SerializedName("notifications_unregister_past_trips_hr")
    val notificationsUnregisterPastTripsHr: Int? = null,
    @SerializedName("local_notifications_enabled")
    val localNotificationsEnabled: Boolean? = null,
    @SerializedName("tsa_real_id_msg_enabled")
    val tsaRealIdMsgEnabled: Boolean? = null,
    @SerializedName("BFF_enabled")
    val bffEnabled: Boolean? = null,
    @SerializedName("BFF_Link_Enabled")
    val bffLinkEnabled: Boolean? = null,
    @SerializedName("silent_push_android")
    val silentPushAndroid: Boolean? = null,
    @SerializedName("process_notifications")
    val processNotifications: Boolean? = null,
    @SerializedName("silent_push_throttle_seconds")
    val silentPushThrottleSeconds: Long? = null,
    @SerializedName("book_warning_cdg_enabled")
    val bookWarningCDGEnabled: Boolean? = null,

    @SerializedName("seats_fastpath_actions_active")
    val seatsFastpathActive: Boolean? = null,
    @SerializedName("bags_fastpath_actions_active")
    val bagsFastpathActive: Boolean? = null,

    @SerializedName("Widget_destinations")
    val widgetDestinations: Set<String>? = null,

    @SerializedName("deep_link_hosts")
    val deepLinkHosts: String? = null,

    @SerializedName("booker_route_validation_enabled")
    val bookerRouteValidationEnabled: Boolean? = null,
)
