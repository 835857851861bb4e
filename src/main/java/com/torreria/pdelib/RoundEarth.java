/*
 * Computes geodesics on an ellipsoid with equatorial radius a and polar radius b. add moves a
 * position a distance along a bearing, getDistAngleFromLatLongs finds the distance and initial
 * bearing between two positions, and mean averages positions component by component. Angles are in
 * radians and distances in meters. Both geodesic methods solve iteratively on reduced latitudes
 * and leave altitude and down angle aside.
 */
package com.torreria.pdelib;

import static java.lang.Math.*;

import java.util.Collection;

public class RoundEarth implements EarthModel {
    @Override
    public Lla add(Lla position, double dist, double bearing,double downAngle) {
        // Altitude and down angle not handled for this model
        Lla ret = new Lla();
        double sigma,sigmaP,cos2SigmaM = 0.0,sinSigma = 0.0,cosSigma = 0.0,deltaSigma;
        double
        lat1 = position.getLat(),
        lon1 = position.getLon();

        // Keep the latitude just off the pole so tan() stays finite
        if(abs(Math.PI/2.0d - abs(lat1)) < 1e-10)
           lat1 =1.5707963266948965*Math.signum(lat1);

        // Reduced latitude U1 comes from tan(U1) = (1-f)tan(lat1). sigma1 is the angular distance
        // from the equator crossing to the start, and alpha is the azimuth of the geodesic at the
        // equator.
        double
                sinAlpha1=sin(bearing),
                cosAlpha1= cos(bearing),
                tanU1 = (1.0d-f)*tan(lat1),
                cosU1 = 1.0d/sqrt((1.0d + tanU1*tanU1)),
                sinU1 = tanU1*cosU1,
                sigma1 = atan2(tanU1, cosAlpha1),
                sinAlpha = cosU1 * sinAlpha1,
                cosSqAlpha = 1.0d - sinAlpha*sinAlpha;

        // uSq grows with cosSqAlpha. Heading due east from the equator gives cosSqAlpha 0, so uSq
        // is 0, A is 1 and B is 0, and sigma starts as dist/b.
        double uSq = cosSqAlpha*(a*a - b*b)/(b*b);
        double A = 1.0d + uSq/16384.0d*(4096.0d+uSq*(-768.0d+uSq*(320.0d - 175*uSq)));
        double B = uSq/1024*(256+uSq*(-128+uSq*(74-47*uSq)));

        sigma = dist / (b*A);
        sigmaP= 2.0*PI;

        // Refines the angular distance until two successive values differ by at most 1e-12. In the
        // due-east equator case deltaSigma is 0, so the second check ends the loop.
        while(abs(sigma - sigmaP) > 1e-12){
            cos2SigmaM = cos(2*sigma1 + sigma);
            sinSigma = sin(sigma);
            cosSigma = cos(sigma);
            deltaSigma = B*sinSigma*(cos2SigmaM+B/4*(cosSigma*(-1.0d+2.0d*cos2SigmaM*cos2SigmaM) - B/6*cos2SigmaM*(-3.0d+4.0d*sinSigma*sinSigma)*(-3.0d + 4.0d*cos2SigmaM*cos2SigmaM)));
            sigmaP = sigma;
            sigma = dist / (b*A) + deltaSigma;
        }
        // The end latitude comes from the refined sigma. L corrects the spherical longitude
        // difference lambda for flattening before it is added to lon1, and lon2 is not wrapped to
        // any range.
        double
                tmp = (sinU1*sinSigma - cosU1*cosSigma*cosAlpha1),
                lat2=atan2((sinU1*cosSigma + cosU1*sinSigma*cosAlpha1),(1.0d - f)*sqrt((sinAlpha*sinAlpha + tmp*tmp))),
                lambda=atan2(sinSigma*sinAlpha1, cosU1*cosSigma - sinU1*sinSigma*cosAlpha1),
                C = f/16.0*cosSqAlpha*(4.0d+f*(4.0d-3.0d*cosSqAlpha)),
                L = lambda - (1.0d - C) * f * sinAlpha * (sigma + C*sinSigma*(cos2SigmaM + C*cosSigma*(-1.0d + 2.0d*cos2SigmaM*cos2SigmaM))),
                lon2=lon1+L;

        ret.setLat(lat2); ret.setLon(lon2);
        return ret;
    }

    @Override
    public DistBearingDownAngle getDistAngleFromLatLongs(Lla start, Lla end) {
        // Downangle/altitude not handled by this model

        double

                U1,U2,lon1,lon2,L,lambda,itercount,lambdaold,sinsigma,cossigma,sigma,cos2SigmaM,
                alpha,u2,A,B,deltasigma,meters,numer,denom,a12, lat1 = start.getLat(), lat2 = end.getLat();

        // A start and end within 1e-12 radians in both coordinates count as the same point and get
        // the no-argument result.
        if(   (abs(lat1-lat2) < 1e-12)
           && (abs(start.getLon()-end.getLon()) < 1e-12)){
            return new DistBearingDownAngle();
        }
        else{
            // Unclamped start latitude, used for the pole check on the bearing
            double lat1tr = lat1;
            if(abs(Math.PI/2.0d - abs(lat1)) < 1e-10)
               lat1 =1.5707963266948965*Math.signum(lat1);

            if(abs(Math.PI/2.0d - abs(lat2)) < 1e-10)
               lat2 =1.5707963266948965*Math.signum(lat2);

            lon1 = start.getLon();
            U1 = atan((1.0d - f) * tan(lat1));
            U2 = atan((1.0d - f) * tan(lat2));
            // Both longitudes are reduced to [-PI, PI] and L is folded to [0, PI]: lon1 = 3 and
            // lon2 = -3 give L = 6, then 2*PI - 6, about 0.283.
            lon2=end.getLon(); lon1=IEEEremainder(lon1,2*PI); lon2=IEEEremainder(lon2,2*PI); L=abs(lon2-lon1);
            if (L > PI) L = 2 * PI - L;
            lambda = L; itercount = 0; boolean NotDone = true; alpha=0; sigma=0; cos2SigmaM=0;
            while (NotDone)
            {
                itercount = itercount + 1;
                // After 50 passes without convergence, lambda is set to PI and the loop stops.
                if (itercount > 50)
            {
                lambda = PI;
                break;
            }
                lambdaold = lambda;
                sinsigma = sqrt(pow(cos(U2) * sin(lambda), 2) + pow((cos(U1) * sin(U2) - sin(U1) * cos(U2) * cos(lambda)), 2));
                cossigma = sin(U1) * sin(U2) + cos(U1) * cos(U2) * cos(lambda);
                sigma = atan2(sinsigma, cossigma);
                alpha = asin(cos(U1) * cos(U2) * sin(lambda) / sin(sigma));
                cos2SigmaM = cos(sigma) - 2 * sin(U1) * sin(U2) / pow(cos(alpha),2);
                double C = f/16*pow(cos(alpha),2)*(4+f*(4-3*pow(cos(alpha),2)));
                lambda = L + (1 - C) * f * sin(alpha) * (sigma + C * sin(sigma) * (cos2SigmaM + C * cos(sigma) * (-1 + 2 * pow(cos2SigmaM, 2))));
                // A lambda above PI is clamped, and lambdaold is set equal to it, which ends the
                // loop on that pass.
                if (lambda>PI) lambdaold = lambda = PI;
                if (abs(lambda - lambdaold) > 1e-12) NotDone = true;
            else
                NotDone = false;
            }
            u2=pow(cos(alpha),2)*(a*a-b*b)/(b*b);
            A=1+u2/16384*(4096+u2*(-768+u2*(320-175*u2)));
            B=u2/1024*(256+u2*(-128+u2*(74-47*u2)));
            deltasigma=sin(sigma)*B*(cos2SigmaM+B/4*(cos(sigma)*(-1+2*cos2SigmaM*cos2SigmaM)-B/6*cos2SigmaM*(-3+4*pow(sin(sigma),2))*(-3+4*pow(cos2SigmaM,2))));
            // Gives the distance in meters along the ellipsoid from the converged sigma, using the
            // same A and B series as add.
            meters=b*A*(sigma-deltasigma);

            lambda=abs(lambda);
            // lambda takes the sign of the true east-west direction, so a destination to the west
            // gives a negative numerator and a bearing past PI.
            if(   (Math.signum(sin(lon2-lon1))*Math.signum(sin(lambda))) < 0)  lambda = -lambda;

            numer =cos(U2)*sin(lambda);
            denom=cos(U1)*sin(U2)-sin(U1)*cos(U2)*cos(lambda);
            a12=atan2(numer,denom);
            // Wraps the (-PI, PI] result of atan2 into [0, 2*PI), so -PI/2 becomes 3*PI/2.
            if (a12<0) a12=2*PI+a12;


            // Compares the unclamped latitude against -PI/2 and PI/2; a start at a pole gets a fixed
            // bearing.
            if      (lat1tr <= -PI/2.0d + 1e-10)   a12 = 0;
            else if (lat1tr >=  PI/2.0d - 1e-10)   a12 = PI;

            return new DistBearingDownAngle(meters,a12,0.0);

        }

    }
    @Override
    public Lla mean(Collection<Lla> lla) {
        double avg_lat = 0.0;
        double avg_lon = 0.0;
        double avg_alt = 0.0;
        for(Lla o : lla){
            avg_lat += o.getLat();
            avg_lon += o.getLon();
            avg_alt += o.getAlt();
        }
        // An empty collection divides by zero, giving NaN in each component.
        return new Lla(avg_lat/lla.size(), avg_lon/lla.size(),avg_alt/lla.size());
    }
    // Constants used to model earth as an ellipsoid with the given coefficients instead of making a perfect sphere
    private final double METERS_PER_RADIAN = 6371.0;
    private final double RADIANS_PER_METER = 1/  METERS_PER_RADIAN;

    private final double  a = 6378137.0;         // Equatorial radius, meters
    private final double  b = 6356752.31424518;  // Polar radius, meters
    private final double  f = (a-b)/a;           // Flattening
}
