/*
 * Builds a signal fingerprint from ApReport samples and holds one report per address in two
 * orders: strongest dBm first, and ApReport.CompareAp order for binary search. init also takes the
 * first one, two and three reports of the dB order, plus any that tie the last one's dBm. score
 * uses these short lists to reject a survey fingerprint or to grant flat bonuses, then adds points
 * for each AP whose signal bin agrees. writeTo/create store the version and the reports and
 * rebuild both orders on load. writeToV2/createV2 store the dB-ordered reports plus an index table
 * that restores the address order as read.
 */
package com.torreria.pdelib;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

public class FingerPrint {
    /**
     * reportsByDb and reportsByAp hold the same reports in the two orders; the top lists are
     * prefixes of reportsByDb, and the 2 and 3 lists are re-sorted into CompareAp order.
     */
    private ArrayList<ApReport> reportsByDb,
                                reportsByAp,
                                topDbByAp,
                                top2DbByAp,
                                top3DbByAp;
    
    /**
     * writeTo writes this first, and create throws an IOException for any stream whose leading
     * double differs.
     */
    private final static double VERSION = 3423.534;
    /**
     * threeMatchBonus and twoMatchBonus are the flat points score adds for shared top-3 and top-2
     * addresses; numBins is both the bin count and the bin for signals below the lowest band.
     */
    private final static int topMatchLimit = 2,
                             bonusCheckSize = 3,
                             threeMatchBonus = 21,
                             twoMatchBonus = 17,
                             numBins = 5;
    public final static int noMatch = -1;
    /**
     * Reference level for the 10 dB bins in getBin; the one-argument constructor sets it to -55.
     */
    private final int startBinLevel;

    /**
     * Takes already-ordered lists as given, with no dedup or sorting, so createV2 can keep the
     * stored order.
     */
    FingerPrint(ArrayList<ApReport> byDb,
                ArrayList<ApReport> byMac,
                int startBinLevel)
    {
        this.startBinLevel=startBinLevel;
        init(byDb, byMac);
    }
    
    public FingerPrint(ArrayList<ApReport> sample)
    {
        this(sample, -55);
    }
        
    public FingerPrint(ArrayList<ApReport> sample, int startBinLevel)
    {
        this.startBinLevel=startBinLevel;
        
        // Keep one ApReport for each unique BSSID, the one with the strongest dbm.
        HashMap<MacAddress, ApReport> maxReports
            = new HashMap<MacAddress, ApReport>();
       
        for (ApReport report : sample)
        {
            ApReport max = maxReports.get(report.getAddress());
            
            // Strict < keeps the earliest report when two share the strongest dBm.
            if (max == null || max.getDbm() < report.getDbm()) {
                maxReports.put(report.getAddress(), report);
            }
        }
        
        // Sort entries in descending received signal strength order.
        ArrayList<ApReport> byDb
            = new ArrayList<ApReport>(maxReports.values());
        
        Collections.sort(byDb,
                         Collections.reverseOrder(new ApReport.CompareDb()));
        
        // Also sort them in order of BSSID, for use in binary search.
        ArrayList<ApReport> byMac
            = new ArrayList<ApReport>(maxReports.values());
        
        Collections.sort(byMac, new ApReport.CompareAp());
        
        init(byDb, byMac);
    }
    
    private void init(ArrayList<ApReport> byDb,
                      ArrayList<ApReport> byMac)
    {
        // writeToV2 loops over reportsByAp.size() while reading reportsByDb, so the sizes must
        // agree.
        if (byDb.size() != byMac.size()) {
            throw new IllegalArgumentException(
                "Mismatched byDb and byMac databases"
            );
        }
        
        reportsByDb = byDb;
        reportsByAp = byMac;
        
        // uniqueDbIndex reads the dB order, so reportsByDb must be set first; sorting its new list
        // leaves reportsByDb untouched.
        top3DbByAp = uniqueDbIndex(reportsByDb, 3);
        
        Collections.sort(top3DbByAp, new ApReport.CompareAp());
        
        top2DbByAp = uniqueDbIndex(reportsByDb, 2);
        
        Collections.sort(top2DbByAp, new ApReport.CompareAp());
        
        // This list stays in dB order, because getBonus checks every pair and does not depend on
        // order.
        topDbByAp = uniqueDbIndex(reportsByDb, 1);
    }
    
    public ArrayList<ApReport> getReportsByDb() {
        return reportsByDb;
    }
    
    /**
     * Higher means a closer match. With level -55, this print sees an AP at -60 (bin 1) and the
     * survey sees it at -72 (bin 2), which adds 5 - 1 = 4. Both bins use this print's
     * startBinLevel.
     */
    public int score(FingerPrint surveyFp)
    {
        
        int ret;
        
        // Get top ap bonus, which penalize non matching APs.
        int iFound = getBonus(topDbByAp, surveyFp.top2DbByAp, 1, 1);

        // Did not find any nearby APs... eliminate this survey
        if (1 != iFound) {
            ret = noMatch;
        }
        // Found a match, keep calculating scores.
        else {

            // Get top 3 ap bonus.
            int top3Bonus = getBonus(top3DbByAp, surveyFp.top3DbByAp,
                                         3, threeMatchBonus);
            
            // Get top 2 ap bonus, scoring if 2 or more APs are in the 2 best.
            int top2Bonus = getBonus(top2DbByAp, surveyFp.top2DbByAp,
                                         2, twoMatchBonus);
            
            // Both bonuses are all-or-nothing: partial overlap adds 0.
            ret = top2Bonus+top3Bonus;

            for (ApReport lhs : reportsByDb)
            {
                int lhsBin = getBin(lhs);

                // Binary search of the survey's address-ordered list; APs the survey lacks add
                // nothing.
                ApReport rhs = surveyFp.findAp(lhs);
                if (rhs != null) {

                    int rhsBin = getBin(rhs);

                    // A failed detection is not as bad as a mismatched bin.
                    if (numBins==rhsBin) {
                        continue;
                    }

                    // Equal bins add 5, and each bin of difference removes one. A report in bin 5
                    // here still earns points when the survey's reading is in a stronger bin.
                    ret += numBins - Math.abs(lhsBin - rhsBin);
                }
            }
        }
        
        return ret; // ret can be -1 if no AP caught
    }
    
    /**
     * Layout: an int count, the reports in dB order through ApReport.writeToV2, then one short per
     * address-ordered report; createV2 reads the same layout.
     */
    public void writeToV2(Location anchor, DataOutputStream out)
        throws IOException
    {
        int reportsN = reportsByAp.size();
        
        out.writeInt(reportsN);
        
        for (int i = 0; i < reportsN; i++) {
            ApReport ap = reportsByDb.get(i);
            
            ap.writeToV2(anchor, out);
        }
        
        // The index table lets createV2 rebuild the address order by pointing at reports it has
        // already read, so no report is written twice.
        for (int i = 0; i < reportsN; i++) {
            int reportIndex = reportsByDb.indexOf(reportsByAp.get(i));
            
            out.writeShort(reportIndex);
        }
    }
    
    /**
     * Layout: the VERSION double, an int count, then each report in address order; create reads it
     * back and derives both orders again.
     */
    public void writeTo(DataOutputStream out) throws IOException
    {
        // write version number to output stream
        out.writeDouble(VERSION);

        out.writeInt(reportsByAp.size());
        
        for (ApReport report : reportsByAp)
            report.writeTo(out);
    }
    
    /**
     * byMac reuses the report objects already in byDb, so the two lists share them.
     */
    public static FingerPrint createV2(Location anchor, 
                                       DataInputStream in,
                                       int startBinLevel)
        throws IOException, Location.FormatException
    {
        int numReports = in.readInt();
        
        ArrayList<ApReport> byDb = new ArrayList<ApReport>();
        
        for (int i = 0; i < numReports; i++) {
            ApReport report = ApReport.createV2(anchor, in);
            
            byDb.add(report);
        }
        
        ArrayList<ApReport> byMac = new ArrayList<ApReport>();
        
        for (int i = 0; i < numReports; i++) {
            // readShort is signed, and any index outside byDb, negative ones included, becomes a
            // Location.FormatException.
            int reportIndex = in.readShort();
            
            try {
                byMac.add(byDb.get(reportIndex));
            }
            catch (IndexOutOfBoundsException e) {
                throw new Location.FormatException(e);
            }
        }
        
        // The lists are kept in the order they were read, with no dedup.
        return new FingerPrint(byDb,
                               byMac,
                               startBinLevel);
    }
    
    public static FingerPrint create(DataInputStream in,
                                     int startBinLevel) throws IOException
    {
        ArrayList<ApReport> samples = new ArrayList<ApReport>();
        
        double version = in.readDouble();
        
        // The version must match exactly before any report is read.
        if (version != VERSION) {
            throw new IOException("Input version number does not match");
        }
        
        int stop = in.readInt();
        
        for (int i = 0; i < stop; i++) {
            ApReport report = ApReport.create(in);
            
            // Nulls from ApReport.create are dropped, so the result can hold fewer reports than
            // the stored count.
            if (report != null) {
                samples.add(report);
            }
        }
        
        // The sample constructor dedupes by address and rebuilds both sort orders.
        return new FingerPrint(samples, startBinLevel);
    }
    
    /**
     * Takes reports from the front until uniqueCount are taken, then keeps taking those that tie
     * the last dBm. Example with -40, -50, -50, -60 and count 2: -40 and -50 fill the quota, the
     * second -50 ties, and -60 ends the loop, giving three.
     */
    private ArrayList<ApReport> uniqueDbIndex(
        ArrayList<ApReport> reports,
        int uniqueCount
    )
    {
        final ArrayList<ApReport> ret = new ArrayList<ApReport>();
        
        long lastDb = Long.MAX_VALUE;
        
        for (ApReport ap : reports) {
            if (lastDb == ap.getDbm() || uniqueCount > ret.size()) {
                ret.add(ap);
            }
            else {
                break;
            }
            
            lastDb = ap.getDbm();
        }
        
        return ret;
    }
    
    /**
     * Counts address matches over every lhs/rhs pair and returns bonus once the count reaches
     * limit, otherwise 0; the labelled break stops both loops. Empty lists give 0.
     */
    private int getBonus(ArrayList<ApReport> lhs,
                         ArrayList<ApReport> rhs,
                         int limit,
                         int bonus)
    {
        int ret = 0, count = 0;
        
        OUTER: for (ApReport lhsAp : lhs) {
            for (ApReport rhsAp : rhs) {
                if (lhsAp.getAddress().equals(rhsAp.getAddress())) {
                    count++;
                    
                    if (limit <= count) {
                        ret = bonus;
                        break OUTER;
                    }
                }
            }
        }
        
        return ret;
    }
    
    private ApReport get(int index)
    {
        return reportsByDb.size() <= index ? null : reportsByDb.get(index);
    }
    
    private ApReport findAp(ApReport report)
    {
        // The caller's report is only the search key; the result is this print's own report.
        int index = Collections.binarySearch(reportsByAp,
                                             report,
                                             new ApReport.CompareAp());
        
        return index < 0 ? null : reportsByAp.get(index);
    }
    
    /**
     * With level -55, readings at -65 and above give bin 1, -66 to -75 give 2, and down to -95
     * gives 4. Weaker readings or a null report give numBins.
     */
    private int getBin(ApReport report)
    {        
        int ret = numBins;
        
        if (null != report) {
            long db = report.getDbm();
        
            if (startBinLevel - 10 <= db) {
                ret = 1;
            }
            else if (startBinLevel - 20 <= db) {
                ret = 2;
            }
            else if (startBinLevel - 30 <= db) {
                ret = 3;
            }
            else if (startBinLevel - 40 <= db) {
                ret = 4;
            }
        }
        
        return ret;
    }
}
