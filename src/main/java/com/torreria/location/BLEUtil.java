/*
 * Turns raw Bluetooth LE bytes into text identifiers and parses a scan record into a BLEBeacon.
 * processScanRecord reads fixed byte offsets: bytes 9 to 24 become a dashed identifier string
 * through bytesToHex, and the two-byte big-endian values after them become major and minor.
 */
package com.torreria.location;

import com.torreria.location.sensors.BLEBeacon;

import java.nio.ByteBuffer;
import java.util.UUID;

public class BLEUtil {

    static final char[] hexArray = "0123456789ABCDEF".toCharArray();
    public static String bytesToHex(byte[] bytes) {
        char[] hexChars = new char[bytes.length * 2];
        for ( int j = 0; j < bytes.length; j++ ) {
            // Masking maps a signed byte to 0..255; e.g. byte -1 gives 255, whose nibbles 15 and
            // 15 map to "FF".
            int v = bytes[j] & 0xFF;
            hexChars[j * 2] = hexArray[v >>> 4];
            hexChars[j * 2 + 1] = hexArray[v & 0x0F];
        }
        return new String(hexChars);
    }

    public static String getGuidFromByteArray(byte[] bytes) {
        ByteBuffer bb = ByteBuffer.wrap(bytes);
        // ByteBuffer reads big-endian by default; fewer than 16 bytes throws
        // BufferUnderflowException, and extra bytes are ignored.
        long high = bb.getLong();
        long low = bb.getLong();
        UUID uuid = new UUID(high, low);
        return uuid.toString();
    }

    public static String getGuidFromByteArrayHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (int i=0; i<bytes.length; i++) {
            // Gives lowercase hex with no dashes, unlike the uppercase output of bytesToHex.
            sb.append(String.format("%02x", bytes[i]));
        }
        return sb.toString();
    }

    public static BLEBeacon processScanRecord(final byte[] scanRecord, int rssiValue, int txPowerValue, long scanTime) {
        if (scanRecord == null)
            return null;

        BLEBeacon beacon = null;

        try {
            // Scan Response Data Total Length: first field
            final byte scanResponseTotalLength = scanRecord[0];

            byte[] advertisedData = new byte[16];
            System.arraycopy(scanRecord, 9, advertisedData, 0, 16);
            String bytesToHex = BLEUtil.bytesToHex(advertisedData);

            // Splits the 32 hex digits into groups of 8, 4, 4, 4 and 12.
            String uuid = bytesToHex.substring(0,8) + "-" +
                    bytesToHex.substring(8,12) + "-" +
                    bytesToHex.substring(12,16) + "-" +
                    bytesToHex.substring(16,20) + "-" +
                    bytesToHex.substring(20,32);

            // major
            final int major = (scanRecord[25] & 0xff) * 0x100 + (scanRecord[26] & 0xff);

            // minor
            final int minor = (scanRecord[27] & 0xff) * 0x100 + (scanRecord[28] & 0xff);

            final byte txPower = scanRecord[29];

            beacon = new BLEBeacon(uuid, String.valueOf(major), String.valueOf(minor), rssiValue, txPower, "test name", scanTime);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return beacon;

    }
}
