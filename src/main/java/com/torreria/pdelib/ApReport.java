package com.torreria.pdelib;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.util.Arrays;
import java.util.Comparator;
import java.util.logging.Level;

/**
 * One access point reading: MAC, signal level in dBm and time.
 */
public final class ApReport {
	// Version marker written before each "version 1" record
	private final static double VERSION = 9324.3423;
	private final MacAddress m_macAddress;
	private final int m_macIndex;
	private final long m_dBm;
	private final long m_time;

	public ApReport(MacAddress mac, int macIndex, long dBm, long time ) {
		m_macAddress = mac;
		m_macIndex = macIndex;
		m_dBm = dBm;
		m_time = time;
	}
	
	/**
	 * Index -1 means the MAC is looked up in the anchor table when writing version 2.
	 */
	public ApReport(String mac, long dBm, long time ) {
		this(new MacAddress(mac), -1, dBm, time);
	}

	public MacAddress getAddress() {
		return m_macAddress;
	}
	
	public long getDbm() {
		return m_dBm;
	}
	
	public long getTime() {
		return m_time;
	}
	
	/**
	 * The MAC index is ignored, so a read-back report can equal the one written.
	 */
	public boolean equals(Object rhs) {
		boolean result = false;
		if (rhs instanceof ApReport) {
			ApReport rhsReport = (ApReport)rhs;
			if (m_macAddress.equals(rhsReport.m_macAddress)
				&& m_dBm == rhsReport.m_dBm
				&& m_time == rhsReport.m_time)
				result = true;
		}
		return result;
	}
	
	public int hashCode() {
		// Uses the same three values as equals.
		return Arrays.hashCode(new Object[] { m_macAddress.toString(), m_dBm, m_time });
	}

	/**
	 * "Version 2" of saving AP Reports writes an index into the MAC table of the Location
	 * instead of inlining the MAC.
	 */
	public void writeToV2(Location anchor, DataOutputStream out) throws IOException {
		// A stored index is preferred; otherwise the MAC is looked up in the anchor.
		int macIndex = m_macIndex >= 0 ? m_macIndex : anchor.getIndexByMac(m_macAddress);
		if (macIndex < 0)
			throw new IllegalArgumentException("Could not find MAC " + m_macAddress + " in table " +
					"(did you use the extended Location object constructor?)");
		else {
			// Only MAC index and dBm are written; time is dropped, and dBm is cut down to int.
			out.writeShort(macIndex);
			out.writeInt((int)m_dBm);
		}
	}
	
	/**
	 * "Version 1" writes the version marker followed by the MAC, dBm and time inline.
	 */
	public void writeTo( DataOutputStream out ) throws IOException {
		out.writeDouble(VERSION);
		out.writeUTF(m_macAddress.toString());
		out.writeLong(m_dBm);
		out.writeLong(m_time);
	}
	
	/**
	 * "Version 2" of creating an AP Report which pulls its mac address from an indexed list in the Location object,
	 * instead of the inline variant.
	 */
	public static ApReport createV2(Location anchor, DataInputStream in) throws IOException, Location.FormatException {
		// Reads a signed short, so indices above 32767 come back negative.
		int macIndex = in.readShort();
		MacAddress macAddress;
		try {
			macAddress = anchor.getMacByIndex(macIndex);
		} catch (IndexOutOfBoundsException e) {
			throw new Location.FormatException(e);
		}
		long dBm = in.readInt();
		// Version 2 does not store time, so it always reads back as 0.
		return new ApReport(macAddress, macIndex, dBm, 0);
	}
	
	/**
	 * Inlined version of creation, reading the MAC stored with each report.
	 * Returns null if the stream ends early.
	 */
	public static ApReport create( DataInputStream in ) throws IOException {
		ApReport result = null;
		try { 
			double version = in.readDouble();
			if  ( version == VERSION ) {
	        	String name  = in.readUTF();
	        	long  db = in.readLong();
	        	long  time = in.readLong();
	        	result = new ApReport(name,db,time);
			} else {
				// A wrong marker throws instead of returning null.
				throw new IOException("Input version number does not match");
			}
			
		} catch ( EOFException exception ) {
			Global.logger().log(Level.SEVERE, "Failed to READ Venue Data." );
			Global.logger().log(Level.SEVERE, null, exception);
			result=null;
		}
		return result;
	}
	
	public static class CompareDb implements Comparator<ApReport> {

		@Override
		public int compare(ApReport o1, ApReport o2) {
			// Subtracts and narrows to int; large differences can flip sign.
			return (int)(o1.getDbm()-o2.getDbm());
		}
	}
	
	public static class CompareTime implements Comparator<ApReport> {

		@Override
		public int compare(ApReport o1, ApReport o2) {
			return Long.compare(o1.getTime(), o2.getTime());
		}
	}
	
	public static class CompareAp implements Comparator<ApReport> {

		@Override
		public int compare(ApReport o1, ApReport o2) {
			return o1.m_macAddress.compareTo(o2.m_macAddress);
		}
	}

}
