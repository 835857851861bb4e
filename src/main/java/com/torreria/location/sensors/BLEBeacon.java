/*
 * Holds one Bluetooth LE beacon sighting (UUID, major and minor values, signal strength, transmit
 * power, type and timestamp) and derives a distance estimate, a composite key and a JSON-style
 * fragment from them. Only the RSSI can change after construction, through setRSSI; the
 * identifying fields are fixed.
 */
package com.torreria.location.sensors;

public class BLEBeacon {

    private final String mType;
    private final long time;
    private String mKeyName;
    private String UUID;
    private String mMajorVersion;
    private String mMinorVersion;
    private int mRSSI;
    private int mTransmitPower;

    public BLEBeacon(String UUID, String majorVersion, String minorVersion, int rssi, int transmitPower,
                     String type, long timestamp) {
        this.mType = type;
        this.UUID = UUID;
        this.mMajorVersion = majorVersion;
        this.mMinorVersion = minorVersion;
        this.mRSSI = rssi;
        this.mTransmitPower = transmitPower;
        this.time = timestamp;
    }

    /* Estimates the distance from the ratio of RSSI to transmit power. */
    public double getDistanceInMeters() {
        if (mRSSI == 0) {
            return -1.0; // if we cannot determine distance, return -1.
        }

        // Multiplying by 1.0 forces floating-point division; plain int division would cut the
        // ratio to a whole number.
        double ratio = mRSSI * 1.0 / mTransmitPower;
        // Weak-ratio branch: RSSI -50 with transmit power -59 gives ratio 0.847, and 0.847^10 is
        // about 0.19 meters.
        if (ratio < 1.0) {
            return Math.pow(ratio, 10);
        } else {
            // RSSI -60 with transmit power -59 gives ratio 1.017, and 0.89976 * 1.017^7.7095 +
            // 0.111 is about 1.14 meters.
            double accuracy = (0.89976) * Math.pow(ratio, 7.7095) + 0.111;
            return accuracy;
        }
    }

    public String getKeyName() {
        // The key is built once and then cached, which holds because UUID, major and minor cannot
        // change after construction.
        if (mKeyName == null) {
            mKeyName = UUID + "-" + mMajorVersion + "-" + mMinorVersion;
        }
        return mKeyName;
    }

    public String getMajorVersion() {
        return mMajorVersion;
    }

    public String getMinorVersion() {
        return mMinorVersion;
    }

    public int getRSSI() {
        return mRSSI;
    }

    public String getType() {
        return mType;
    }

    public String getUUID() {
        return UUID;
    }

    public void setRSSI(int mRSSI) {
        this.mRSSI = mRSSI;
    }

    public String toJsonString() {
        String uuid = "\"uuid\" : \"" + UUID + "\",";
        String major = "\"major\" : \"" + mMajorVersion + "\",";
        String minor = "\"minor\" : \"" + mMinorVersion + "\",";
        String rssi = "\"rssi\" : \"" + getRSSI() + "\",";
        String tx = "\"tx\" : \"" + mTransmitPower + "\" }";
        // The result is a `"beacon" : {...}` fragment with no outer braces, and every value,
        // numbers included, is written as a quoted string.
        return " \"beacon\" : {" + uuid + major + minor + rssi + tx;
    }
}
