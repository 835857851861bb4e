/*
 * Reads and writes the app's persisted settings through AppConfig's key-value store. Static
 * methods take a Context on each call. Instance methods use the application context that the
 * constructor kept. Many methods are alternative names over the same key, such as the environment
 * and notification-topic aliases, so different callers share one stored value. Feature flags sit
 * under the "flag_" prefix and server-supplied texts under "text_". A few values are lazily
 * created or stamped on first read: the UUID, the last-notification time and the maintenance
 * last-shown time.
 */
package com.ralriren.RalriRenAndroid.utilities.config;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.tellelio.detools.config.AppConfig;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.ralriren.RalriRenAndroid.data.model.ItineraryLeg;
import com.ralriren.RalriRenAndroid.utilities.AppUtils;
import com.ralriren.RalriRenAndroid.utilities.StringUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

public class RalriRenConfig {
    /** The config as the object view models are handed: it reads the same settings. */
    private final Context context;

    public RalriRenConfig(Context context) {
        // Keeps the application context rather than the one passed in, so an instance can outlive
        // an Activity without holding on to it. Every instance method reads through this field.
        this.context = context.getApplicationContext();
    }

    /** For callers that use only the static settings: such an instance has no context to read others with. */
    public RalriRenConfig() {
        // With a null context, configText, getDisplayIndex and getSegmentId return null or 0. The
        // other instance methods hand the null straight to AppConfig.
        this.context = null;
    }

    /** The check-in notice texts as the config gives them; null when it gives none (the app's own then show). */
    public String ptpEuReg261() {
        return configText("ptp_eu_reg_261");
    }

    public String ptpCheckinWarning() {
        return configText("ptp_checkin_warning");
    }

    /** The booking warnings' texts as the config gives them (same-day flight, unaccompanied minors); null when it gives none. */
    public String flyTodayHeader() {
        // Reads "text_same_day_title", the key setSameDayTitle writes, so a text stored there
        // shows up here.
        return configText(KEY_TEXTS + "same_day_title");
    }

    public String flyTodayMessage() {
        return configText(KEY_TEXTS + "same_day_warning");
    }

    public String unaccompaniedMinorsMessage() {
        // Same key that getUmnrWarning reads, but this method turns a missing or empty text into
        // null, while getUmnrWarning returns "".
        return configText(KEY_TEXTS + "umnr_warning");
    }

    private String configText(String key) {
        // A null context short-circuits to null without calling AppConfig. An empty stored string
        // is also mapped to null, so callers only need a null check.
        String text = context == null ? null : AppConfig.getString(context, key);
        return TextUtils.isEmpty(text) ? null : text;
    }

    /** Mobile web check-in: the check-in lookup opens the airline's web check-in. */
    public boolean isMwciEnabled() {
        // Reads "flag_mobile_web_checkin", which setMobileWebCheckinEnabled writes. It is false
        // until that setter stores true.
        return isMobileWebCheckin(context);
    }

    private static final String CONFIG_KEY_IS_CONFIG_LOADED = "isConfigLoaded";

    /**
     * Each constant names one entry in the persisted store. Changing a string makes the code read
     * a different entry, and values already saved under the old name are no longer seen.
     */
    private static final String KEY_LATEST_EMAIL                            = "latest_email";
    private static final String KEY_PERSIST_LOGIN                           = "persist_login";
    private static final String KEY_CONTENT_URL                             = "content_url";
    private static final String KEY_LAST_ACTIVE                             = "last_active";
    private static final String KEY_OMNITURE_ACCOUNT                        = "omniture_account";
    private static final String KEY_OMNITURE_ENABLED                        = "omniture_enabled";
    private static final String KEY_OPINIONLAB_ENABLED                      = "opinionlab_enabled";
    private static final String KEY_LAST_SALE_DATE                          = "last_sale_date";
    private static final String KEY_LAST_TRAVEL_MODE_SEGMENT_ID             = "last_travel_mode_segment_id";
    private static final String KEY_PLANNED_MAINTENANCE_ON                  = "planned_maintenance_on";
    private static final String KEY_PLANNED_MAINTENANCE_MESSAGE             = "planned_maintenance_message";
    private static final String KEY_PLANNED_MAINTENANCE_TITLE               = "planned_maintenance_title";
    private static final String KEY_SERVICE_BASED_MAINTENANCE_ON            = "service_based_maintenance_on";
    private static final String KEY_SERVICE_BASED_MAINTENANCE_MESSAGE       = "service_based_maintenance_message";
    private static final String KEY_SERVICE_BASED_MAINTENANCE_TITLE         = "service_based_maintenance_title";
    private static final String KEY_SERVICE_BASED_MAINTENANCE_LAST_SHOWN    = "service_based_maintenance_last_shown";
    private static final String KEY_GCM_ID_VERSION                          = "gcm_id_version";
    private static final String KEY_LAST_NOTIFY_TIME                        = "last_notify_time";
    /**
     * Used as a prefix with the URL appended directly. For example, the URL "feed.json" is stored
     * under "_cache_timefeed.json".
     */
    private static final String KEY_URL_CACHE_TIME                          = "_cache_time";
    private static final String KEY_SIGNED_UP_FOR_NOTIFICATIONS             = "signed_up_for_notifications";
    private static final String KEY_FLIGHT_NOTIFICATIONS_ENABLED            = "flight_notifications_enabled";
    private static final String KEY_RALRIREN_NEWS_NOTIFICATIONS_ENABLED      = "ralriren_news_notifications_enabled";
    private static final String KEY_RATE_THE_APP_ON                         = "rate_the_app_on";
    private static final String KEY_RATE_THE_APP_FREQUENCY                  = "rate_the_app_frequency";
    private static final String KEY_RATE_THE_APP_RATED_VERSION              = "rated_version";
    private static final String KEY_MARKET_URL                              = "market_url";
    private static final String KEY_SHARE_URL                               = "share_url";
    private static final String KEY_NEXT_NOTIFICATION_ID                    = "next_notification_id";
    private static final String KEY_GCM_REG_IDS                             = "gcm_reg_ids";
    private static final String KEY_ONE_WAY_INTERNATIONAL_BOOKING_ENABLED   = "one_way_international_booking_enabled";
    private static final String KEY_UUID                                    = "uuid";
    private static final String KEY_CHECKIN_CUTOFF_MINUTES                  = "checkin_cutoff_minutes";
    private static final String KEY_INTERNATIONAL_CHECKIN_CUTOFF_MINUTES    = "international_checkin_cutoff_minutes";
    private static final String KEY_CHECKIN_REMINDER_TEXT                   = "check_in_reminder_text";
    private static final String KEY_NAME_SUFFIXES                           = "name_suffixes";
    private static final String KEY_NAME_PREFIXES                           = "name_prefixes";
    private static final String KEY_DEBUG_STAGING_ENABLED                   = "debug_staging_enabled";
    private static final String KEY_WHATS_NEW_SEEN_VERSION                  = "whats_new_seen_version";

    /**
     * Counts calls to shouldDisplayRateTheAppAfterCheckIn, which drives how often the rating
     * prompt appears.
     */
    private static final String KEY_CHECKIN_COUNT                           = "checkin_count";


    /**
     * 1000 ms × 60 × 5 = 300,000 ms, the minimum gap between two showings of the service-based
     * maintenance notice.
     */
    private static final long FIVE_MINUTES = 1000 * 60 * 5;

    public static void setConfigLoaded(Context context, boolean configLoaded) {
        AppConfig.putBoolean(context, CONFIG_KEY_IS_CONFIG_LOADED, configLoaded);
    }

    public static boolean isConfigLoaded(Context context) {
        return AppConfig.getBoolean(context, CONFIG_KEY_IS_CONFIG_LOADED);
    }

    public static void setLatestEmail(Context context, String email) {
        AppConfig.putString(context, KEY_LATEST_EMAIL, email);
    }

    public static String getLatestEmail(Context context) {
        // Returns "" when no email has been saved, so callers get a string rather than null.
        return AppConfig.getString(context, KEY_LATEST_EMAIL, "");
    }

    public static void setPersistLogin(Context context, boolean persistLogin) {
        AppConfig.putBoolean(context, KEY_PERSIST_LOGIN, persistLogin);
    }

    public static boolean shouldPersistLogin(Context context) {
        // Defaults to true: the login is kept unless setPersistLogin(false) has been stored.
        return AppConfig.getBoolean(context, KEY_PERSIST_LOGIN, true);
    }


    // PRELOAD

    private static final String KEY_PRELOAD_COMPLETE        = "preload_complete";

    public static void setPreloadComplete(Context context, boolean preloadComplete) {
        AppConfig.putBoolean(context, KEY_PRELOAD_COMPLETE, preloadComplete);
    }

    public static boolean isPreloadComplete(Context context) {
        return AppConfig.getBoolean(context, KEY_PRELOAD_COMPLETE, false);
    }




    // URLS
    public static void setContentUrl(Context context, String url) {
        AppConfig.putString(context, KEY_CONTENT_URL, url);
    }

    public static String getContentUrl(Context context) {
        return AppConfig.getString(context, KEY_CONTENT_URL);
    }



    // KEY ACTIVE TIMES

    public static void setLastActive(Context context, long lastActiveTime) {
        AppConfig.putLong(context, KEY_LAST_ACTIVE, lastActiveTime);
    }

    public static long getLastActive(Context context) {
        // Returns 0 when the app has never recorded an active time.
        return AppConfig.getLong(context, KEY_LAST_ACTIVE, 0);
    }



    // OMNITURE

    public static void setOmnitureAccount(Context context, String account) {
        AppConfig.putString(context, KEY_OMNITURE_ACCOUNT, account);
    }

    public static String getOmnitureAccount(Context context) {
        return AppConfig.getString(context, KEY_OMNITURE_ACCOUNT);
    }

    public static void setUsingOmniture(Context context, boolean usingOmniture) {
        AppConfig.putBoolean(context, KEY_OMNITURE_ENABLED, usingOmniture);
    }

    public static boolean isUsingOmniture(Context context) {
        return AppConfig.getBoolean(context, KEY_OMNITURE_ENABLED);

    }
    public static void setUsingOpinionLab(Context context, boolean usingOpinionLab) {
        AppConfig.putBoolean(context, KEY_OPINIONLAB_ENABLED, usingOpinionLab);
    }

    public static boolean isUsingOpinionLab(Context context) {
        return AppConfig.getBoolean(context, KEY_OPINIONLAB_ENABLED);
    }


    // SALES

    public static void setLastSaleDate(Context context, long millis) {
        AppConfig.putLong(context, KEY_LAST_SALE_DATE, millis);
    }

    public static boolean hasLastSaleDate(Context context) {
        // A stored value of 0 is treated as no sale date, the same as a missing entry.
        return AppConfig.getLong(context, KEY_LAST_SALE_DATE, 0) != 0;
    }

    public static long getLastSaleDate(Context context) {
        return AppConfig.getLong(context, KEY_LAST_SALE_DATE, 0);
    }

    // TRAVEL MODE

    public static void setLastTravelModeSegmentId(Context context, String segmentId) {
        AppConfig.putString(context, KEY_LAST_TRAVEL_MODE_SEGMENT_ID, segmentId);
    }

    public static String getLastTravelModeSegmentId(Context context) {
        // Returns "" when nothing is stored. The static getSegmentId below uses this method but
        // returns null for a null context.
        return AppConfig.getString(context, KEY_LAST_TRAVEL_MODE_SEGMENT_ID, "");
    }

    /** The travel modes' next segment as the newer home reads it: the older travel mode screens' setting; null without a context. */
    public static String getSegmentId(Context context) {
        // Reads the same key setNextSegmentId writes, so the newer and older callers see one
        // value.
        return context == null ? null : getLastTravelModeSegmentId(context);
    }

    /** Stores the travel modes' next segment (null when there is none) where {@link #getSegmentId} reads it. */
    public void setNextSegmentId(String segmentId) {
        // Instance form of setLastTravelModeSegmentId that uses the kept application context.
        setLastTravelModeSegmentId(context, segmentId);
    }

    /** The travel card's display mode for a domestic or international segment, as the config flags give it (0 when none does). */
    public int getDisplayIndex(boolean isInternational) {
        // The key is "flag_display_index_international" or "flag_display_index_domestic". The
        // result is 0 when the key is unset or the instance has no context.
        return context == null ? 0 : AppConfig.getInt(context, KEY_FLAGS + (isInternational ? "display_index_international" : "display_index_domestic"), 0);
    }


    // NOTIFICATIONS

    public static void setVersionForGCMRegId(Context context) {
        // Store the version for later comparison
        try {
            // Stores the installed versionCode so hasUpdatedSinceGCMReg can later tell whether the
            // app changed since the push id was registered. If the package lookup fails, 1 is
            // stored instead.
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            AppConfig.putInt(context, KEY_GCM_ID_VERSION, packageInfo.versionCode);
        } catch (PackageManager.NameNotFoundException e1) {
            // Should never happen
            AppConfig.putInt(context, KEY_GCM_ID_VERSION, 1);
        }
    }

    /**
     * Starts as true, so a failed package lookup reports an update. Example: a stored 41 against
     * an installed 42 gives true. When nothing was stored, the default of 1 is compared, so any
     * versionCode other than 1 counts as updated.
     */
    public static boolean hasUpdatedSinceGCMReg(Context context) {
        boolean isUpdated = true;
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            isUpdated = packageInfo.versionCode != AppConfig.getInt(context, KEY_GCM_ID_VERSION, 1);
        } catch (PackageManager.NameNotFoundException e) {}

        return isUpdated;
    }

    public static void setLastNotificationUpdateTime(Context context, long lastNotifyTime) {
        AppConfig.putLong(context, KEY_LAST_NOTIFY_TIME, lastNotifyTime);
    }

    public static long getLastNotificationUpdateTime(Context context) {
        // Zero means nothing has been stored yet.
        long time = AppConfig.getLong(context, KEY_LAST_NOTIFY_TIME, 0);
        if (time == 0) {
            // 604,800,000 ms is 7 × 86,400,000 ms, i.e. seven days. The value is written back at
            // once, so later calls return this same moment rather than a window that slides with
            // each call.
            time = new Date().getTime() - 604800000l;    // Default to one week ago
            setLastNotificationUpdateTime(context, time);
        }
        return time;
    }

    /** The inbox use cases' names for the same settings: the time of the newest message kept, and the push ids. */
    public void setNewestInboxMessageTime(long time) { setLastNotificationUpdateTime(context, time); }
    /**
     * Shares the seven-days-ago default, and its write-on-first-read, with
     * getLastNotificationUpdateTime.
     */
    public long getLastUpdateTime() { return getLastNotificationUpdateTime(context); }
    /**
     * Can be null when no registration id has ever been added.
     */
    public List<String> getRegIds() { return getGcmRegistrationIds(context); }


    /**
     * One flag per leg, false until setShownArrivedDialog marks it. Nothing here clears it.
     */
    public static boolean hasShownArrivedDialog(Context context, ItineraryLeg leg) {
        return AppConfig.getBoolean(context, getArrivedDialogKey(leg), false);
    }

    public static void setShownArrivedDialog(Context context, ItineraryLeg leg) {
        AppConfig.putBoolean(context, getArrivedDialogKey(leg), true);
    }

    public static boolean hasShownCancelledDialog(Context context, ItineraryLeg leg) {
        return AppConfig.getBoolean(context, getCancelledDialogKey(leg), false);
    }

    public static void setShownCancelledDialog(Context context, ItineraryLeg leg) {
        AppConfig.putBoolean(context, getCancelledDialogKey(leg), true);
    }

    private static String getArrivedDialogKey(ItineraryLeg leg) {
        // Builds the key from record locator, flight number and arrival airport code, for example
        // "ABC123_1234_XYZ_welcome". Two legs with all three values equal share one flag.
        return String.format("%s_%s_%s_welcome", leg.getSegment().getItinerary().getRecordLocator(), leg.getFlightNumber(), leg.getArrivalAirport().getCode());
    }

    private static String getCancelledDialogKey(ItineraryLeg leg) {
        // Uses the same three parts as the arrived key but ends in "_cancelled", so the two
        // dialogs are tracked separately for one leg.
        return String.format("%s_%s_%s_cancelled", leg.getSegment().getItinerary().getRecordLocator(), leg.getFlightNumber(), leg.getArrivalAirport().getCode());
    }


    // CACHE MANAGEMENT

    public static long getUrlCacheUpdatedTime(Context context, String url) {
        // Read by MobileWebFeedConfig.getCacheExpiredEndpoints. It returns 0 for a URL never
        // cached, which makes that endpoint look expired there.
        return AppConfig.getLong(context, String.format("%s%s", KEY_URL_CACHE_TIME, url), 0);
    }

    public static void setUrlCacheUpdatedTime(Context context, String url, long updateTime) {
        // Whoever refreshes a URL's cache has to call this to restart that endpoint's throttle
        // period. Otherwise the endpoint keeps being reported as expired.
        AppConfig.putLong(context, String.format("%s%s", KEY_URL_CACHE_TIME, url), updateTime);
    }

    public static boolean hasSignedUpForNotifications(Context context) {
        return AppConfig.getBoolean(context, KEY_SIGNED_UP_FOR_NOTIFICATIONS);
    }

    public static void setSignedUpForNotifications(Context context) {
        // There is only a way to set this flag to true; nothing here turns it back off.
        AppConfig.putBoolean(context, KEY_SIGNED_UP_FOR_NOTIFICATIONS, true);
    }

    public static boolean hasFlightNotificationsEnabled(Context context) {
        // Defaults to true, so flight notifications are on until the user switches them off.
        // isFlightUpdatesEnabled and the instance flight-update methods read this same key.
        return AppConfig.getBoolean(context, KEY_FLIGHT_NOTIFICATIONS_ENABLED, true);
    }

    public static void setFlightNotificationsEnabled(Context context, boolean enabled) {
        AppConfig.putBoolean(context, KEY_FLIGHT_NOTIFICATIONS_ENABLED, enabled);
    }

    public static boolean hasRalriRenNewsNotificationsEnabled(Context context) {
        // Defaults to true. The fare sale and deals methods further down are other names for this
        // key.
        return AppConfig.getBoolean(context, KEY_RALRIREN_NEWS_NOTIFICATIONS_ENABLED, true);
    }

    public static void setRalriRenNewsNotificationsEnabled(Context context, boolean enabled) {
        AppConfig.putBoolean(context, KEY_RALRIREN_NEWS_NOTIFICATIONS_ENABLED, enabled);
    }

    public static String getMarketUrl(Context context) {
        return AppConfig.getString(context, KEY_MARKET_URL);
    }

    public static void setMarketUrl(Context context,
                                    String marketUrl) {
        AppConfig.putString(context, KEY_MARKET_URL, marketUrl);
    }

    public static String getShareUrl(Context context) {
        return AppConfig.getString(context, KEY_SHARE_URL);
    }

    public static void setShareUrl(Context context, String getShareUrl) {
        AppConfig.putString(context, KEY_SHARE_URL, getShareUrl);
    }

    public static int getAndIncrementNotificationId(Context context) {
        // Defaults to 1, so the first call returns 1 and stores 2, the next returns 2 and stores
        // 3. At Integer.MAX_VALUE, the +1 wraps to Integer.MIN_VALUE.
        int nextId = AppConfig.getInt(context, KEY_NEXT_NOTIFICATION_ID, 1);

        AppConfig.putInt(context, KEY_NEXT_NOTIFICATION_ID, nextId + 1);

        return nextId;
    }

    public static void addGcmRegistrationId(Context context, String regId) {
        List<String> gcmRegIdList = getGcmRegistrationIds(context);

        // No list is stored yet, so a new one is started.
        if (gcmRegIdList == null)
            gcmRegIdList = new ArrayList<String>();
        else if (gcmRegIdList.size() == 5)
            gcmRegIdList.remove(0);

        gcmRegIdList.add(regId);

        Gson gson = new GsonBuilder().create();
        Type type = new TypeToken<ArrayList<String>>() {
        }.getType();

        // The whole list is written back as one JSON array string. getGcmRegistrationIds parses it
        // with the same element type.
        String json = gson.toJson(gcmRegIdList, type);

        // Store in config
        AppConfig.putString(context, KEY_GCM_REG_IDS, json);
    }

    public static List<String> getGcmRegistrationIds(Context context) {
        String json = AppConfig.getString(context, KEY_GCM_REG_IDS);

        // Stays null when no JSON is stored, so callers must handle null rather than an empty
        // list.
        List<String> datesList = null;
        if (json != null) {
            Gson gson = new GsonBuilder().create();
            Type type = new TypeToken<ArrayList<String>>() {
            }.getType();

            // Gson rebuilds the ArrayList<String> from the JSON array written by
            // addGcmRegistrationId.
            datesList = gson.fromJson(json, type);
        }

        return datesList;
    }

    public static void setOneWayInternationalBookingEnabled(Context context, boolean oneWayInternationalBookingEnabled) {
        AppConfig.putBoolean(context, KEY_ONE_WAY_INTERNATIONAL_BOOKING_ENABLED, oneWayInternationalBookingEnabled);
    }

    public static boolean getOneWayInternationalBookingEnabled(Context context) {
        return AppConfig.getBoolean(context, KEY_ONE_WAY_INTERNATIONAL_BOOKING_ENABLED);
    }

    public static String getUuid(Context context) {
        // A missing or empty entry gets a fresh random UUID, which is stored at once. The first
        // call fixes the id, and every later call returns that same value.
        String uuid = AppConfig.getString(context, KEY_UUID);
        if (TextUtils.isEmpty(uuid)) {
            uuid = UUID.randomUUID().toString();
            AppConfig.putString(context, KEY_UUID, uuid);
        }
        return uuid;
    }

    public static boolean hasUuid(Context context) {
        // Only checks for a stored id. Unlike getUuid, it never creates one.
        return !StringUtils.isEmpty(AppConfig.getString(context, KEY_UUID));
    }

    public static void setCheckInCutoffMinutes(Context context, boolean isInternational, int minutes) {
        // Domestic and international cutoffs are kept under separate keys. getCheckInCutoffMinutes
        // returns 0 for a side that has never been set.
        String key = isInternational ? KEY_INTERNATIONAL_CHECKIN_CUTOFF_MINUTES : KEY_CHECKIN_CUTOFF_MINUTES;
        AppConfig.putInt(context, key, minutes);
    }

    public static int getCheckInCutoffMinutes(Context context, boolean isInternational) {
        String key = isInternational ? KEY_INTERNATIONAL_CHECKIN_CUTOFF_MINUTES : KEY_CHECKIN_CUTOFF_MINUTES;
        return AppConfig.getInt(context, key, 0);
    }

    public static void setNameSuffixes(Context context, String suffixes) {
        AppConfig.putString(context, KEY_NAME_SUFFIXES, suffixes);
    }

    public static String getNameSuffixes(Context context) {
        return AppConfig.getString(context, KEY_NAME_SUFFIXES, "");
    }

    public static void setNamePrefixes(Context context, String prefixes) {
        AppConfig.putString(context, KEY_NAME_PREFIXES, prefixes);
    }

    public static String getNamePrefixes(Context context) {
        return AppConfig.getString(context, KEY_NAME_PREFIXES, "");
    }

    public static void setCheckInReminderText(Context context, String checkInReminderText) {
        AppConfig.putString(context, KEY_CHECKIN_REMINDER_TEXT, checkInReminderText);
    }

    public static String getCheckInReminderText(Context context) {
        return AppConfig.getString(context, KEY_CHECKIN_REMINDER_TEXT, "");
    }

    public static boolean getDebugStagingEnabled(Context context) {
        // Staging is always disabled
        return false;
    }

    public static void setDebugStagingEnabled(Context context, boolean stagingEnabled) {
        AppConfig.putBoolean(context, KEY_DEBUG_STAGING_ENABLED, stagingEnabled);
    }

    public static boolean getPlannedMaintenanceOn(Context context) {
        return AppConfig.getBoolean(context, KEY_PLANNED_MAINTENANCE_ON, false);
    }

    public static void setPlannedMaintenanceOn(Context context, boolean plannedMaintenanceOn) {
        AppConfig.putBoolean(context, KEY_PLANNED_MAINTENANCE_ON, plannedMaintenanceOn);
    }

    public static String getPlannedMaintenanceMessage(Context context) {
        // This built-in message is returned whenever no message has been stored for planned
        // maintenance.
        return AppConfig.getString(context, KEY_PLANNED_MAINTENANCE_MESSAGE, "RalriRen is currently undergoing scheduled maintenance. The app's functionality will be limited during this time.");
    }

    public static void setPlannedMaintenanceMessage(Context context, String plannedMaintenanceMessage) {
        AppConfig.putString(context, KEY_PLANNED_MAINTENANCE_MESSAGE, plannedMaintenanceMessage);
    }

    public static String getPlannedMaintenanceTitle(Context context) {
        return AppConfig.getString(context, KEY_PLANNED_MAINTENANCE_TITLE, "Oops!");
    }

    public static void setPlannedMaintenanceTitle(Context context, String plannedMaintenanceTitle) {
        AppConfig.putString(context, KEY_PLANNED_MAINTENANCE_TITLE, plannedMaintenanceTitle);
    }

    public static boolean getServiceBasedMaintenanceOn(Context context) {
        return AppConfig.getBoolean(context, KEY_SERVICE_BASED_MAINTENANCE_ON, false);
    }

    public static void setServiceBasedMaintenanceOn(Context context, boolean service_basedMaintenanceOn) {
        AppConfig.putBoolean(context, KEY_SERVICE_BASED_MAINTENANCE_ON, service_basedMaintenanceOn);
    }

    public static String getServiceBasedMaintenanceMessage(Context context) {
        return AppConfig.getString(context, KEY_SERVICE_BASED_MAINTENANCE_MESSAGE, "Looks like we are temporarily undergoing maintenance. The app's functionality will be limited during this time.");
    }

    public static void setServiceBasedMaintenanceMessage(Context context, String service_basedMaintenanceMessage) {
        AppConfig.putString(context, KEY_SERVICE_BASED_MAINTENANCE_MESSAGE, service_basedMaintenanceMessage);
    }

    public static String getServiceBasedMaintenanceTitle(Context context) {
        return AppConfig.getString(context, KEY_SERVICE_BASED_MAINTENANCE_TITLE, "Oops!");
    }

    public static void setServiceBasedMaintenanceTitle(Context context, String service_basedMaintenanceTitle) {
        AppConfig.putString(context, KEY_SERVICE_BASED_MAINTENANCE_TITLE, service_basedMaintenanceTitle);
    }

    public static boolean getRateTheAppOn(Context context) {
        // The prompt is off by default, so shouldDisplayRateTheAppAfterCheckIn never shows it
        // until the config turns it on.
        return AppConfig.getBoolean(context, KEY_RATE_THE_APP_ON, false);
    }

    public static void setRateTheAppOn(Context context, boolean rateTheAppOn) {
        AppConfig.putBoolean(context, KEY_RATE_THE_APP_ON, rateTheAppOn);
    }

    public static int getRateTheAppFrequency(Context context) {
        // With the default of 3, the prompt can show on check-ins 1, 4, 7 and so on.
        return AppConfig.getInt(context, KEY_RATE_THE_APP_FREQUENCY, 3);
    }

    public static void setRateTheAppFrequency(Context context, int rateTheAppFrequency) {
        AppConfig.putInt(context, KEY_RATE_THE_APP_FREQUENCY, rateTheAppFrequency);
    }

    public static String getRateTheAppMessage() {
        // TODO: Remove hardcoded string
        return "If the RalriRen app has improved your travel experience, would you mind taking a moment to rate it?  Thank you for your support!";
    }

    /**
     * Compared with the fixed "2.8" in shouldDisplayRateTheAppAfterCheckIn and
     * endRateTheAppForThisVersion, so the prompt logic only proceeds while this returns "2.8" or
     * "all".
     */
    public static String getRateTheAppDesignatedMilestoneVersion() {
        // TODO: Remove hard coded string
        return "2.8";
    }

    public static String getRateTheAppRatedVersion(Context context) {
        return AppConfig.getString(context, KEY_RATE_THE_APP_RATED_VERSION, "");
    }

    public static void setRateTheAppRatedVersion(Context context, String rateTheAppRatedVersion) {
        AppConfig.putString(context, KEY_RATE_THE_APP_RATED_VERSION, rateTheAppRatedVersion);
    }

    public static boolean shouldDisplayRateTheAppAfterCheckIn(Context context) {
		// Increment the trip count
		int checkInCount = AppConfig.getInt(context, KEY_CHECKIN_COUNT, 0);
		// The count goes up on every call, even when the prompt is not shown, so each call counts
		// as one check-in.
		checkInCount++;
		AppConfig.putInt(context, KEY_CHECKIN_COUNT, checkInCount);

		boolean shouldDisplay = false;

		// The milestone must be "all" or match this app version
		final String DESIGNATED_MILESTONE_VERSION_ALL = "all";
		final String VERSION = "2.8";
		String milestoneVersion = getRateTheAppDesignatedMilestoneVersion();

		final boolean actualToDefaultVersionMatch = VERSION.equals(milestoneVersion);
		final boolean shouldRateDefaultMilestoneVersion = DESIGNATED_MILESTONE_VERSION_ALL.equals(milestoneVersion);

		// With the milestone "2.8" equal to VERSION, this branch is taken.
		if (shouldRateDefaultMilestoneVersion || (actualToDefaultVersionMatch)) {
			boolean rateTheAppOn = RalriRenConfig.getRateTheAppOn(context);
			String rateTheAppRatedVersion = RalriRenConfig.getRateTheAppRatedVersion(context);
			int rateTheAppFrequency = RalriRenConfig.getRateTheAppFrequency(context);

            // Conditions for display:
			if ((rateTheAppOn)
                && (!rateTheAppRatedVersion.equals(milestoneVersion))
                && (0 == (checkInCount - 1) % rateTheAppFrequency)) {
				shouldDisplay = true;
			}
		}

		return shouldDisplay;
	}

    public static boolean shouldServiceBasedMaintenanceBeShown(Context context) {
        boolean should = false;
        long lastShown = AppConfig.getLong(context, KEY_SERVICE_BASED_MAINTENANCE_LAST_SHOWN, 0);
        // The default last-shown time of 0 makes the first call return true.
        if ((System.currentTimeMillis() - lastShown) >= FIVE_MINUTES) {
            should = true;
            // Records the time of this showing, so calls within the next 300,000 ms return false.
            // resetServiceBasedMaintenance writes 0 so the next call shows it again.
            AppConfig.putLong(context, KEY_SERVICE_BASED_MAINTENANCE_LAST_SHOWN, System.currentTimeMillis());
        }
        return should;
    }

    public static void endRateTheAppForThisVersion (Context context) {
    	final String VERSION = "2.8";
		String version = RalriRenConfig.getRateTheAppDesignatedMilestoneVersion();
		if ((VERSION.equals(version))) {
			// Storing the milestone as the rated version makes the rated-version check in
			// shouldDisplayRateTheAppAfterCheckIn fail, which stops the prompt for this version.
			RalriRenConfig.setRateTheAppRatedVersion(context, version);
		}
    }

    public static boolean shouldDisplayWhatsNew (Context context) {
    	final String VERSION = "2.8";
		String lastVersionSeen = AppConfig.getString(context, KEY_WHATS_NEW_SEEN_VERSION, "");
		// The default "" never equals "2.8", so What's New shows until endWhatsNewForThisVersion
		// stores "2.8".
		boolean shouldDisplay = !VERSION.equals(lastVersionSeen);
    	return shouldDisplay;
    }

    public static void endWhatsNewForThisVersion (Context context) {
    	final String VERSION = "2.8";
		AppConfig.putString(context, KEY_WHATS_NEW_SEEN_VERSION, VERSION);
    }

    public static void resetServiceBasedMaintenance(Context context) {
        AppConfig.putLong(context, KEY_SERVICE_BASED_MAINTENANCE_LAST_SHOWN, 0);
    }

    // ENVIRONMENT AND SERVER CONFIG

    private static final String KEY_ENVIRONMENT = "environment";
    private static final String KEY_SHAREABLE_FLIGHT_URL = "shareable_flight_url";
    private static final String KEY_AUTO_CONFIG_ENABLED = "auto_config_enabled";
    private static final String KEY_APPSTORE_URL = "appstore_url";
    private static final String KEY_CERTIFICATE_VERSION = "certificate_version";
    /**
     * Flag keys are this prefix plus a name, for example "flag_promo_code". Text keys use "text_"
     * the same way.
     */
    private static final String KEY_FLAGS = "flag_";
    private static final String KEY_TEXTS = "text_";
    /** Environment 0 is production; the debug staging flag, always off, picks 1. */
    private static final int ENVIRONMENT_PRODUCTION = 0;
    private static final int ENVIRONMENT_STAGING = 1;

    /** Stores the app's first-run values; the environment defaults to production. */
    public static void initialize(Context context) {
        // The -1 default separates a never-stored environment from production's 0. An environment
        // stored earlier, for example by setEnvironment, is kept rather than overwritten.
        if (AppConfig.getInt(context, KEY_ENVIRONMENT, -1) == -1) {
            AppConfig.putInt(context, KEY_ENVIRONMENT, getDebugStagingEnabled(context) ? ENVIRONMENT_STAGING : ENVIRONMENT_PRODUCTION);
        }
        // Called only for its side effect: it makes sure a device UUID exists from the first run
        // on.
        getUuid(context);
    }

    public static int getEnvironment(Context context) {
        // Falls back to production when nothing has been stored.
        return AppConfig.getInt(context, KEY_ENVIRONMENT, ENVIRONMENT_PRODUCTION);
    }

    /** The environment the services are called in. */
    public static int getTargetEnvironment(Context context) {
        // getTargetEnvironment, Companion.getEnvironmentIndex, ConfigSource.environment and
        // getEnvironmentId all return this same stored value, so one setEnvironment call changes
        // what each of them reports.
        return getEnvironment(context);
    }

    public static final class Companion {
        /** The environment's index into the API keys. */
        public static int getEnvironmentIndex(Context context) {
            return getEnvironment(context);
        }
    }

    /** Where the services file comes from: the stored environment. */
    public static final class ConfigSource {
        public static int environment(Context context) {
            return getEnvironment(context);
        }

        public static boolean isStaging(Context context) {
            return isStagingEnvironment(context);
        }
    }

    public static boolean isStagingEnvironment(Context context) {
        // True only when the stored id is 1. The third id in ENVIRONMENTS is not staging.
        return getEnvironment(context) == ENVIRONMENT_STAGING;
    }

    public static void setShareableFlightUrl(Context context, String url) {
        AppConfig.putString(context, KEY_SHAREABLE_FLIGHT_URL, url);
    }

    public static void setAutoConfigEnabled(Context context, boolean enabled) {
        AppConfig.putBoolean(context, KEY_AUTO_CONFIG_ENABLED, enabled);
    }

    public static void setAppstoreUrl(Context context, String url) {
        AppConfig.putString(context, KEY_APPSTORE_URL, url);
    }

    public static boolean shouldUpdateCertificate(Context context, int certificateVersion) {
        // Strictly greater than the stored version, which defaults to 0, so any positive version
        // counts as new. setCertificateVersion must be called after updating, or this keeps
        // returning true for the same version.
        return certificateVersion > AppConfig.getInt(context, KEY_CERTIFICATE_VERSION, 0);
    }

    public static void setCertificateVersion(Context context, int certificateVersion) {
        AppConfig.putInt(context, KEY_CERTIFICATE_VERSION, certificateVersion);
    }

    /**
     * Each static setter here pairs with a getter on the same "flag_" key. For example,
     * setPromoCodeEnabled writes "flag_promo_code", which isPromoCodeEnabled reads. A flag that
     * was never set reads false.
     */
    public static void setPromoCodeEnabled(Context context, boolean enabled) { AppConfig.putBoolean(context, KEY_FLAGS + "promo_code", enabled); }
    public boolean isPromoCodeEnabled() { return AppConfig.getBoolean(context, KEY_FLAGS + "promo_code", false); }
    /** The booking site's responsive pages are preferred over the Usablenet ones (the config's responsive web booking flag). */
    public boolean isPreferredAppLayerEnabled() { return AppConfig.getBoolean(context, KEY_FLAGS + "responsive_web_booking", false); }
    public boolean isFlightFinderUpdateEnabled() { return AppConfig.getBoolean(context, KEY_FLAGS + "flight_finder_update", false); }
    public static void setSeatBackRemoteEnabled(Context context, boolean enabled) { AppConfig.putBoolean(context, KEY_FLAGS + "seatback_remote", enabled); }
    /**
     * Writes the same key that isPreferredAppLayerEnabled reads.
     */
    public static void setResponsiveWebBookingEnabled(Context context, boolean enabled) { AppConfig.putBoolean(context, KEY_FLAGS + "responsive_web_booking", enabled); }
    public static void setMobileWebCheckinEnabled(Context context, boolean enabled) { AppConfig.putBoolean(context, KEY_FLAGS + "mobile_web_checkin", enabled); }
    public static boolean isMobileWebCheckin(Context context) { return AppConfig.getBoolean(context, KEY_FLAGS + "mobile_web_checkin", false); }
    public static void setTokenExEnabled(Context context, boolean enabled) { AppConfig.putBoolean(context, KEY_FLAGS + "tokenex", enabled); }
    public static void setCheckInHealthDeclarationEnabled(Context context, boolean enabled) { AppConfig.putBoolean(context, KEY_FLAGS + "checkin_health_declaration", enabled); }
    /**
     * isCovidEnabled reads this same "flag_covid_alert" key.
     */
    public static void setCovidAlert(Context context, boolean enabled) { AppConfig.putBoolean(context, KEY_FLAGS + "covid_alert", enabled); }
    /** Seconds a trip's refresh waits after its flight is reported departed. */
    public long itineraryWorkerDelaySeconds() { return 0; }
    public boolean isCovidEnabled() { return AppConfig.getBoolean(context, KEY_FLAGS + "covid_alert", false); }
    public static void setChatEnabled(Context context, boolean enabled) { AppConfig.putBoolean(context, KEY_FLAGS + "chat", enabled); }
    public static boolean isChatEnabled(Context context) { return AppConfig.getBoolean(context, KEY_FLAGS + "chat", false); }
    /**
     * Instance form of the static check, using the kept application context.
     */
    public boolean isChatEnabled() { return isChatEnabled(context); }
    /**
     * isNewSubscriptionEnabled reads this key, so storing true here makes that method return true.
     */
    public static void setLegacyFsnDisabled(Context context, boolean disabled) { AppConfig.putBoolean(context, KEY_FLAGS + "legacy_fsn_disabled", disabled); }
    public static void setUmnrWarning(Context context, String text) { AppConfig.putString(context, KEY_TEXTS + "umnr_warning", text); }
    /**
     * Returns "" when no text has been stored, unlike the instance unaccompaniedMinorsMessage,
     * which returns null.
     */
    public static String getUmnrWarning(Context context) { return AppConfig.getString(context, KEY_TEXTS + "umnr_warning", ""); }
    public static void setSameDayTitle(Context context, String text) { AppConfig.putString(context, KEY_TEXTS + "same_day_title", text); }
    public static void setSameDayWarning(Context context, String text) { AppConfig.putString(context, KEY_TEXTS + "same_day_warning", text); }
    public static void setEuRegulationTitle(Context context, String text) { AppConfig.putString(context, KEY_TEXTS + "eu_regulation_title", text); }
    public static void setEuRegulationBody(Context context, String text) { AppConfig.putString(context, KEY_TEXTS + "eu_regulation_body", text); }

    private static final String KEY_STARTUP_CHECK_RUN = "startup_check_run";

    /** Whether the one-time channel tag check of the start-up sync has run. */
    public static boolean hasRunStartupCheck(Context context) {
        // Defaults to false, so the check runs on the first start, until
        // setHasRunStartupCheck(true) is stored.
        return AppConfig.getBoolean(context, KEY_STARTUP_CHECK_RUN, false);
    }

    public static void setHasRunStartupCheck(Context context, boolean hasRun) {
        AppConfig.putBoolean(context, KEY_STARTUP_CHECK_RUN, hasRun);
    }

    private static final String KEY_HAS_LAUNCHED = "has_launched";

    public static void setHasLaunched(Context context, boolean hasLaunched) {
        AppConfig.putBoolean(context, KEY_HAS_LAUNCHED, hasLaunched);
    }

    /** Home's names for the older screens' What's New mark: seen on one, seen on all. */
    public static boolean shouldShowWhatsNew(Context context) {
        // Reads the same seen-version key as shouldDisplayWhatsNew, so marking it through either
        // name hides it for both.
        return shouldDisplayWhatsNew(context);
    }

    public static void markWhatsNewShown(Context context) {
        endWhatsNewForThisVersion(context);
    }

    // The notification settings under the names the push code reads them by.
    private static final String KEY_FCM_TOKEN = "fcm_token";

    /** Keeps the device's push token; the inbox asks for messages by it. */
    public static void saveToken(Context context, String token) {
        // The token is stored as the current token and also appended to the registration id list,
        // which keeps the five newest. getRegIds therefore includes it.
        AppConfig.putString(context, KEY_FCM_TOKEN, token);
        addGcmRegistrationId(context, token);
    }

    /** With the legacy flight status subscriptions disabled by the config, the new ones are used. */
    public static boolean isNewSubscriptionEnabled(Context context) { return AppConfig.getBoolean(context, KEY_FLAGS + "legacy_fsn_disabled", false); }
    public static int getEnvironmentId(Context context) { return getEnvironment(context); }
    public static boolean isFlightUpdatesEnabled(Context context) { return hasFlightNotificationsEnabled(context); }
    public static void setFlightStatusNotificationsEnabled(Context context, boolean enabled) { setFlightNotificationsEnabled(context, enabled); }
    /**
     * Fare sale is the news notifications setting under another name; setNewsNotificationsEnabled
     * writes that same key.
     */
    public static boolean isFareSaleEnabled(Context context) { return hasRalriRenNewsNotificationsEnabled(context); }
    public static void setNewsNotificationsEnabled(Context context, boolean enabled) { setRalriRenNewsNotificationsEnabled(context, enabled); }
    /**
     * Each call uses up an id, because it goes through getAndIncrementNotificationId.
     */
    public static int notificationId(Context context) { return getAndIncrementNotificationId(context); }

    // The settings screen's values, read and written through an instance; a value
    // that the app already keeps (chat allowed, the notification topics, the store links, the
    // environment) is the same stored setting.
    private static final String KEY_TRUEBLUE_NOTIFICATIONS_ENABLED = "trueblue_notifications_enabled";
    private static final String KEY_CHAT_PUSH_ENABLED = "chat_push_enabled";
    private static final String KEY_ACCOUNT_ACTIVE = "account_active";
    private static final String KEY_LOCALE_ID = "locale_id";
    private static final String KEY_ASAPP_NAME = "asapp_name";
    private static final String KEY_OKTA_MFA_ENROLLMENT = "okta_mfa_enrollment";
    /** The environments the app knows, by id: production, staging, QA external. */
    public static final int[] ENVIRONMENTS = {ENVIRONMENT_PRODUCTION, ENVIRONMENT_STAGING, 7};

    /**
     * True only after setSignedUpForNotifications has been called.
     */
    public boolean isNotificationsEnabled() { return hasSignedUpForNotifications(context); }
    public boolean isFlightUpdatesEnabled() { return hasFlightNotificationsEnabled(context); }
    public void setFlightUpdatesTag(boolean enabled) { setFlightNotificationsEnabled(context, enabled); }
    public boolean isFareSaleEnabled() { return hasRalriRenNewsNotificationsEnabled(context); }
    public void setFareSaleTag(boolean enabled) { setRalriRenNewsNotificationsEnabled(context, enabled); }
    /** Deals and offers are the fare sale topic. */
    public boolean isDealsAndOffersEnabled() { return isFareSaleEnabled(); }
    /**
     * Defaults to true, so this topic is on until setTrueBlueTag(false) is stored.
     */
    public boolean isTrueBlueEnabled() { return AppConfig.getBoolean(context, KEY_TRUEBLUE_NOTIFICATIONS_ENABLED, true); }
    public void setTrueBlueTag(boolean enabled) { AppConfig.putBoolean(context, KEY_TRUEBLUE_NOTIFICATIONS_ENABLED, enabled); }
    /**
     * A separate "flag_" key from the fare sale topic that isFareSaleEnabled reads.
     */
    public boolean isFareSaleSettingEnabled() { return AppConfig.getBoolean(context, KEY_FLAGS + "fare_sale_setting", false); }
    /** Live chat is chat allowed, the setting help asks for. */
    public boolean isLiveChatEnabled() { return isChatEnabled(context); }
    public void setLiveChatEnabled(boolean enabled) { setChatEnabled(context, enabled); }
    public void setChatPushEnabled(boolean enabled) { AppConfig.putBoolean(context, KEY_CHAT_PUSH_ENABLED, enabled); }
    public boolean isFeatureToggleEnabled() { return AppConfig.getBoolean(context, KEY_FLAGS + "feature_toggle", false); }
    public void setFeatureToggle(boolean enabled) { AppConfig.putBoolean(context, KEY_FLAGS + "feature_toggle", enabled); }
    public boolean isOktaMfaEnrollmentEnabled() { return AppConfig.getBoolean(context, KEY_OKTA_MFA_ENROLLMENT, false); }
    public void setOktaMfaEnrollmentEnabled(boolean enabled) { AppConfig.putBoolean(context, KEY_OKTA_MFA_ENROLLMENT, enabled); }
    public void setAccountActive(boolean active) { AppConfig.putBoolean(context, KEY_ACCOUNT_ACTIVE, active); }
    /** Forgets the member's email. */
    public void clearUserData() {
        // Clears only the saved email. The other settings stay as they are.
        AppConfig.putString(context, KEY_LATEST_EMAIL, null);
    }
    /**
     * Clears the current token only. The id that saveToken added to the registration id list is
     * left in that list.
     */
    public void removeFcmToken() { AppConfig.putString(context, KEY_FCM_TOKEN, null); }
    /** The device's push token that saveToken kept, empty before the device has given one. */
    public String getFcmToken() { return AppConfig.getString(context, KEY_FCM_TOKEN, ""); }
    public String googlePlayUrl() { return getMarketUrl(context); }
    public String appStoreUrl() { return AppConfig.getString(context, KEY_APPSTORE_URL); }
    /**
     * Falls back to the device's default locale as a language tag, for example "en-US", when no
     * locale id has been stored.
     */
    public String localeId() { return AppConfig.getString(context, KEY_LOCALE_ID, java.util.Locale.getDefault().toLanguageTag()); }
    public void setLocaleId(String localeId) { AppConfig.putString(context, KEY_LOCALE_ID, localeId); }
    /** The chat service's address. */
    public String currentEndpoint() { return context.getString(com.ralriren.RalriRenAndroid.R.string.chat_environment); }
    /**
     * Returns "" when no name has been stored.
     */
    public String asappName() { return AppConfig.getString(context, KEY_ASAPP_NAME, ""); }
    public void setAsappName(String name) { AppConfig.putString(context, KEY_ASAPP_NAME, name); }
    /** The environment by its name (production, staging, qa). */
    public String currentEnvironment() { return AppUtils.getShapeEnvironment(getEnvironment(context)); }
    /**
     * Checks every id in ENVIRONMENTS and stores each one whose name from
     * AppUtils.getShapeEnvironment equals the given name. A name that matches no id leaves the
     * stored environment as it was.
     */
    public void setEnvironment(String name) {
        for (int environment : ENVIRONMENTS) {
            if (AppUtils.getShapeEnvironment(environment).equals(name)) AppConfig.putInt(context, KEY_ENVIRONMENT, environment);
        }
    }
}
