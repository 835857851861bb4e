/*
 * Holds a position in mutable fields and moves it through data streams in two paired layouts.
 * writeTo puts a version double ahead of the three coordinates that writeToV2 writes, and create
 * checks that double before handing the rest to createV2. A stream written by writeTo must
 * therefore be read by create, and one written by writeToV2 by createV2.
 */
package com.torreria.pdelib;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * A geodetic position: latitude and longitude in radians, altitude in meters; a fix also has its
 * time (ms) and error estimate (feet).
 */
public class Lla implements Cloneable {
    /**
     * create compares this by exact equality, so a stream whose first double is anything but 1.0
     * is rejected.
     */
    private static final double VERSION = 1.0;

    private double m_lat;
    private double m_lon;
    private double m_alt;
    private long m_time;
    private double m_err;

    public Lla() {
        this(0.0, 0.0, 0.0);
    }

    public Lla(double lat, double lon) {
        this(lat, lon, 0.0);
    }

    public Lla(double lat, double lon, double alt) {
        m_lat = lat;
        m_lon = lon;
        m_alt = alt;
    }

    public double getLat() { return m_lat; }

    public double getLon() { return m_lon; }

    public double getAlt() { return m_alt; }

    public long getTime() { return m_time; }

    public double getErr() { return m_err; }

    public void setTime(long time) { m_time = time; }

    public void setErr(double err) { m_err = err; }

    public void setLat(double lat) { m_lat = lat; }

    public void setLon(double lon) { m_lon = lon; }

    public void setAlt(double alt) { m_alt = alt; }

    /** "Version 1": the version marker, then latitude, longitude and altitude. */
    public void writeTo(DataOutputStream out) throws IOException {
        out.writeDouble(VERSION);
        writeToV2(null, out);
    }

    /** "Version 2": latitude, longitude and altitude, the version being the database's. */
    public void writeToV2(Location anchor, DataOutputStream out) throws IOException {
        out.writeDouble(m_lat);
        out.writeDouble(m_lon);
        out.writeDouble(m_alt);
    }

    public static Lla create(DataInputStream in) throws IOException {
        // The version double has been consumed even when this throws, so on a mismatch the stream
        // is eight bytes past where it started.
        if (in.readDouble() != VERSION) {
            throw new IOException("Input version number does not match");
        }
        return createV2(null, in);
    }

    public static Lla createV2(Location anchor, DataInputStream in) throws IOException {
        // The three doubles are read in the order writeToV2 writes them: latitude, longitude,
        // altitude. The new fix starts with time 0 and error 0.0, the field defaults.
        return new Lla(in.readDouble(), in.readDouble(), in.readDouble());
    }

    @Override
    public Lla clone() {
        // The copy is built through the constructor rather than super.clone(), so no
        // CloneNotSupportedException can arise. Time and error, which the constructor does not
        // take, are then copied across by hand.
        final Lla copy = new Lla(m_lat, m_lon, m_alt);
        copy.m_time = m_time;
        copy.m_err = m_err;
        return copy;
    }
}
