package com.torreria.pdelib;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Scanner;
import java.util.Set;
import java.util.logging.Level;

/**
 * Handles fingerprinted location data to provide positioning updates based on Wi-Fi signals. A version of the FingerPrint
 * algorithm which utilizes down-sampling to improve speed and map-matching to improve accuracy. 
 *
 */
public class Location {
	private static final int DB_CURRENT_VERSION = 2;
	private static final byte[] DB_MARKER = "PDE\0".getBytes();
	static final int DEFAULT_START_BIN_LEVEL = -55;
	public static final double DEFAULT_MAX_PATHWAY_DIST = 13.6;
	
	private static class Score {
		public static class compareScore implements Comparator<Score> {
			@Override
			public int compare(Score o1, Score o2) {
				// Plain subtraction; scores far apart in sign could overflow int and invert the
				// order.
				return o1.score-o2.score;
			}
		}
		public int score;
		public SurveyPoint sp;
	}
	private PathwayStruct pathways;
	private final double DEFAULT_PATHWAY_WIDTH = 8;

	public final ArrayList<MapPoint> previousLocations = new ArrayList<MapPoint>();
	public final ArrayList<MapPoint> previousRawPredictions = new ArrayList<MapPoint>();
	private ArrayList<MapPoint> savedPointsForTesting = new ArrayList<MapPoint>();

	private final ArrayList<SurveyPoint> surveyPoints = new ArrayList<SurveyPoint>();
	private final ArrayList<MacAddress> macAddressesByIndex = new ArrayList<MacAddress>();
	private final HashSet<MacAddress> macAddresses = new HashSet<MacAddress>();
	private EarthModel m_earth = new RoundEarth();
	private AverageFilter m_filter = new AverageFilter(7);
	private KalmanFilter m_kalman = new KalmanFilter(40, .05);
	public static class LlaMeta {
		public MapPoint initial;
		public MapPoint afterKalman;
		public MapPoint afterSnap;
		public MapPoint finalYield;
	}
	private final LlaMeta retPointMeta = new LlaMeta();
	private int iCallMatchCount = 0;
	private int startBinLevel;
	private double ftPerPixelX, ftPerPixelY, trueNorth, maxPathwayDistFt;
	private boolean snapToPathway;

	private final MapModel m_map;

    /**
	 * Primary Constructor for the Location Object. This should be passed in a list of SurveyPoints and their associated MacAddrs (usually extracted from the fingerprint file) to provide additional accuracy 
	 * improvements by narrowing down the locations/covered surveypoints.
	 * @param spRhs ArrayList of SurveyPoint arrays containing all of the loaded survey points from the Fingerprint file
	 * @param macRhs List of all macAddresses included in the Fingerprint file.
	 * @param startBinLevelRhs rounds down signals to the specified level (call with DEFAULT_START_BIN_LEVEL in most situations)
	 * @param llaOrigin The latitude, longitude of the VENUE (not the image) to map pixel location from.
	 * @param pOriginPx Pixel location on the venue's image of the venue location at which to map to lla
	 * @param dFtPerPixelX The number of feet per pixel in the X direction
	 * @param dFtPerPixelY The number of feet per pixel in the Y direction
	 * @param dTrueNorth The angle (in radians) that represents true north in coordinates of the map (assuming it's a flat surface)
	 * @param maxPathwayDist The maximum distance (in feet) used when snapping to pathways
     */
	public Location(ArrayList<SurveyPoint> spRhs, ArrayList<MacAddress> macRhs, int startBinLevelRhs, Lla llaOrigin, MapPoint pOriginPx, double dFtPerPixelX, double dFtPerPixelY, double dTrueNorth, double maxPathwayDist) {
		// A null survey list with a non-null mac list fails on addAll; when both are null nothing
		// is loaded and setVenue must fill the lists later.
		if (spRhs != null || macRhs != null) {
			surveyPoints.addAll(spRhs);
			// Without a mac list the order of macAddressesByIndex comes from hash iteration, so
			// writeToV2 indexes depend on it.
			if (macRhs == null) macRhs = computeMacs(surveyPoints);
			macAddressesByIndex.addAll(macRhs);
			for (MacAddress mac : macRhs)
				macAddresses.add(mac);
		}
        startBinLevel = startBinLevelRhs;
		ftPerPixelX = dFtPerPixelX;
		ftPerPixelY = dFtPerPixelY;
		trueNorth = dTrueNorth;
		maxPathwayDistFt = maxPathwayDist;
		snapToPathway = false;
		m_map = new MapModel(llaOrigin, pOriginPx, dTrueNorth);
	}
	/**
	 * Default constructor: zero origin and unit scale, for testing purposes.
	 */
    public Location() {
        this(null, null, DEFAULT_START_BIN_LEVEL, new Lla(0.0,0.0), new MapPoint(0.0,0.0), 1.0, 1.0, 0.0);
    }

	/**
	 * Convenience Constructor to only pass in a list of SurveyPoints,
	 * instead of passing in all of the primary constructor's arguments.
	 * @param spRhs
	 * @param macRhs
	 */
	public Location(ArrayList<SurveyPoint> spRhs, ArrayList<MacAddress> macRhs) {
		this(spRhs, macRhs, DEFAULT_START_BIN_LEVEL, new Lla(0.0,0.0), new MapPoint(0.0,0.0), 1.0, 1.0, 0.0);
	}
	/**
	 * Constructor using the default maximum pathway distance.
	 * @param startBinLevelRhs rounds down signals to the specified level
	 * @param llaOrigin The Latitude/Longitude of the origin (usually specific to a venue, not a floor/map)
	 * @param pOriginPx The origin's pixel location on the map to map to lla (a good default is [0,0])
	 * @param pixelWidth The number of feet per pixel in the X direction
	 * @param pixelHeight The number of feet per pixel in the Y direction
	 * @param trueNorth The angle (in radians) that represents true north in coordinates of the map (assuming it's a flat surface).
	 */
    public Location(ArrayList<SurveyPoint> spRhs, ArrayList<MacAddress> macRhs, int startBinLevelRhs, Lla llaOrigin, MapPoint pOriginPx, double pixelWidth, double pixelHeight, double trueNorth) {
    	this(spRhs, macRhs, startBinLevelRhs, llaOrigin, pOriginPx, pixelWidth, pixelHeight, trueNorth, DEFAULT_MAX_PATHWAY_DIST);
    }

	/**
	 * Computes the list of macAddresses from the survey point list. This used for Fingerprint files that don't contain 
	 * a MacAddress array.
	 * @param points ArrayList of SurveyPoints, from which to collect the MacAddresses.
	 * @return An ArrayList of all of the unique MacAddresses within the SurveyPoint Array. The list can be in any order.
	 */
	private static ArrayList<MacAddress> computeMacs(ArrayList<SurveyPoint> points) {
		HashSet<MacAddress> macs = new HashSet<MacAddress>();
		for (SurveyPoint point : points) {
			for (ApReport report : point.getFp().getReportsByDb()) {
				macs.add(report.getAddress());
			}
		}
		return new ArrayList<MacAddress>(macs);
	}
    /**
     * Configures the number of dBm rounding/down-sampling as signals become less reliable at greater strengths
     * @param level Approximate value where the decimal places of the input can essentially be ignored.
     */
	public void setStartBinLevel(int level) {
		startBinLevel = level;
	}
	public int getStartBinLevel() {
		return startBinLevel;
	}
	
	/**
	 * Throws until pathway info has been loaded.
	 */
	public double[][] getIntersectionLocations() {
		return pathways.getIntersectionLocations();
	}
	/**
	 * Extracts the vector locations from the list of SurveyPoints and converts them to a double </br>
	 * 2XN array of pixel locations.
	 * @return row 0 holds the x and row 1 the y map coordinates of each survey point
	 */
	public double[][] getSurveyLocations() {
		// Row 0 holds x and row 1 y, one column per survey point, in map coordinates.
		int[] dims = {2,surveyPoints.size()};
		double[][] ret = new double[dims[0]][dims[1]];
		for(int i=0;i<surveyPoints.size();i++){
			MapPoint mapPoint = m_map.getMapPoint(surveyPoints.get(i).getLla());
			ret[0][i] = mapPoint.getX();
			ret[1][i] = mapPoint.getY();
		}
		return ret;
	}
	/**
	 * For Testing display purposes. Extracts the vector locations from the savedPointsForTesting ArrayList</br>
	 * 2XN array of pixel locations.
	 */
	public double[][] getMatchPoints(){
		System.out.println("Size=" + savedPointsForTesting.size());
		int[] dims = {2,savedPointsForTesting.size()};
		double[][] ret = new double[dims[0]][dims[1]];
		for(int i=0;i<savedPointsForTesting.size();i++){
			ret[0][i] = savedPointsForTesting.get(i).getX();
			ret[1][i] = savedPointsForTesting.get(i).getY(); 
		}
		return ret;
	}
	public MapPoint getLastLocation() {
		// Returns a copy so callers cannot alter the stored history.
		return previousLocations.isEmpty() ? null : previousLocations.get(previousLocations.size()-1).clone();
	}
	public Lla matLabUpdate(ApReport[] sample, Long time) {
		return update(Arrays.asList(sample), time);
	}
	public Lla update(Collection<ApReport> sample) {
		return update(sample, 0);
	}
	public Lla update(Collection<ApReport> sample, long time) {
		MapPoint retPoint = null;
		// first strip sample of access points that we do not know about
		ArrayList<ApReport> detected = new ArrayList<ApReport>();
		for (ApReport ap : sample) {
			if (macAddresses.contains(ap.getAddress())) {
				detected.add(ap);
			}
		}
		if (!detected.isEmpty()) {
			// uses fingerprinting to match a burst (a set of access point measurements)
			// to a survey point
			ArrayList<Lla> matches = matchSurvayPoints(detected);
			// average to get initial position
			if (!matches.isEmpty()) {
				Lla pos = m_earth.mean(matches);
				MapPoint posPoint = m_map.getMapPoint(pos);
				this.previousRawPredictions.add(posPoint);
				// Set time then filter using time predictor
				posPoint.setTime(detected.get(0).getTime());
				// Try secondary filtering: average weighted by time 
				m_filter.update(posPoint);
				retPointMeta.initial = posPoint;
				retPoint = m_kalman.update(posPoint);
				
				retPointMeta.afterKalman = retPoint;

				if(snapToPathway){
					this.savedPointsForTesting.add(retPoint);
					// Holds at most one earlier location, and none on the first fix.
					MapPoint[] snapLocs = new MapPoint[Math.min(previousLocations.size(), 1)];
					for (int i = 0; i < snapLocs.length; i++) {
						snapLocs[i] = previousLocations.get(previousLocations.size() - 1 - i);
					}
					retPoint = pathways.snapToPath(retPoint, snapLocs);

					retPointMeta.afterSnap = retPoint;
				
					/**
					 * This section is here to allow for people who get stuck in a location.
					 * It finds the prior locations that indicate movement in a certain direction
					 * and then applies it to the current point in an attempt to not let someone be stuck.
					 */
					
					MapPoint static_retPoint = retPoint; 
					retPoint = pathways.checkIfStuck(static_retPoint, previousLocations, previousRawPredictions);
				
					// With no prior location the movement defaults to 2 in each axis.
					double distBackInX = 2;
					double distBackInY = distBackInX;
					if (previousLocations.size() > 0) {
						distBackInX = retPoint.getX() - previousLocations.get(previousLocations.size()-1).getX();
						distBackInY = retPoint.getY() - previousLocations.get(previousLocations.size()-1).getY();
					} //otherwise the direction of movement is unknown
					// Feeds the snapped movement back into the filter velocity so later
					// predictions follow the pathway.
					m_kalman.setNewVelocitiesFromSnapMovement(retPoint, distBackInX, distBackInY);
				
					savedPointsForTesting.add(retPoint);
				}
			} else if (this.previousRawPredictions.size() == 0) {
				retPoint = m_map.getMapPoint(surveyPoints.get(0).getLla());
				this.previousRawPredictions.add(m_map.getMapPoint(surveyPoints.get(0).getLla()));
			} else {
				retPoint = getLastLocation();
				// Repeats the last raw prediction so the raw history grows once per handled burst,
				// as the stuck check reads it alongside previousLocations.
				this.previousRawPredictions.add(previousRawPredictions.get(previousRawPredictions.size()-1));
			}
		}
		// A burst with no known access point adds nothing to the history and returns the last
		// location, or null before any fix.
		if (retPoint != null) {
			previousLocations.add(retPoint);
		} else {
			retPoint = getLastLocation();
		}

		Lla lla = retPoint != null ? m_map.getLla(retPoint) : null;
		if (lla != null) {
			// The fix carries the time given, else its sample's, which callers compare to tell a
			// new fix from a repeat.
			lla.setTime(time != 0 ? time : (long) retPoint.getTime());
			lla.setErr(retPoint.getError());
		}
		retPointMeta.finalYield = retPoint;
		return lla;
	}
	public LlaMeta getLastLocationMeta() {
		return retPointMeta;
	}
	/**
	 * This is the getter that SurveyPoints within a Fingerprint database.
	 * The list cannot be edited.
	 * @return Unmodifiable List of SurveyPoints
	 */
	public List<SurveyPoint> getSurveyPoints() {
		return Collections.unmodifiableList(surveyPoints);
	}
	/**
	 * Gets a list of all of the unique macAddresses in the Fingerprinting Database. (a macAddress never repeats within the set)
	 * @return An unmodifiable Set of all the macAddresses in the database.
	 */
	public Set<MacAddress> getMacAddresses() {
		return Collections.unmodifiableSet(macAddresses);
	}
	/**
	 * Writes a data stream to an output object for efficient storage. 
	 * @param out DataOutputStream, usually from an open file, or some other output stream
	 * @throws IOException
	 */
	public void writeToV2(DataOutputStream out) throws IOException {
		// Layout: marker, version, mac count and strings in index order, then survey points, which
		// write macs by index.
		out.write(DB_MARKER);
		out.writeInt(DB_CURRENT_VERSION);
		// write out macAddresses
		out.writeInt(macAddressesByIndex.size());
		for (MacAddress mac : macAddressesByIndex)
			out.writeUTF(mac.toString());
		// write out survey points
		out.writeInt(surveyPoints.size());
		for (SurveyPoint p : surveyPoints) {
			p.writeToV2(this, out);
		}
	}
	
	public void writeTo(DataOutputStream out) throws IOException {
		for (SurveyPoint p : surveyPoints) {
			p.writeTo(out);
		}
	}
    
	/**
	 * Mark and reset leave the stream at its start, so each loader reads the header itself.
	 */
	private int getDbVersion(DataInputStream in) throws IOException {
		in.mark(32);
		byte[] marker = new byte[DB_MARKER.length];
		int version = 1;
		// A stream starting with DB_MARKER is v2 and carries its version next; otherwise it must
		// start with the v1 double 5.2345.
		if (in.read(marker) == marker.length && Arrays.equals(marker, DB_MARKER)) {
			version = in.readInt();
		} else {
			in.reset();
			in.mark(32);
			if (in.readDouble() != 5.2345) {
				// not in any known IO format
				throw new IOException("Unexpected fingerprint file input");
			}
		}
		in.reset();
		return version;
	}
	/**
	 * The stream is closed even when reading fails; lists already appended to keep the partial
	 * data.
	 */
	private void loadFingerprint(File sDatabaseFile) throws FileNotFoundException, IOException, FormatException {
		DataInputStream in = new DataInputStream(new BufferedInputStream(new FileInputStream(sDatabaseFile)));
		try {
			int version = getDbVersion(in);
			if (version == 1) {
				loadFingerprintV1(in);
			} else if (version == 2) {
				loadFingerprintV2(in);
			} else {
				// Versions other than 1 and 2, read from the header, are rejected here.
				throw new IOException("Unsupported fingerprint database version " + version);
			}
		} finally {
			in.close();
		}
		if (Global.logger().isLoggable(Level.FINE)) {
			Global.logger().log(Level.FINE, "!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
			for (SurveyPoint p : surveyPoints) {
				String sOut = p.getId() + " = ";
				sOut += Constants.radToDeg(p.getLla().getLat()) + "," + Constants.radToDeg(p.getLla().getLon());
				for (ApReport apRep : p.getFp().getReportsByDb()) {
					sOut += "," + apRep.getAddress().toString() + "," + apRep.getDbm();
				}
				Global.logger().log(Level.FINE, sOut);
			}
			Global.logger().log(Level.FINE, "!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
		}
	}
	public static class FormatException extends Exception {
		public FormatException(Throwable t) {
			super(t);
		}
		public FormatException(String s) {
			super(s);
		}
	}
    /**
     * Loads the fingerprint database from the given file.
     * 
     * @throws IOException
     * @throws FormatException 
     */
	public void setVenue(File sDatabaseFile) throws FileNotFoundException, IOException, FormatException {
		loadFingerprint(sDatabaseFile);
	}
	/**
	 * Reads until EOFException; the mac index is built only after the whole file, in hash order.
	 */
	private void loadFingerprintV1(DataInputStream in) throws IOException {
		try {			
			while (true) {
				SurveyPoint p = SurveyPoint.create(in, startBinLevel); // throws IOException on end-of-file
				surveyPoints.add(p);
				for (ApReport ap : p.getFp().getReportsByDb()) {
					macAddresses.add(ap.getAddress());
				}
			}
		} catch (EOFException e) {
			// normal termination of reading loop
			// build the index list of macAddresses
			for (MacAddress mac : macAddresses)
				macAddressesByIndex.add(mac);
		}
	}
	/**
	 * Macs must be read before survey points because createV2 resolves macs by index through this
	 * object.
	 */
	private void loadFingerprintV2(DataInputStream in) throws IOException, FormatException {
		// read past db header
		in.readFully(new byte[DB_MARKER.length]);
		in.readInt(); // version
		// load up macs
		int numMacs = in.readInt();
		// A count of zero or less reads no macs.
		while (numMacs-- > 0) {
			MacAddress mac = new MacAddress(in.readUTF());
			macAddressesByIndex.add(mac);
			macAddresses.add(mac);
		}
		// load survey points
		int numSurveyPoints = in.readInt();
		while (numSurveyPoints-- > 0) {
			SurveyPoint p = SurveyPoint.createV2(this, in, startBinLevel);
			surveyPoints.add(p);
		}
	}
	public void setEarthModel(EarthModel rhs) {
		m_earth = rhs;
	}
	/**
	 * Out-of-range indexes throw IndexOutOfBoundsException.
	 */
	MacAddress getMacByIndex(int index) {
		// @todo bounds check!
		return macAddressesByIndex.get(index);
	}
	/**
	 * Returns -1 for an unknown mac; linear search over the list.
	 */
	int getIndexByMac(MacAddress mac) {
		return macAddressesByIndex.indexOf(mac);
	}
	/**
	 * Uses a fingerprint matching algorithm to match a 'burst' (a set of access point measurements) to the closest survey point</p>
	 * <b>Returns</b>
	 * One or more possible Locations
	 * @param sample ArrayList of APReports, usually collected from a single 'burst'
	 * @return ArrayList of Lla positions matched from the survey points. Usually an average of all of the Locations tied for the highest score is used to determine the best-match position.
	 */
	private ArrayList<Lla> matchSurvayPoints(ArrayList<ApReport> sample) {
		// Counts calls for log headers only.
		iCallMatchCount++; // burst counter for debug logging
		FingerPrint fp = new FingerPrint(sample, startBinLevel);
		ArrayList<Score> scoreSet = new ArrayList<Score>();
		// score each survey point
		for (SurveyPoint sp : surveyPoints) {
			Score fpScore = new Score();
			fpScore.sp = sp;
			fpScore.score = fp.score(fpScore.sp.getFp());
			scoreSet.add(fpScore);
		}
		// find the highest score
		Collections.sort(scoreSet, Collections.reverseOrder(new Score.compareScore()));
		// print the burst number and scores
        if (Global.logger().isLoggable(Level.FINE)) {
    		Global.logger().log(Level.FINE, "--------burst {0} scores begin--------------------", iCallMatchCount);
    		for (Score fpScore : scoreSet) {
    			if (fpScore.score > 0) Global.logger().log(Level.FINE,
                		"{0},{1},{2} = {3}", new Object[] { fpScore.sp.getId(),
                                Constants.radToDeg(fpScore.sp.getLla().getLat()),
                                Constants.radToDeg(fpScore.sp.getLla().getLon()),
                                fpScore.score });
            }
    		Global.logger().log(Level.FINE, "--------burst {0} scores end----------------------", iCallMatchCount);
        }
            
		// and return all survey points with that score
        ArrayList<Lla> ret = new ArrayList<Lla>();
        // Throws on an empty survey list; update only reaches here with known macs, which a
        // non-empty database supplies.
        int maxScore = scoreSet.get(0).score;
        // A best score below zero yields no matches, which sends update to its fallback branches.
        if (maxScore > -1) {
        	for (Score fpScore : scoreSet) {
        		// Stops at the first lower score, so only points tied with the best are averaged,
        		// e.g. scores 7,7,5 give two positions.
        		if (maxScore != fpScore.score)
        			break;
        		ret.add(fpScore.sp.getLla());
        	}
        }
        return ret;
    }
	
	/**
	 * Read errors are printed and swallowed, leaving snapping as it was.
	 */
	public void loadPathwayInfo(String filename) {
		File pathwayFile = new File(filename);
		try {
			loadPathwayInfo(pathwayFile);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	private static void throwExceptionIfFound(Scanner s) throws IOException {
		IOException e = s.ioException();
		if (e != null) {
			throw e;
		}
	}

	/**
	 * Expects a header line, then rows of id, x, y and connected intersection indexes; x and y are
	 * pixels scaled to feet.
	 */
	public void loadPathwayInfo(File file) throws IOException {
		Scanner s = new Scanner(file);
		try {
			PathwayStruct ret = new PathwayStruct(this.maxPathwayDistFt);
			ArrayList<Integer> pathwayStartPoints = new ArrayList<Integer>();
			ArrayList<Integer> pathwayEndPoints = new ArrayList<Integer>();
			ArrayList<Double> pathwayWidths = new ArrayList<Double>();
			ArrayList<Intersection> listOfIntersections = new ArrayList<Intersection>();
			ArrayList<Integer> connectedIntersections = new ArrayList<Integer>();
			int intersectionCount = 0;
			s.nextLine(); // The first line contains headers.
			throwExceptionIfFound(s);
			while (s.hasNextLine()) {
				connectedIntersections.clear();
				String lineStr = s.nextLine();
				String[] line = lineStr.split(",");
				for (int i = 3; i < line.length; i++) {
					int intValue = Integer.parseInt(line[i]);
					connectedIntersections.add(intValue);
					// Each pathway is added once, from the lower-indexed row to the higher one, so
					// a link listed on both rows is not doubled.
					if (intValue > intersectionCount) {
						pathwayStartPoints.add(intersectionCount);
						pathwayEndPoints.add(intValue);
						pathwayWidths.add(DEFAULT_PATHWAY_WIDTH);
					}
				}
				MapPoint mapPoint = new MapPoint(Double.parseDouble(line[1]) * this.ftPerPixelX, Double.parseDouble(line[2]) * this.ftPerPixelY);
				// A copy is stored because the list is cleared for the next row.
				listOfIntersections.add(new Intersection(mapPoint, (ArrayList<Integer>) connectedIntersections.clone()));
				intersectionCount++;
			}
			throwExceptionIfFound(s);
			ret.setUpPathways(pathwayStartPoints, pathwayEndPoints, pathwayWidths, listOfIntersections);
			this.pathways = ret;
			// Snapping starts only after a pathway file loads in full.
			this.snapToPathway = true;
		} finally {
			s.close();
		}
	}
}
