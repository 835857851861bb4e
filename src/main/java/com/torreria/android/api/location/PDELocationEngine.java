/*
 * Produces Android Location fixes by feeding Wi-Fi access point readings into pdelib. Once a venue
 * is set and location is enabled, a broadcast receiver and a self-rescheduling Scanner handler
 * request scans. Each scan-results broadcast is turned into ApReports taken from mock results,
 * simulated broadcast extras or the real WifiManager list, in that order of precedence. The
 * reports are passed to the Processor, whose doInWorkerThread calls pdelib and whose
 * onWorkComplete turns venue-load outcomes into status notifications and newer positions into
 * location notifications. An optional event log on external storage records scans, venue loads and
 * position comparisons, guarded by mLogLock.
 */
package com.torreria.android.api.location;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.Parcelable;
import android.os.Process;
import android.provider.Settings;
import android.util.Log;

import com.torreria.android.api.utils.AsyncHandler;
import com.torreria.android.api.utils.IOUtils;
import com.torreria.pdelib.ApReport;
import com.torreria.pdelib.Lla;
import com.torreria.pdelib.MapPoint;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;

/**
 * A {@link LocationEngine} implementation whose backend is pdelib
 */
public class PDELocationEngine extends AbstractLocationEngine {
	
	/**
	 * Provider name stamped on every Location built by llaToAndroidLocation.
	 */
	public static final String PDE_PROVIDER = "pde";
	
	private static final String TAG = PDELocationEngine.class.getSimpleName();
	/**
	 * Milliseconds between scan requests until setScanInterval changes it.
	 */
	private static final long DEFAULT_SCAN_INTERVAL = 5000;
	
	/**
	 * Both simulation actions are added to the intent filter in onLocationEnabled and handled in
	 * mWifiEventReceiver.
	 */
	private static final String ACTION_WIFI_SIMULATION_ENABLED =
			"com.torreria.android.tricorderplayback.WIFI_SIMULATION_ENABLED";
	private static final String ACTION_WIFI_SIMULATION_DISABLED =
			"com.torreria.android.tricorderplayback.WIFI_SIMULATION_DISABLED";
	private static final String EXTRA_TRICORDER_RESULTS = "tricorder-results";
	
	/**
	 * Timestamp format for the start of each event-log line.
	 */
	private static final SimpleDateFormat sLogDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
	
	/**
	 * Cached result of hasPDELib, filled on its first call and guarded by the class lock because
	 * hasPDELib is static synchronized.
	 */
	private static boolean sPDELibPresent;
	private static boolean sPDELibTested;
	
	private final Context mContext;
	private final WifiManager mWifiManager;
	/**
	 * When non-null, these converted mock results take precedence over simulated and real scan
	 * data in updateAccessPoints.
	 */
	private ArrayList<ScanResult> mMockResults;
	
	/**
	 * mLogLock guards mLogOutput; every read or write of the writer happens inside a block
	 * synchronized on it.
	 */
	private final Object mLogLock = new Object();
	private BufferedWriter mLogOutput;
	
	/**
	 * Class representing mock input to the engine.
	 */
	public static class MockScanResult {
		public String BSSID;
		public int level;
		
		public MockScanResult(String BSSID, int level) {
			this.BSSID = BSSID;
			this.level = level;
		}
	};
	
	/**
	 * Lazily detects availability of the pdelib library.
	 * 
	 * @return true if the engine module exists
	 */
	public static synchronized boolean hasPDELib() {
		// Only the first call attempts to load the class; later calls return the cached answer
		// even if loading failed.
		if (!sPDELibTested) {
			try {
				Class.forName("com.torreria.pdelib.Lla");
				sPDELibPresent = true;
			} catch (ClassNotFoundException e) {
				sPDELibPresent = false;
			}
			
			sPDELibTested = true;
		}
		return sPDELibPresent;
	}
	
	private boolean allowMockLocation() {
		int allowMockLoc = Settings.Secure.getInt(
				mContext.getContentResolver(),
				Settings.Secure.ALLOW_MOCK_LOCATION, 0);
		
		// True only when the secure setting is exactly 1; a missing setting falls back to 0 and
		// yields false.
		return allowMockLoc == 1 ? true : false;
	}
	
	private static File getLoggingDirectory() throws IOException {
		// A "PDE" directory under external storage; mkdir creates only this last level, so a
		// missing parent also ends in the IOException below.
		File loggingDir = new File(Environment.getExternalStorageDirectory(), "PDE");
		if (loggingDir.exists()) {
			if (!loggingDir.isDirectory()) {
				throw new IOException("Logging path + '" + loggingDir + "' already exists but is not a directory");
			}
		} else {
			if (!loggingDir.mkdir()) {
				throw new IOException("Unable to create logging directory: " + loggingDir);
			}
		}
		
		return loggingDir;
	}
	
	/**
	 * Renames the file to engine-yyyyMMdd_HHmmss.log, built from its last-modified time, in the
	 * same directory and returns whether the rename worked.
	 */
	private static boolean rotateLog(File currentPath) throws IOException {
		Date mtime = new Date(currentPath.lastModified());
		
		String mtimeString = new SimpleDateFormat("yyyyMMdd_HHmmss").format(mtime);
		File newPath = new File(currentPath.getParentFile(), "engine-" + mtimeString + ".log");
		
		Log.i(TAG, "Rotating log " + currentPath + " to " + newPath + "...");
		return currentPath.renameTo(newPath);
	}
	
	private boolean isLogging() {
		synchronized (mLogLock) {
			return mLogOutput != null;
		}
	}
	
	private void logEvent(String event) {
		logEvent(event, null);
	}
	
	/**
	 * Writes "timestamp event" plus ": line" when line is non-null, then flushes after each event.
	 * On an IOException the line goes to logcat and the event is lost; with logging off nothing
	 * happens.
	 */
	private void logEvent(String event, String line) {
		synchronized (mLogLock) {
			if (mLogOutput != null) {
				try {
					mLogOutput.write(sLogDateFormat.format(new Date()));
					mLogOutput.write(' ');
					mLogOutput.write(event);
					if (line != null) {
						mLogOutput.write(": ");
						mLogOutput.write(line);
					}
					mLogOutput.newLine();
					mLogOutput.flush();
				} catch (IOException e) {
					Log.e(TAG, "[log error: " + e.getMessage() + "] " + line);
				}
			}
		}
	}
	
	/**
	 * Enables logging of "interesting" events to the SD card.
	 * 
	 * @param enabled true for enabled
	 * @throws IOException
	 */
	public void setLoggingEnabled(boolean enabled) throws IOException {
		// Both branches close any open writer first, so enabling again always starts a fresh
		// engine.log.
		synchronized (mLogLock) {
			if (!enabled) {
				if (mLogOutput != null) {
					IOUtils.closeQuietly(mLogOutput);
					mLogOutput = null;
				}
			} else {
				if (mLogOutput != null) {
					IOUtils.closeQuietly(mLogOutput);
					mLogOutput = null;
				}
				File outputPath = new File(getLoggingDirectory(), "engine.log");
				if (outputPath.exists()) {
					// If rotation fails, the old file stays where it is and the FileWriter below
					// truncates it.
					if (!rotateLog(outputPath)) {
						Log.w(TAG, "Log rotation of " + outputPath + " failed; it will be overwritten");
					}
				}
				mLogOutput = new BufferedWriter(new FileWriter(outputPath));
			}
		}
	}
	
	/**
	 * Immutable inputs for the extended setVenue path; pathwayData is optional, while the
	 * constructor rejects a null fingerprint database, a null origin or a zero pixel scale.
	 */
	public static class VenueParameters {
		public final File fingerprintDb;
		public final File pathwayData;
		
		public final int startBinLevel;
		public final double fppX;
		public final double fppY;
		public final double trueNorth;
		
		public final Lla originLla;
		public final MapPoint originMapPoint;
		public final double distFeet;
		
		public VenueParameters(
				File fingerprintDb, File pathwayData,
				int startBinLevel,
				double fppX, double fppY, double trueNorth,
				Lla originLla, MapPoint originMapPoint,
				double distFeet) throws IllegalArgumentException {

			// All checks run before any field is assigned; the first one that fails throws
			// IllegalArgumentException with its message.
			assertTrue(fingerprintDb != null, "fingerprintDb cannot be null");
			assertTrue(originLla != null, "originLla cannot be null");
			assertTrue(originMapPoint != null, "originMapPoint cannot be null");
			assertTrue(Double.compare(fppX, 0.0) != 0, "fppX cannot be 0");
			assertTrue(Double.compare(fppY, 0.0) != 0, "fppY cannot be 0");

			this.fingerprintDb = fingerprintDb;
			this.pathwayData = pathwayData;

			this.startBinLevel = startBinLevel;
			this.fppX = fppX;
			this.fppY = fppY;
			this.trueNorth = trueNorth;

			this.originLla = originLla;
			this.originMapPoint = originMapPoint;
			this.distFeet = distFeet;
		}
		
		private void assertTrue(boolean result, String msg) {
			if (!result) {
				throw new IllegalArgumentException(msg);
			}
		}
	}
	
	public PDELocationEngine(Context context) {
		// The application context is kept so that registerReceiver in onLocationEnabled and
		// unregisterReceiver in onLocationDisabled act on the same context.
		mContext = context.getApplicationContext();
		mWifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
	}
	
	/**
	 * Interval in milliseconds; if scanning is under way, the Scanner restarts at once with the
	 * new interval.
	 */
	public void setScanInterval(long interval) {
		mScanner.setInterval(interval);
	}
	
	/**
	 * mVenueSet is set as soon as the load is queued, and it only gates onLocationEnabled. Updates
	 * still wait for mEnabledWithVenue, which is set only if the queued load later succeeds.
	 */
	public void setVenue(File dataPath) {
		mProcessor.sendSetVenue(dataPath);
		mVenueSet = true;
	}

	public void setVenue(VenueParameters params) throws IllegalArgumentException {
		mProcessor.sendSetVenue(params);
		mVenueSet = true;
	}

	/**
	 * Sets the mock scan results used by the engine.
	 * 
	 * Setting to null disables any mock values. Throws if the call would
	 * introduce mock results but the device is not configured to do so.
	 * 
	 * @param mockResults the mock results to put into place
	 */
	public void setMockScanResults(ArrayList<MockScanResult> mockResults) {
		// Cleared first so that a null argument, or any exception below, leaves mock results
		// disabled.
		mMockResults = null;
		if (mockResults != null) {
			if (!allowMockLocation()) {
				throw new UnsupportedOperationException(
						"This device is configured not to accept mock results.");
			}
			
			try {
				// Fills the second and fourth constructor arguments with BSSID and level, and the
				// rest with null and 0. Any reflection failure is rethrown wrapped in a
				// RuntimeException.
				Constructor<ScanResult> c = ScanResult.class.getConstructor(String.class, String.class, String.class, int.class, int.class);
				mMockResults = new ArrayList<ScanResult>();
				for (MockScanResult mock : mockResults) {
					mMockResults.add(c.newInstance(null, mock.BSSID, null, mock.level, 0));
				}
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		}
	}

	/**
	 * No accuracy control, so accuracy-change callbacks are ignored.
	 */
	public boolean supportsAccuracy() {
		return false;
	}

	public void onAccuracyChanged(int oldAccuracy, int newAccuracy) {
		// Ignored.
	}

	@Override
	protected boolean onLocationEnabled() {
		// Without a venue nothing is registered or started, and the false return reports that
		// enabling failed.
		if (!mVenueSet) {
			return false;
		}
		
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
		intentFilter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
		intentFilter.addAction(WifiManager.NETWORK_IDS_CHANGED_ACTION);
		intentFilter.addAction(ACTION_WIFI_SIMULATION_ENABLED);
		intentFilter.addAction(ACTION_WIFI_SIMULATION_DISABLED);
		  
		// The receiver is registered before the first scan is requested, so that scan's results
		// broadcast is received.
		mContext.registerReceiver(mWifiEventReceiver, intentFilter);
		
		mScanner.start();
		return true;
	}

	@Override
	protected void onLocationDisabled() {
		// Undoes onLocationEnabled: stops receiving broadcasts and cancels the pending scan
		// message.
		mContext.unregisterReceiver(mWifiEventReceiver);
		
		mScanner.stop();
	}
	
	private final BroadcastReceiver mWifiEventReceiver = new BroadcastReceiver() {
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(action)) {
				updateWifiState(intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_UNKNOWN));
			} else if (WifiManager.SCAN_RESULTS_AVAILABLE_ACTION.equals(action)) {
				// Both scan completion and network-id changes make updateAccessPoints read results
				// again.
				updateAccessPoints(intent);
			} else if (WifiManager.NETWORK_IDS_CHANGED_ACTION.equals(action)) {
				updateAccessPoints(intent);
			} else if (ACTION_WIFI_SIMULATION_ENABLED.equals(action)) {
				// Simulation is enabled only with the mock location setting on, and while it is on
				// no real scans are requested. Disabling it needs no such check.
				if (allowMockLocation()) {
					Log.i(TAG, "Tricorder Wi-Fi simulation mode enabled, disabling actual Wi-Fi readings...");
					mTricorderDataEnabled = true;
					mScanner.stop();
				} else {
					Log.w(TAG, "Ignoring request to enable Wi-Fi simulation, this device needs to turn on mock location values in the Settings application.");
				}
			} else if (ACTION_WIFI_SIMULATION_DISABLED.equals(action)) {
				Log.i(TAG, "Tricorder Wi-Fi simulation mode disabled, resuming actual Wi-Fi readings...");
				mTricorderDataEnabled = false;
				mScanner.start();
			}
		}
	};

	/**
	 * WIFI_STATE_ENABLED restarts scanning only while location is enabled; any other state,
	 * including unknown, stops it.
	 */
	private void updateWifiState(int wifiState) {
		if (wifiState == WifiManager.WIFI_STATE_ENABLED) {
			if (isLocationEnabled()) {
				mScanner.start();
			}
		} else {
			mScanner.stop();
		}
	}

	/**
	 * Lla latitude and longitude are converted from radians to degrees, for example 0.5 rad
	 * becomes about 28.65°, while time and altitude are copied as they are.
	 */
	private static Location llaToAndroidLocation(Lla pdePosition) {
		Location androidLocation = new Location(PDE_PROVIDER);
		androidLocation.setTime(pdePosition.getTime());
		androidLocation.setLatitude(Math.toDegrees(pdePosition.getLat()));
		androidLocation.setLongitude(Math.toDegrees(pdePosition.getLon()));
		androidLocation.setAltitude(pdePosition.getAlt());
		
		return androidLocation;
	}
	
	/**
	 * Builds "{time=...;(lat,lon);err=...}" in degrees, or "null", for the position-comparison log
	 * line.
	 */
	private String locationToString(Lla loc) {
		String s;
		if (loc == null) {
			s = "null";
		} else {
			double lat = Math.toDegrees(loc.getLat()),
				   lon = Math.toDegrees(loc.getLon());
			StringBuilder b = new StringBuilder();
			b.append('{');
			b.append("time=").append(loc.getTime());
			b.append(";(").append(lat).append(',').append(lon).append(")");
			b.append(";err=" + loc.getErr());
			b.append('}');
			s = b.toString();
		}
		return s;
	}
	
	/**
	 * A null list yields an empty list, and every report carries the same timestamp.
	 */
	private static List<ApReport> apReportsFromScanResults(List<ScanResult> results, long timestamp) {
		List<ApReport> reports = new ArrayList<ApReport>();
		if (results != null) {
			for (ScanResult result : results) {
				reports.add(new ApReport(result.BSSID, result.level, timestamp));
			}
		}
		
		return reports;
	}
	
	/**
	 * Each Bundle's "level" is a string parsed as a long, so a non-numeric value throws
	 * NumberFormatException.
	 */
	private static List<ApReport> apReportsFromTricorderResults(Bundle[] results, long timestamp) {
		List<ApReport> reports = new ArrayList<ApReport>();
		
		if (results == null) {
			Log.w(TAG, "Tricorder mode is active, but a scan is missing results?");
		} else {
			for (Bundle bundle : results) {
				reports.add(new ApReport(
						bundle.getString("BSSID"),
						Long.parseLong(bundle.getString("level")),
						timestamp));
			}
		}
		
		return reports;
	}

	/**
	 * Source precedence is mock results, then simulated broadcast extras, then the real
	 * WifiManager list, and all reports share one timestamp.
	 */
	private void updateAccessPoints(Intent intent) {
		final long now = System.currentTimeMillis();

		Collection<ApReport> apReports = null;
		if (mMockResults != null) {
			apReports = apReportsFromScanResults(mMockResults, now);
		} else if (mTricorderDataEnabled) {
			Parcelable[] results = intent.getParcelableArrayExtra(EXTRA_TRICORDER_RESULTS);
			if (results != null) {
				Bundle[] resultsAsBundle = new Bundle[results.length];
				for (int i=0, n=results.length; i<n; ++i) {
					resultsAsBundle[i] = (Bundle) results[i];
				}
				apReports = apReportsFromTricorderResults(resultsAsBundle, now);
			} else {
				// In simulation mode a broadcast without the extra is dropped: apReports stays
				// null, so nothing is logged or sent.
				Log.w(TAG, "Dropping 'real' scan results now that Tricorder mode is active");
			}
		} else {
			apReports = apReportsFromScanResults(mWifiManager.getScanResults(), now);
		}
		
		if (apReports != null) {
			if (isLogging()) {
				logEvent("scan-results", "Wi-Fi results on " + now);
				for (ApReport scanResult : apReports) {
					logEvent("scan-result", "[" + scanResult.getAddress().toString() + "] @ " + scanResult.getDbm() + " dBm");
				}
			}
			
			// Reports are logged even before a venue loads but are forwarded only after a
			// successful venue load, which also keeps sendUpdate from throwing.
			if (mEnabledWithVenue) {
				mProcessor.sendUpdate(apReports);
			}
		}
	}
	
	/**
	 * Set only when a venue load succeeds and cleared by each sendSetVenue; it decides whether
	 * scan results reach pdelib.
	 */
	private boolean mEnabledWithVenue;
	private boolean mVenueSet;
	private boolean mTricorderDataEnabled;

	private Lla mLastPosition;
	
	/**
	 * A Handler created through the default constructor, so it runs on the looper of the thread
	 * that constructs the engine. Each handled message requests a scan and schedules the next one.
	 */
	private class Scanner extends Handler {
		private static final int MSG_START_SCAN = 0;
		
		private long mInterval;
		private boolean mStarted;

		public Scanner(long interval) {
			setInterval(interval);
		}
		
		public void setInterval(long interval) {
			mInterval = interval;
			if (isStarted()) start();
		}
		
		public boolean isStarted() {
			return mStarted;
		}
		
		/**
		 * Pending messages are removed before sending, so repeated starts never run two scan loops
		 * at once.
		 */
		public void start() {
			mStarted = true;
			
			removeMessages(MSG_START_SCAN);
			sendEmptyMessage(MSG_START_SCAN);
		}
		
		public void stop() {
			mStarted = false;
			
			removeMessages(MSG_START_SCAN);
		}
		
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_START_SCAN:
				if (isLogging()) {
					logEvent("start-scan", "Starting scan on " + System.currentTimeMillis());
				}
				
				mWifiManager.startScan();
				// Reschedules itself. With the default interval a scan is requested every 5000 ms
				// until stop removes the pending message.
				sendEmptyMessageDelayed(MSG_START_SCAN, mInterval);
				break;
				
			default:
				throw new IllegalArgumentException("Unknown what=" + msg.what);
			}
		}
	}
	
	/**
	 * Field initializers run before the constructor body, so both handlers exist before any public
	 * method can reach them.
	 */
	private final Scanner mScanner = new Scanner(DEFAULT_SCAN_INTERVAL);
	private final Processor mProcessor = new Processor();
	
	/**
	 * Status codes passed to notifyStatusChanged when a venue load completes.
	 */
	private static final int STATUS_SET_VENUE_FAILED = 1,
							 STATUS_SET_VENUE_SUCCESS = 2;
	
	private class Processor extends AsyncHandler<Object, Object> {
		private static final int MSG_SET_VENUE = 1,
								 MSG_UPDATE = 2;
		
		/**
		 * Replaced only after anchor.setVenue succeeds, and read by every MSG_UPDATE.
		 */
		private com.torreria.pdelib.Location mLocationAnchor;
		
		@Override
		protected HandlerThread createWorkerThread() {
			return new HandlerThread(TAG, Process.THREAD_PRIORITY_FOREGROUND);
		}
		
		public void sendSetVenue(File fingerprintDb) {
			// Clearing the flag before queuing stops updates from being sent against the old venue
			// while the new one loads.
			mEnabledWithVenue = false;
			sendWork(MSG_SET_VENUE, fingerprintDb);
		}
		
		public void sendSetVenue(VenueParameters params) {
			mEnabledWithVenue = false;
			sendWork(MSG_SET_VENUE, params);
		}
		
		/**
		 * Throws unless a venue has loaded, so callers check mEnabledWithVenue first, as
		 * updateAccessPoints does.
		 */
		public void sendUpdate(Collection<ApReport> apReports) {
			if (!mEnabledWithVenue) {
				throw new IllegalStateException("Venue not successfully set");
			}
			
			sendWork(MSG_UPDATE, apReports);
		}
		
		@Override
		protected Object doInWorkerThread(int token, Object param) {
			try {
				return actuallyDo(token, param);
			} catch (Throwable t) {
				throw t;
			}
		}
		
		private Object actuallyDo(int token, Object param) {
			switch (token) {
			case MSG_SET_VENUE:
				try {
					File fingerprintDb;
					com.torreria.pdelib.Location anchor;
					// A plain File uses a default pdelib Location; anything else is treated as
					// VenueParameters and builds an anchor from its origin and scale values.
					if (param instanceof File) {
						fingerprintDb = (File) param;
						anchor = new com.torreria.pdelib.Location();
					} else {
						Log.w(TAG, "Using extended inputs for pdelib, this is a very unstable API!");
						
						VenueParameters pp = (VenueParameters) param;
						fingerprintDb = pp.fingerprintDb;
						anchor = new com.torreria.pdelib.Location(
								null, null,
								pp.startBinLevel,
								pp.originLla, pp.originMapPoint,
								pp.fppX, pp.fppY, pp.trueNorth, pp.distFeet);
						
						if (pp.pathwayData != null) {
							Log.i(TAG, "Loading pathway data from " + pp.pathwayData);
							anchor.loadPathwayInfo(pp.pathwayData);
						}
					}
					
					// The venue is loaded before the anchor is published, so a failed load keeps
					// the previous anchor.
					anchor.setVenue(fingerprintDb);
					mLocationAnchor = anchor;
					return null;
				} catch (IOException e) {
					// Load errors are returned rather than thrown, so onWorkComplete receives them
					// as the result; other exceptions propagate.
					return e;
				} catch (com.torreria.pdelib.Location.FormatException e) {
					return e;
				}
				
			case MSG_UPDATE:
				@SuppressWarnings("unchecked")
				Collection<ApReport> apReports = (Collection<ApReport>) param;
				// The result may be null; onWorkComplete ignores a null position.
				Lla position = mLocationAnchor.update(apReports);
				return position;
				
			default:
				throw new IllegalArgumentException("Unknown token=" + token);
			}
		}

		@Override
		protected void onWorkComplete(int token, Object result) {
			switch (token) {
			case MSG_SET_VENUE:
				// A null result means the venue loaded; otherwise it is the IOException or
				// FormatException returned above.
				Throwable t = (Throwable) result;
				if (isLogging()) {
					logEvent("set-venue", t != null ? "failed: " + t.toString() : "success");
				}
				
				if (t != null) {
					Log.w(TAG, "Error parsing fingerprint database", t);
					
					Bundle notifExtras = new Bundle();
					// Listeners receive the failure cause in the extras under "throwable".
					notifExtras.putSerializable("throwable", t);
					
					notifyStatusChanged(STATUS_SET_VENUE_FAILED, notifExtras);
				} else {
					notifyStatusChanged(STATUS_SET_VENUE_SUCCESS, null);
					// Set after the success notification, and from then on scan results are
					// forwarded to pdelib.
					mEnabledWithVenue = true;
				}
				break;
				
			case MSG_UPDATE:
				Lla position = (Lla) result;
				if (position != null) {
					// With no previous position the threshold is 0, so the first fix with a
					// positive time is reported.
					long lastPositionTime = mLastPosition != null ?
							mLastPosition.getTime() : 0;
					
					if (isLogging()) {
						logEvent("position-update-test", locationToString(mLastPosition) + " <=> " + locationToString(position));
					}
					
					// Only strictly newer fixes are reported: with a previous time of 1000, a
					// position stamped 1000 is skipped and one stamped 1001 is passed on.
					if (position.getTime() > lastPositionTime) {
						logEvent("position-update");
						notifyLocationChanged(llaToAndroidLocation(position));
						// A clone is stored as the baseline for the next time comparison.
						mLastPosition = position.clone();
					}
				}
				break;
				
			default:
				throw new UnsupportedOperationException("Unhandled token=" + token);
			}
		}
	}
}
