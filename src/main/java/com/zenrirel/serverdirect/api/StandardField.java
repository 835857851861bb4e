package com.zenrirel.serverdirect.api;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.view.Display;
import android.view.WindowManager;

import java.util.Locale;
import java.util.TimeZone;

import javax.annotation.Nullable;

/**
 * Device and application values that can be attached to events. A field built with false is not
 * cacheable, since its value can change while the app runs.
 */
public enum StandardField {

    ApplicationName {
        @Override
        public @Nullable String getValue(Context context) {
            PackageManager pm = context.getPackageManager();
            String appName = null;

            try
            {
                // A lookup failure leaves the name null rather than throwing.
                appName = (String) pm.getApplicationLabel(
                        pm.getApplicationInfo(context.getPackageName(), 0));
            } catch (PackageManager.NameNotFoundException e) {
                // Shouldn't happen
            }
            return appName;
        }
    },

    ApplicationVersion {
        @Override
        public @Nullable String getValue(Context context) {
           String versionName = null;

            try {
                // Returns null when the package lookup fails.
                versionName = context.getPackageManager().getPackageInfo(
                        context.getPackageName(), 0).versionName;
            } catch (PackageManager.NameNotFoundException e) {
                // Shouldn't happen
            }
            return versionName;
        }
    },

    /**
     *
     * Resolution format is:
     *
     * width x height (device pixels), e.g. "720x1080"
     *
     */
    ScreenResolution(false) {
        // Not cacheable: the width and height reported by the display change when the device is
        // rotated.
        @SuppressWarnings("deprecation")
        public String getValue(Context context) {
            WindowManager wmgr = (WindowManager) context.getSystemService(android.content.Context.WINDOW_SERVICE);
            Display display = wmgr.getDefaultDisplay();
            // For example, 720 by 1080 gives "720x1080".
            return display.getWidth() + "x" + display.getHeight();
        }
    },

    ScreenColor {
        public String getValue( Context context) {
            // Always reported as 24 bits
            return "24-bits";
        }
    },

    /**
     *
     * User language format is the default locale as returned by:
     *
     * Locale.getDefault().toString()
     *
     * on the device, e.g. "en_US".
     *
     */
    UserLanguage {
        public String getValue(Context context) {
            return Locale.getDefault().toString();
        }
    },

    /**
     *
     * Screen orientation format is:
     *
     * "landscape" when the display is wider than it is tall, "portrait" otherwise
     *
     */
    ScreenOrientation (false){
        @SuppressWarnings("deprecation")
        public String getValue(Context context) {
            WindowManager wmgr = (WindowManager) context.getSystemService(android.content.Context.WINDOW_SERVICE);
            Display display = wmgr.getDefaultDisplay();
            // Decided by the current display shape, so it holds whatever the natural orientation.
            return display.getWidth() > display.getHeight() ? "landscape" : "portrait";
        }
    },

    /**
     *
     * Timezone format is:
     *
     * ID of the device's default time zone.
     *
     */
    Timezone(false) {
        // Not cacheable because the default time zone can change at runtime.
        public String getValue(Context context) {
            return TimeZone.getDefault().getID();
        }
    },

    /**
     *
     * OS version value is:
     *
     * SDK version, e.g. 4
     *
     */
    OsVersion {
        public String getValue(Context context) {
            // The numeric API level, for example "19".
            return String.valueOf(Build.VERSION.SDK_INT);
        }
    },

    /**
     *
     * Carrier format is:
     *
     * network operator name as string
     *
     */
    Carrier {
        public String getValue(Context context) {
            TelephonyManager tmgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            return tmgr.getNetworkOperatorName();
        }
    },

    /**
     *
     * Device info format is:
     *
     * brand and model separated by a space
     *
     */
    DeviceInfo {
        public String getValue(Context context) {
            return Build.BRAND + " " + Build.MODEL;
        }
    },

    /**
     *
     * ODIN-1 format is:
     *
     * sha1( AndroidId )
     *
     */
    ODIN {
        public String getValue(Context context) {
            // The hash is computed from the Android ID, not the IMEI.
            return Hashes.sha1(getAndroidId(context));
        }
    },

    /**
     *
     * Device ID format is:
     *
     * IMEI as string
     *
     */
    DeviceID {
        public String getValue(Context context) {
            return getDeviceId(context);
        }
    },

    /**
     *
     * Device ID MD5 format is:
     *
     * lowercase(md5(IMEI))
     *
     */
    DeviceIdMD5 {
        public String getValue(Context context) {
            // Hashes gives lowercase hex. A null device ID gives null, since Hashes' text argument
            // must be non-null.
            String deviceId = getDeviceId(context);
            return deviceId == null ? null : Hashes.md5(deviceId);
        }
    },

    /**
     *
     * Device ID SHA1 format is:
     *
     * sha1(IMEI)
     *
     */
    DeviceIdSHA1 {
        public String getValue(Context context) {
            String deviceId = getDeviceId(context);
            return deviceId == null ? null : Hashes.sha1(deviceId);
        }
    },

    /**
     *
     * Device ID SHA256 format is:
     *
     * sha256(IMEI)
     *
     */
    DeviceIDSHA256 {
        public String getValue(Context context) {
            String deviceId = getDeviceId(context);
            return deviceId == null ? null : Hashes.sha256(deviceId);
        }
    },

    /**
     *
     * AndroidID format is:
     *
     * AndroidId from Settings.Secure as string
     *
     */
    AndroidId {
        public String getValue(Context context) {
            return getAndroidId(context);
        }
    },

    /**
     *
     * AndroidID MD5 format is:
     *
     * lowercase(md5(AndroidID))
     *
     */
    AndroidIdMD5 {
        public String getValue(Context context) {
            return Hashes.md5(getAndroidId(context));
        }
    },

    /**
     *
     * AndroidID SHA1 format is:
     *
     * sha1(AndroidID)
     *
     */
    AndroidIdSHA1 {
        public String getValue(Context context) {
            return Hashes.sha1(getAndroidId(context));
        }
    },

    /**
     *
     * AndroidID SHA256 format is:
     *
     * sha256(AndroidID)
     *
     */
    AndroidIdSHA256 {
        public String getValue(Context context) {
            return Hashes.sha256(getAndroidId(context));
        }
    };

    /**
     * Constants built with the no-argument constructor keep this default of true.
     */
    private boolean cacheable = true;

    StandardField() {
    }

    StandardField(boolean cacheable) {
        this.cacheable = cacheable;
    }

    public abstract @Nullable String getValue(Context context);

    public boolean isCacheable() {
        return cacheable;
    }

    /**
     * Returns the constant's name, for example "OsVersion".
     */
    public String getName() {
        return this.toString();
    }

    private static String getDeviceId(android.content.Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context
                .getSystemService(android.content.Context.TELEPHONY_SERVICE);
        // Uses TelephonyManager, which requires the phone-state permission on the device.
        return telephonyManager.getDeviceId();
    }

    private static String getAndroidId(Context context) {
        return android.provider.Settings.Secure.getString(context.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
    }
}
