package com.torreria.android.api.net.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;

/** The device identifier sent with each request: a random UUID made once per install, hashed. */
public class DevIdUtils {
    private static final char[] HEX = "0123456789abcdef".toCharArray();

    public static String encodeHexString(byte[] data) {
        final char[] out = new char[data.length * 2];
        for (int i = 0; i < data.length; i++) {
            out[2 * i] = HEX[(data[i] >> 4) & 0xF];
            out[2 * i + 1] = HEX[data[i] & 0xF];
        }
        return new String(out);
    }

    public static synchronized String getHashedUUID(Context context) {
        final SharedPreferences prefs = context.getSharedPreferences(DevIdUtils.class.getSimpleName(), Context.MODE_PRIVATE);
        String uuid = prefs.getString("uuid", null);
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
            prefs.edit().putString("uuid", uuid).commit();
        }
        try {
            return encodeHexString(MessageDigest.getInstance("SHA-1").digest(uuid.getBytes()));
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        }
    }

    /** The advertising id and whether ad tracking is allowed ("true"/"false"), or why there is none. */
    public static class AdvertisingId {
        public final String id;
        public final String status;

        public AdvertisingId(String id, String status) {
            this.id = id;
            this.status = status;
        }
    }

    public interface AdvertisingIdCallback {
        void onAdvertisingId(AdvertisingId advertisingId);
    }

    /**
     * Hands the advertising id to the callback on a background thread, from Google Play services'
     * advertising id client; where Play services is missing, the id is null and its status
     * "unavailable".
     */
    public static void getAdvertisingId(final Context context, final AdvertisingIdCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                AdvertisingId advertisingId;
                try {
                    final AdvertisingIdClient.Info info = AdvertisingIdClient.getAdvertisingIdInfo(context);
                    advertisingId = new AdvertisingId(info.getId(), String.valueOf(!info.isLimitAdTrackingEnabled()));
                } catch (Exception e) {
                    advertisingId = new AdvertisingId(null, "unavailable");
                }
                callback.onAdvertisingId(advertisingId);
            }
        }, "pi-advertising-id").start();
    }
}
