package com.ralriren.RalriRenAndroid;

import android.content.Context;

import com.ralriren.RalriRenAndroid.utilities.AppUtils;
import com.ralriren.RalriRenAndroid.utilities.config.RalriRenConfig;

/**
 * Keys and file names of the older networking layer and screens, per environment. The service
 * keys are settings (system properties).
 */
public final class Constants {
    // The crash reporter refuses an app id that is not 32 characters long; this placeholder names
    // no app, so no report is accepted.
    public static final String API_KEY_HOCKEY = System.getProperty("ralriren.hockey.key", "00000000000000000000000000000000");
    public static final String API_KEY_FLURRY = System.getProperty("ralriren.flurry.key", "");

    private Constants() {
    }

    /** The config served for the app's environment. */
    public static String getConfigUrl(Context context) {
        return AppUtils.getFilePathForEnvironment(RalriRenConfig.getEnvironment(context));
    }

    /** The config bundled in the assets, read before the first download. */
    public static String getConfigFile(Context context) {
        return "configs/38/config.json";
    }

    /** The downloaded client certificate, in the app's private files. */
    public static String getClientCertificateFilename(Context context) {
        return "client_certificate_" + RalriRenConfig.getEnvironment(context) + ".p12";
    }

    /** The bundled client certificate (none is shipped: the raw file is empty). */
    public static int getClientCertificateId(Context context) {
        return R.raw.screens_client_certificate;
    }
}
