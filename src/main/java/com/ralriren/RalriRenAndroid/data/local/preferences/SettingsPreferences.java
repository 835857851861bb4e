package com.ralriren.RalriRenAndroid.data.local.preferences;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The user's app settings kept on the device (written from its callers): the temperature unit the
 * travel card and weather views show, Fahrenheit unless Celsius is chosen.
 */
public class SettingsPreferences {
    private static final String FILE = "settings_preferences";
    private static final String KEY_IS_CELSIUS = "is_celsius";

    private final SharedPreferences preferences;

    public SettingsPreferences(Context context) {
        preferences = context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public boolean getIsCelsius() {
        return preferences.getBoolean(KEY_IS_CELSIUS, false);
    }

    public void putIsCelsius(boolean isCelsius) {
        preferences.edit().putBoolean(KEY_IS_CELSIUS, isCelsius).apply();
    }
}
