/*
 * Stores app-update hints in AppConfig and reads them back as an UpdateInfo snapshot.
 * setUpdateInfo can only raise the stored version numbers, and it keeps a stored string when the
 * new one is null or empty. updateNotifyInfo records the stored latest version and the current
 * time as the last notification. getUpdateInfo adds the installed version code from AndroidUtils,
 * so UpdateInfo can compare it with the stored versions. Values never written read back as 0, and
 * the notify time reads back as the epoch.
 */
package com.tellelio.detools.utils;

import android.content.Context;
import android.text.TextUtils;

import com.tellelio.detools.config.AppConfig;

import java.util.Date;

public class UpdateUtils {
    private static final String CONFIG_KEY_MANDATORY_VERSION =
            "com.tellelio.detools.utils.UpdateUtils.mandatory_version";
    private static final String CONFIG_KEY_LATEST_VERSION =
            "com.tellelio.detools.utils.UpdateUtils.latest_version";
    private static final String CONFIG_KEY_NOTIFY_VERSION =
            "com.tellelio.detools.utils.UpdateUtils.notify_version";
    private static final String CONFIG_KEY_NOTIFY_TIME =
            "com.tellelio.detools.utils.UpdateUtils.notify_time";
    private static final String CONFIG_KEY_UPDATE_URL =
            "com.tellelio.detools.utils.UpdateUtils.update_url";
    private static final String CONFIG_KEY_MANDATORY_UPDATE_MESSAGE =
            "com.tellelio.detools.utils.UpdateUtils.mandatory_update_message";
    private static final String CONFIG_KEY_UPDATE_MESSAGE =
            "com.tellelio.detools.utils.UpdateUtils.update_message";

    public static void setUpdateInfo(Context context, int mandatoryVersion, int latestVersion,
            String updateUrl, String mandatoryUpdateMessage, String updateMessage) {

        // The reads and writes below sit between beginTransaction and endTransaction, so any new
        // AppConfig write in this method should stay inside that bracket.
        AppConfig.beginTransaction(context);

        // Zero means "no value" and is skipped, and a value only replaces a smaller stored one.
        // With 12 stored, an incoming 10 leaves 12 and an incoming 15 stores 15. While nothing is
        // stored, a negative value is also ignored.
        if (mandatoryVersion != 0 && mandatoryVersion >
                AppConfig.getInt(context, CONFIG_KEY_MANDATORY_VERSION, 0)) {
            AppConfig.putInt(context, CONFIG_KEY_MANDATORY_VERSION, mandatoryVersion);
        }

        if (latestVersion != 0 && latestVersion >
                AppConfig.getInt(context, CONFIG_KEY_LATEST_VERSION, 0)) {
            AppConfig.putInt(context, CONFIG_KEY_LATEST_VERSION, latestVersion);
        }

        // A null or empty string keeps the previous value, so this method cannot clear a stored
        // URL or message.
        if (!TextUtils.isEmpty(updateUrl)) {
            AppConfig.putString(context, CONFIG_KEY_UPDATE_URL, updateUrl);
        }

        if (!TextUtils.isEmpty(mandatoryUpdateMessage)) {
            AppConfig.putString(context, CONFIG_KEY_MANDATORY_UPDATE_MESSAGE,
                    mandatoryUpdateMessage);
        }

        if (!TextUtils.isEmpty(updateMessage)) {
            AppConfig.putString(context, CONFIG_KEY_UPDATE_MESSAGE, updateMessage);
        }

        AppConfig.endTransaction(context);
    }

    public static UpdateInfo getUpdateInfo(Context context) {
        // The current version comes from the installed package, not from AppConfig. A notify time
        // that was never saved becomes new Date(0).
        return new UpdateInfo(AndroidUtils.getVersionCode(context),
                AppConfig.getInt(context, CONFIG_KEY_MANDATORY_VERSION, 0),
                AppConfig.getInt(context, CONFIG_KEY_LATEST_VERSION, 0),
                AppConfig.getInt(context, CONFIG_KEY_NOTIFY_VERSION, 0),
                new Date(AppConfig.getLong(context, CONFIG_KEY_NOTIFY_TIME, 0L)),
                AppConfig.getString(context, CONFIG_KEY_UPDATE_URL),
                AppConfig.getString(context, CONFIG_KEY_MANDATORY_UPDATE_MESSAGE),
                AppConfig.getString(context, CONFIG_KEY_UPDATE_MESSAGE));
    }

    public static void updateNotifyInfo(Context context) {
        AppConfig.beginTransaction(context);
        // This copies the stored latest version, not the installed one, so it records which
        // advertised version the user was last told about.
        AppConfig.putInt(context, CONFIG_KEY_NOTIFY_VERSION,
                AppConfig.getInt(context, CONFIG_KEY_LATEST_VERSION, 0));
        AppConfig.putLong(context, CONFIG_KEY_NOTIFY_TIME, System.currentTimeMillis());
        AppConfig.endTransaction(context);
    }

    /**
     * All fields are final and are set once by the package-private constructor from getUpdateInfo.
     */
    public static class UpdateInfo {
        private final int mCurrentVersion;
        private final int mMandatoryVersion;
        private final int mLatestVersion;
        private final int mNotifyVersion;
        private final Date mNotifyTime;
        private final String mUpdateUrl;
        private final String mMandatoryUpdateMessage;
        private final String mUpdateMessage;

        UpdateInfo(int currentVersion, int mandatoryVersion, int latestVersion, int notifyVersion,
                Date notifyTime, String updateUrl, String mandatoryUpdateMessage,
                String updateMessage) {
            mCurrentVersion = currentVersion;
            mMandatoryVersion = mandatoryVersion;
            mLatestVersion = latestVersion;
            mNotifyVersion = notifyVersion;
            mNotifyTime = notifyTime;
            mUpdateUrl = updateUrl;
            mMandatoryUpdateMessage = mandatoryUpdateMessage;
            mUpdateMessage = updateMessage;
        }

        public int getCurrentVersion() {
            return mCurrentVersion;
        }

        public int getMandatoryVersion() {
            return mMandatoryVersion;
        }

        public int getLatestVersion() {
            return mLatestVersion;
        }

        public int getNotifyVersion() {
            return mNotifyVersion;
        }

        public Date getNotifyTime() {
            return mNotifyTime;
        }

        public String getMandatoryUpdateMessage() {
            return mMandatoryUpdateMessage;
        }

        public String getUpdateMessage() {
            return mUpdateMessage;
        }

        public String getUpdateUrl() {
            return mUpdateUrl;
        }

        /**
         * With no mandatory version stored (0), this is false for any positive current version.
         * With current 40 and mandatory 42, it is true.
         */
        public boolean hasMandatoryUpdate() {
            return mMandatoryVersion > mCurrentVersion;
        }

        /**
         * This is independent of hasMandatoryUpdate. Each compares its own stored version with the
         * installed version code.
         */
        public boolean hasOptionalUpdate() {
            return mLatestVersion > mCurrentVersion;
        }
    }
}
