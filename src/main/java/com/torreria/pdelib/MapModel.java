package com.torreria.pdelib;

/**
 * Converts between latitude/longitude and flat map coordinates in feet, around a single reference
 * point and a true north rotation.
 */
public class MapModel
{
      private EarthModel m_earth = null;
      /**
       * Feet per meter; map distances are kept in feet while the earth model works in meters.
       */
      private final double m2ft = 1/.3048;
      private Lla m_origin;
      private MapPoint m_originMapPoint;
      double trueNorth;
      
      //mapPointFromLatLong first parameter in Lat/Long, second is the coordinates of that location on the map
      public MapModel(Lla referenceLocationLLA, MapPoint referenceLocationMapPoint, double trueNorthReference)
      {
            m_origin=referenceLocationLLA;
            m_originMapPoint=referenceLocationMapPoint;
            trueNorth=trueNorthReference;
            m_earth = new RoundEarth();
      }
      
      public MapModel(double lat, double lon, MapPoint referenceLocationMapPoint, double trueNorthReference)
      {
         this(new Lla(lat, lon), referenceLocationMapPoint, trueNorthReference);
      }
      
      public MapPoint getMapPoint(Lla longLat)
      {
            // this is the angle to the new point - the angle of the initial lla to the system
            DistBearingDownAngle rangeAndBearing=m_earth.getDistAngleFromLatLongs(m_origin, longLat);
            
            //Distance in Feet
            double thisDistFt=rangeAndBearing.getDistanceMeters()*m2ft;

            // Map Y grows downward, so north of the origin gives a smaller Y; the bearing is
            // rotated by trueNorth to line up with the map axes.
            MapPoint ret = new MapPoint(m_originMapPoint.getX()+Math.sin(rangeAndBearing.getBearingRadians()-trueNorth)*thisDistFt, 
                                          m_originMapPoint.getY()-Math.cos(rangeAndBearing.getBearingRadians()-trueNorth)*thisDistFt);
            return ret;
      }

      public Lla getLla(MapPoint mp)
      {    
           // bearing from the origin, measured from true north
           double thisAngleRad=trueNorth+Math.atan2(mp.getX()-m_originMapPoint.getX(), m_originMapPoint.getY()-mp.getY());
            
           // Straight-line map distance in feet, divided by m2ft to get meters for the earth
           // model.
           double thisDistMeters=Math.sqrt(Math.pow(mp.getX()-m_originMapPoint.getX(),2)+Math.pow(mp.getY()-m_originMapPoint.getY(), 2))/m2ft;

           return m_earth.add(m_origin, thisDistMeters, thisAngleRad, 0);
      }

}
