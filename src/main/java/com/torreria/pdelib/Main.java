/*
 * Replays a recorded scan log through a Location estimator and writes each resulting fix to a CSV
 * table, a KML track and a console summary. Lines containing scan-result are parsed into ApReport
 * objects and buffered. Each position-update-test or position-DUMMY-test line hands the buffer to
 * loc.update, records the outcome and empties the buffer, so every update sees only the scans
 * since the previous trigger line. The KML header is written before the loop and the footer after
 * it, and the writer is closed last. A format or I/O exception is logged and main returns.
 */
package com.torreria.pdelib;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.logging.Level;
import java.util.logging.Logger;

public class Main {

      /**
       * When true, main loads the pathway CSV into the Location before the venue is set and before
       * any update runs.
       */
      private static boolean snapToPathway = true;
      /**
       * Passed unchanged as the third Location constructor argument.
       */
      private static int startBinLevel = -55;

      public static void main(String[] args) throws InterruptedException {

          try {
               // log file
               java.util.logging.FileHandler fh;
               // Writes log records to pointPdeLog.txt in the working directory; this handler and
               // the console handler are both attached to the shared Global logger.
               fh = new java.util.logging.FileHandler("pointPdeLog.txt");
               Global.logger().addHandler(fh);

               java.util.logging.ConsoleHandler ch = new java.util.logging.ConsoleHandler();
               ch.setLevel(java.util.logging.Level.FINEST);
               Global.logger().addHandler(ch);
               // A record must pass both the logger level and the handler level to reach the
               // console, so both are set to FINEST.
               Global.logger().setLevel(java.util.logging.Level.FINEST);

               double XFEET_PER_PIXEL = .341696208582604;
               double YFEET_PER_PIXEL = .340980472358268;
               double NORTH_ANGLE = .3607388613201553;

               // Latitude and longitude are in radians, as the later conversions to degrees imply,
               // and are paired with originMapPoint as the reference point.
               Lla origin = new Lla(.8285518305787362, -2.132898706301687);

               // Pixel coordinates of the origin, scaled to feet
               MapPoint originMapPoint = new MapPoint(597*XFEET_PER_PIXEL,  1374*YFEET_PER_PIXEL);

               FileInputStream inFile = new FileInputStream("./data/sams input files/racetracktestdefault.log");

               // venue file
               File venueFileName = new File("./data/sams input files/fingerPrintID_DB_AttOnlyCombo1Sams.pnt");

               // Pathway input file name
               String pathwayInfoFileName="./data/sams input files/wifiSamsClub_Pathways.csv";

               Location loc = new Location(null, null, startBinLevel, origin, originMapPoint, XFEET_PER_PIXEL, YFEET_PER_PIXEL, NORTH_ANGLE);

              //Load pathway Information if needed
              if (snapToPathway) {
               loc.loadPathwayInfo(pathwayInfoFileName);
              }

               // Store filename in location
               loc.setVenue(venueFileName);

               // Declare PointLocation
               Lla l;

               // Declare report ArrayList
               ArrayList<ApReport> reports = new ArrayList<ApReport>();
   DataInputStream in = new DataInputStream(inFile);
               BufferedReader br =
                   new BufferedReader(new InputStreamReader(in));
               String strLine;

             // Make the KML
           FileWriter outFile2 = new FileWriter("./data/testOut.kml");
           BufferedWriter out2 = new BufferedWriter(outFile2);
           writeHeader(out2);
   // Fallback time: if a trigger line arrives before any scan-result line, this calendar's time is
   // what update receives.
   GregorianCalendar cal = new GregorianCalendar(2011, 0, 14, 11, 52, 11);
   long lCurrentTime = cal.getTimeInMillis();

               // Formats the KML when values; the Z is a quoted literal in the pattern, not a zone
               // field.
               SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
             PrintStream Output = new PrintStream(new File("./OutputFile.csv"));
// The header names twelve columns: the count, a t column that is always written as 0, latitude and
// longitude in degrees, then four x,y pairs from the location metadata.
Output.println("     i, t, Final Lat , Final Lon  , FinalX, FinalY, XSnap , YSnap , XKalm , YKalm , XfpID , YfpID");
int iCount = 0;
String outputString="";

               // Read the log; scan results are collected until a position update line
               while ((strLine = br.readLine()) != null)
               {

               // Every non-trigger line enters this branch and ends at continue; only scan-result
               // lines are kept, and all other lines are skipped without notice.
               if (!(strLine.contains("position-update-test:")|| strLine.contains("position-DUMMY-test:"))) {
                    if (strLine.contains("scan-result:"))
                    {
                     // mac address is in brackets, signal level between "@ " and " dB"
                     String mac =  strLine.substring(strLine.indexOf('[') +1, strLine.indexOf(']'));
                     // indexOf("@ ")+1 starts the slice at the space, so trim is needed before
                     // parsing; "@ -67 dB" gives " -67", which parses to -67. A missing marker or
                     // a non-numeric level throws an unchecked exception that none of the catch
                     // clauses below covers.
                     long dbs = Long.parseLong( strLine.substring(strLine.indexOf("@ ") +1, strLine.indexOf(" dB")).trim());


              // The line must begin with a yyyy-MM-dd HH:mm:ss stamp that is read at fixed
              // offsets. The month is reduced by one because GregorianCalendar months start at 0,
              // so "07" becomes 6.
              lCurrentTime = (new GregorianCalendar(Integer.parseInt(strLine.substring(0, 4)),
                                                        Integer.parseInt(strLine.substring(5, 7)) - 1,
                                                        Integer.parseInt(strLine.substring(8, 10)),
                                                        Integer.parseInt(strLine.substring(11, 13)),
                                                        Integer.parseInt(strLine.substring(14, 16)),
                                                        Integer.parseInt(strLine.substring(17, 19)))).getTimeInMillis();
            
            ApReport report = new ApReport(mac, dbs, lCurrentTime);
            // Reports accumulate until the next trigger line; repeated MACs are kept as separate
            // entries.
            reports.add(report);

            }

    continue;


            }

    // Counts every trigger line, including those whose update returns null, so point numbers stay
    // aligned with trigger lines.
    iCount++;
    // cal now holds the time of the latest scan, or the fallback time, and is reused below for the
    // KML timestamp.
    cal.setTimeInMillis(lCurrentTime);

     // when not seeded just feed it reports as they come through
     l = loc.update(reports, cal.getTimeInMillis());
// The metadata is fetched on every trigger but read only when l is non-null.
Location.LlaMeta llam = loc.getLastLocationMeta();
                      if (l != null) {
                          // Latitude and longitude come back in radians and are converted to
                          // degrees; 0.5 rad prints as 28.647890.
                          Output.println(String.format("% 6d", iCount) + ", "+ 0 +", "+ String.format("% 10.6f", l.getLat()*180/Math.PI)
                                                         + ", "+ String.format("% 10.6f", l.getLon()*180/Math.PI)
                                                         + ", "+ formatMapPoint(llam.finalYield)
                                                         + ", "+ formatMapPoint(llam.afterSnap)
                                                         + ", "+ formatMapPoint(llam.afterKalman)
                                                         + ", "+ formatMapPoint(llam.initial));

                      // Keeps the unformatted degree values and grows for the whole run; it is
                      // printed once after the loop.
                      outputString = outputString +"Point number "+iCount +" lat= "+l.getLat()*180/Math.PI+" long= "+l.getLon()*180/Math.PI + "\n";
                      }
                      // Written for every trigger, so a null fix still leaves a numbered marker in
                      // the KML.
                      out2.write("     <!-- Point:"+iCount+" -->\n");

                      // A null fix writes only the point comment; the CSV and summary lines
                      // above are skipped the same way.
                      if (l != null) {
                        out2.write("     <Placemark>\n");
                        out2.write("          <TimeStamp>\n");
                        out2.write("              <when>"+sdf.format(cal.getTime())+"</when>\n");
                        out2.write("          </TimeStamp>\n");
                        out2.write("          <styleUrl>#red-stars-icon</styleUrl>\n");
                        out2.write("          <Point>\n");
                        // KML orders coordinates as longitude, latitude, altitude, which is the
                        // reverse of the CSV column order.
                        out2.write("               <coordinates>"+l.getLon()*180/Math.PI+","+l.getLat()*180/Math.PI+","+l.getAlt()+"</coordinates>\n");
                        out2.write("          </Point>\n");
                        out2.write("     </Placemark>\n");
           } // close
           // Cleared whether or not a fix was produced, so the scans from a failed update are not
           // carried into the next one.
           reports.clear();
        }

Output.close();
         // The footer must follow the last placemark and come before close, or the KML elements
         // stay unterminated.
         writeFooter(out2);

  out2.close();
               // Close the input file
               in.close();

               System.out.println(outputString);




          }

     catch (Location.FormatException existe) {
          // Each handler logs the exception at SEVERE and lets main return.
          Logger.getLogger(Main.class.getName()).log(Level.SEVERE, null, existe);
          
      }
      catch (FileNotFoundException existe) {
          Logger.getLogger(Main.class.getName()).log(Level.SEVERE, null, existe);
      }
     catch (IOException existe) {
          Logger.getLogger(Main.class.getName()).log(Level.SEVERE, null, existe);
      }

   }

  private static String formatMapPoint(MapPoint mp) {
    // The space flag reserves a sign column, and the width is 6 with one decimal, so 12.34 prints
    // as "  12.3".
    return String.format("% 6.1f, % 6.1f",mp.getX(), mp.getY());
     }

  /**
   * Declares three icon styles, of which main's placemarks reference only red-stars-icon. An
   * IOException is logged and the remaining header lines are not written.
   */
  private static void writeHeader(BufferedWriter out2) {
      try {
          out2.write("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
          out2.write("<kml xmlns=\"http://earth.google.com/kml/2.2\">\n");
          out2.write("<!--           -->\n");
          out2.write("  <Document>\n");
          out2.write("    <name>Walking Locations</name>\n");
          out2.write("    <Style id=\"paddle-a\">\n");
          out2.write("      <IconStyle>\n");
          out2.write("        <Icon>\n");
          out2.write("          <href>http://maps.google.com/mapfiles/kml/paddle/A.png</href>\n");
          out2.write("        </Icon>\n");
          out2.write("        <hotSpot x=\"32\" y=\"1\" xunits=\"pixels\" yunits=\"pixels\"/>\n");
          out2.write("      </IconStyle>\n");
          out2.write("    </Style>\n");
          out2.write("    <Style id=\"paddle-b\">\n");
          out2.write("      <IconStyle>\n");
          out2.write("        <Icon>\n");
          out2.write("          <href>http://maps.google.com/mapfiles/kml/paddle/B.png</href>\n");
          out2.write("        </Icon>\n");
          out2.write("        <hotSpot x=\"32\" y=\"1\" xunits=\"pixels\" yunits=\"pixels\"/>\n");
          out2.write("      </IconStyle>\n");
          out2.write("    </Style>\n");
          out2.write("    <Style id=\"red-stars-icon\">\n");
          out2.write("      <IconStyle>\n");
          out2.write("        <scale>0.4</scale>\n");
          out2.write("        <Icon>\n");
          out2.write("          <href>http://maps.google.com/mapfiles/kml/paddle/red-stars.png</href>\n");
          out2.write("        </Icon>\n");
          out2.write("        <hotSpot x=\"0\" y=\".5\" xunits=\"fraction\" yunits=\"fraction\"/>\n");
          out2.write("      </IconStyle>\n");
          out2.write("    </Style>\n");
      } catch (IOException ex) {
          Logger.getLogger(Main.class.getName()).log(Level.SEVERE, null, ex);
      }
  }

  /**
   * Closes the Document and kml elements opened by writeHeader; a write failure is logged, not
   * thrown.
   */
  private static void writeFooter(BufferedWriter out2) {
      try {
          out2.write("  </Document>\n");
          out2.write("</kml>\n");
      } catch (IOException ex) {
          Logger.getLogger(Main.class.getName()).log(Level.SEVERE, null, ex);
      }
  }

  }
