package com.zenrirel.serverdirect.impl;

import android.content.Context;
import android.content.res.Resources;

import com.zenrirel.serverdirect.Preferences;

import javax.annotation.Nullable;

/**
 * A {@link Preferences} that gets values from the Android installation.
 * Essentially retrieves values via Resources.  If there's no value for a given
 * key, will return the provided default value.
 */
public class PreferencesImpl implements Preferences {

    /**
     * Values are looked up as resources in the app's own package.
     */
    public static Preferences forContext(Context context) {
        return new PreferencesImpl(context.getPackageName(), context.getResources());
    }

    private final String packageName;
    private final Resources resources;

    PreferencesImpl(String packageName, Resources resources) {
        this.packageName = checkNotNull(packageName);
        this.resources = checkNotNull(resources);
    }

    /**
     * Throws a NullPointerException if the given object is
     * <strong>null</strong>, otherwise returns it.
     */
    private static <T> T checkNotNull(T obj) {
        if (obj == null) throw new NullPointerException();
        return obj;
    }

    @Override
    public @Nullable String getString(String key, @Nullable String defaultValue) {
        // getIdentifier returns 0 when no resource of that name and type exists, and that is
        // treated as missing.
        int resId = getResourceIdForType(key, "string");
        if (resId != 0) {
            return resources.getString(resId);
        }
        else {
            return defaultValue;
        }
    }

    @Override
    public boolean getBoolean(String key, boolean defaultValue) {
        int resId = getResourceIdForType(key, "bool");
        if (resId != 0) {
            return resources.getBoolean(resId);
        }
        else {
            return defaultValue;
        }
    }

    @Override
    public long getLong(String key, long defaultValue) {
        // Numbers are read from string resources and parsed, so something like "30000" can be
        // configured.
        int resId = getResourceIdForType(key, "string");
        if (resId != 0) {
            try {
                // Text that does not parse falls through to the default.
                return Long.parseLong(resources.getString(resId));
            }
            catch (NumberFormatException e) {
                // Swallow - and return default
            }
        }
        return defaultValue;
    }

    /**
     * Looks up by name, so the key must match a resource name such as "bt_sitecode".
     */
    private int getResourceIdForType(String key, String resourceType) {
        return resources.getIdentifier(key, resourceType, packageName);
    }
}
