/*
 * Builds the one-time initialization analytic call by taking a snapshot of device, app and
 * permission state each time build(Context) runs. The nested InitializationAnalyticsData gathers
 * every value when it is constructed, mostly as strings such as "true", "denied" or "unsupported".
 * build then sends that single record, wrapped in a one-element array inside AnalyticsPOSTData, to
 * postInitializeAnalytic, together with the location and proximity query parameters from the base
 * class. The advertising id object is supplied once, at construction, and is reused by every
 * build.
 */
package com.torreria.net2;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.wifi.WifiManager;
import android.os.Build;

import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import com.torreria.PIContext;
import com.torreria.internal.utils.BuildUtils;
import com.torreria.android.api.net.utils.DevIdUtils;

/**
 * Builder used to POST initialization analytic data to the PI analytic endpoint.
 */
class PostInitializeAnalyticBuilder extends RequestBuilder<PostInitializeAnalyticBuilder> {

    private static final String API_VERSION = "v1.5";

    /**
     * Supplies the status and id strings copied into each snapshot; it must not be null, because
     * the record constructor reads its fields directly.
     */
    private final DevIdUtils.AdvertisingId advertisingId;

    PostInitializeAnalyticBuilder(PointInsideRESTAPI restAPI,
                                  PIContext piContext,
                                  DevIdUtils.AdvertisingId advertisingId) {
        super(restAPI, piContext);
        this.advertisingId = advertisingId;
    }

    public PICall<Void> build(Context context) {
        super.buildQueryParams(context);

        // A new record is made on every build, so each call reports device state as it is at that
        // moment, not as it was when the builder was made.
        final InitializationAnalyticsData initializationAnalyticsData =
                new InitializationAnalyticsData(context, advertisingId);

        return new PICall<>(getRESTAPI().postInitializeAnalytic(
                API_VERSION,
                getQueryParams(),
                new AnalyticsPOSTData<>(new InitializationAnalyticsData[]{initializationAnalyticsData}))
        );
    }

    @Override
    protected PostInitializeAnalyticBuilder getThis() {
        return this;
    }

    @SuppressWarnings({"unused", "FieldCanBeLocal"})
    static class InitializationAnalyticsData {

        final String libName;

        final String libVersion;

        final String devModel;

        final String osName;

        final String osVersion;

        final String appName;

        final String appVersion;

        final String advertisingTrackingEnabled;

        final String advertisingIdentifier;

        // Not final because the catch block below may assign it a second time.
        String locationEnabled;

        final String locationAuthorization;

        final String onWifi;

        final String bluetoothState;

        final String cameraPermission;

        final String microphonePermission;

        final String notificationsOn;

        InitializationAnalyticsData(Context context, DevIdUtils.AdvertisingId advertisingId) {
            libName = "PIMapsLib";
            libVersion = "5.10.1";
            devModel = Build.MODEL;
            osName = "Android";
            // Holds the numeric API level as text, for example API level 30 gives "30".
            osVersion = String.valueOf(Build.VERSION.SDK_INT);
            appName = BuildUtils.sAppName;
            appVersion = BuildUtils.sAppVersionLabel;
            advertisingTrackingEnabled = advertisingId.status;
            advertisingIdentifier = advertisingId.id;

            // If getSystemService returns null, the provider check below throws, and the catch
            // reports "false".
            LocationManager locationManager = ((LocationManager) context.getSystemService(Context.LOCATION_SERVICE));

            try {
                // Reports "true" when either the GPS or the network provider is enabled, and
                // "false" only when both are off.
                locationEnabled = String.valueOf(locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) ||
                        locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
            } catch (Exception e) {
                // A failing provider lookup is reported as location disabled
                locationEnabled = String.valueOf(false);
            }

            locationAuthorization = getLocationAuth(context);
            onWifi = getWifiState(context);
            bluetoothState = getBlueToothState(context);
            cameraPermission = getCameraPerm(context);
            microphonePermission = getMicPerm(context);
            // Stored as "true" or "false", depending on whether the app may post notifications.
            notificationsOn = String.valueOf(NotificationManagerCompat.from(context).areNotificationsEnabled());
        }

        // Returns one of four strings: "unsupported" when there is no default adapter, "available"
        // or "off" when the BLUETOOTH permission is granted, and "denied" when it is not granted
        // or when any step throws.
        private static String getBlueToothState(Context context) {
            try {
                final BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

                if (bluetoothAdapter == null) {
                    return "unsupported";
                } else if (ContextCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH) == PackageManager.PERMISSION_GRANTED) {
                    return bluetoothAdapter.isEnabled() ? "available" : "off";
                } else {
                    return "denied";
                }
            } catch (Exception e) {
                return "denied";
            }
        }

        // A device without the camera feature reports "undetermined" before permission is checked,
        // so "denied" always means the hardware exists but the permission is missing.
        private static String getCameraPerm(Context context) {
            if (!isCameraAvailable(context)) {
                return "undetermined";
            } else if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                return "available";
            } else {
                return "denied";
            }
        }

        // Fine location is checked first, so an app holding both permissions reports "fine";
        // holding neither gives "undetermined".
        private static String getLocationAuth(Context context) {
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                return "fine";
            } else if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                return "coarse";
            } else {
                return "undetermined";
            }
        }

        // Follows the same order as the camera check: first the hardware feature, then the
        // RECORD_AUDIO permission.
        private static String getMicPerm(Context context) {
            if (!isMicAvailable(context)) {
                return "undetermined";
            } else if (ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
                return "available";
            } else {
                return "denied";
            }
        }

        // With ACCESS_WIFI_STATE granted, this returns "true" or "false" for whether Wi-Fi is
        // enabled; with it missing, or if the lookup throws (for example on a null manager), it
        // returns "denied".
        private static String getWifiState(Context context) {
            try {
                if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_WIFI_STATE) == PackageManager.PERMISSION_GRANTED) {
                    final WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
                    return String.valueOf(wifiManager.isWifiEnabled());
                } else {
                    return "denied";
                }
            } catch (Exception e) {
                return "denied";
            }
        }

        private static boolean isCameraAvailable(Context context) {
            return context.getPackageManager()
                    .hasSystemFeature(PackageManager.FEATURE_CAMERA);
        }

        private static boolean isMicAvailable(Context context) {
            return context.getPackageManager()
                    .hasSystemFeature(PackageManager.FEATURE_MICROPHONE);
        }

    }

}
