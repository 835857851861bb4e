package com.torreria;

import android.content.Context;
import android.location.Location;

import com.torreria.location.PILocationManager;
import com.torreria.maps.PILocation;

/**
 * The newer SDK's shared access point for callers that take no PIContext: it holds the
 * application context and the PIContext given to init.
 */
public final class PIMapsAccessor {
    private static PIMapsAccessor sInstance;

    private final Context mContext;
    private final PIContext mPIContext;

    private PIMapsAccessor(Context context, PIContext piContext) {
        mContext = context.getApplicationContext();
        mPIContext = piContext;
    }

    public static synchronized void init(Context context, PIContext piContext) {
        sInstance = new PIMapsAccessor(context, piContext);
    }

    public static synchronized PIMapsAccessor getInstance() {
        if (sInstance == null) {
            throw new IllegalStateException("PIMapsAccessor.init has not been called.");
        }
        return sInstance;
    }

    public Context getContext() {
        return mContext;
    }

    public PIContext getPIContext() {
        return mPIContext;
    }

    /** The Android location behind the location manager's last known location, if any. */
    public Location getCurrentLocation() {
        final PILocation location = PILocationManager.getInstance(mContext, mPIContext).getLastKnownLocation();
        return location != null ? location.getAndroidLocation() : null;
    }
}
