package com.torreria.android.api.net.utils;

import android.content.Context;
import android.os.Build;

import com.torreria.android.api.PIMapsBuild;

/** The User-Agent of the SDK's requests: the app's package, the SDK and the platform. */
public class UserAgentUtils {
    public static String getUserAgent(Context context) {
        return context.getPackageName() + " " + "PIMapsAPI/" + PIMapsBuild.VERSION.VERSION_LABEL
                + " (Android " + Build.VERSION.RELEASE + "; " + Build.MODEL + ")";
    }
}
