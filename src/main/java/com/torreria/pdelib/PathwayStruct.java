package com.torreria.pdelib;

import java.util.ArrayList;

public class PathwayStruct {

    // Metadata for pathway
    private String dataDate;
    private String name;
    private String networkLocation;
    private String networkOrientation;
    private String bitmapFilename;
    private String bitmapOffset;
    private String bitmapLocation;
    private String bitmapOrientation;
    private String pixelsPerMeter;
    private String stepLengthStdDev;

    // Pathway network data
    private ArrayList<Integer> intersectionsChecked = new ArrayList<Integer>();
    private ArrayList<Intersection> intersections = new ArrayList<Intersection>();
    private ArrayList<Integer> startPoints = new ArrayList<Integer>();
    private ArrayList<Integer> endPoints = new ArrayList<Integer>();
    private ArrayList<Double> pathWidths = new ArrayList<Double>();

    // Other variables
    private double maxDistFt; // Maximum distance to look for pathways, in feet
    private double allowedMove; // Movement tolerance used when checking whether the location is stuck, in feet, set to maxDistFt/4

    // Constructor
    public PathwayStruct(double distFeet) {
        this.maxDistFt = distFeet;
        // Set only here, so a later setMaxDistFeet does not change it, e.g. 20 ft gives 5 ft.
        this.allowedMove = maxDistFt / 4;
    }

    // Function to set the Senion metadata
    public void setSenionMetadata(String dataDate, String name, String networkLocation, String networkOrientation, String bitmapFilename, String bitmapOffset, String bitmapLocation, String bitmapOrientation, String pixelsPerMeter, String stepLengthStdDev) {
        this.dataDate = dataDate;
        this.name = name;
        this.networkLocation = networkLocation;
        this.networkOrientation = networkOrientation;
        this.bitmapFilename = bitmapFilename;
        this.bitmapOffset = bitmapOffset;
        this.bitmapLocation = bitmapLocation;
        this.bitmapOrientation = bitmapOrientation;
        this.pixelsPerMeter = pixelsPerMeter;
        this.stepLengthStdDev = stepLengthStdDev;
    }

    // Function to set up pathways
    public void setUpPathways(ArrayList<Integer> startPoints, ArrayList<Integer> endPoints, ArrayList<Double> pathWidths, ArrayList<Intersection> intersections) {
        // The lists are kept by reference, not copied; start, end and width entries share one
        // index per pathway, and start and end entries index into intersections.
        this.startPoints = startPoints;
        this.endPoints = endPoints;
        this.pathWidths = pathWidths;
        this.intersections = intersections;
    }

    // Function convert to XfYf units
    public void convertSenionDataToXfYf() {
        // Converts the intersections in place, so calling this twice converts them twice.
        for (int i=0; i<intersections.size(); i++) {
            intersections.get(i).convertSenionDataToXfYf();
        }
    }



    // Function to set maximum distance
    public void setMaxDistFeet(double maxDistFeet) {
        this.maxDistFt = maxDistFeet;
    }

    // Function to get maximum distance
    public double getMaxDistFeet() {
        return this.maxDistFt;
    }

    // Function to snap location to a pathway given the location and the previous location
    public MapPoint snapToPath(MapPoint newLocation, MapPoint[] lastLocations) {
        ArrayList<MapPoint> listOfPathwayStarts = new ArrayList<MapPoint>();
        ArrayList<MapPoint> listOfPathwayEnds = new ArrayList<MapPoint>();
        int thisPathwayIndex;

        // Cleared on each call so intersections visited for the previous location do not block
        // this search.
        intersectionsChecked.clear();
        MapPoint closestPointSoFar;

        // Handle edge case where this is the start point
        if (lastLocations.length == 0) {
            // With no history there is nothing to limit the search, so every pathway is
            // considered.
            closestPointSoFar = calcClosestPathwayPt(newLocation);

        } else {

            // Figure out which line segments will need to be considered for snapping (within maxDistFt of last point(s))
            int i;
            // Heap of intersections still to check, with the remaining distance from the last location
            BinaryHeap myHeap = new BinaryHeap();


            for (i = 0; i < lastLocations.length; i++) {

                // Figure out which pathway the last point was on (assume the user's previous points were on the same one)
                thisPathwayIndex = calcClosestPathwayPt(lastLocations[i]).getPathwayIndex();

                // Calculate distances between last location and both of this pathway's intersections
                double distIntersection1 = Math.sqrt(Math.pow(lastLocations[i].getX() - intersections.get(startPoints.get(thisPathwayIndex)).getX(), 2) + Math.pow(lastLocations[i].getY() - intersections.get(startPoints.get(thisPathwayIndex)).getY(), 2));
                // The heap key is the distance budget left after reaching an intersection, e.g.
                // maxDistFt 20 and an intersection 12 ft away gives 8 ft to spend on its
                // connections.
                double distIntersection2 = Math.sqrt(Math.pow(lastLocations[i].getX() - intersections.get(endPoints.get(thisPathwayIndex)).getX(), 2) + Math.pow(lastLocations[i].getY() - intersections.get(endPoints.get(thisPathwayIndex)).getY(), 2));

                // Check if there are intersections on the pathway closer to the previous location than the maximum distance
                if (distIntersection1 < maxDistFt) {
                    // Find the pathway's intersections that are within the maximum distance of the previous location and add to heap.
                    PointToCheck firstIntersection = new PointToCheck(maxDistFt - distIntersection1, startPoints.get(thisPathwayIndex));
                    myHeap.addKey(firstIntersection);

                    if (distIntersection2 < maxDistFt) {
                        PointToCheck secondIntersection = new PointToCheck(maxDistFt - distIntersection2, endPoints.get(thisPathwayIndex));
                        myHeap.addKey(secondIntersection);
                        listOfPathwayStarts.add(intersections.get(startPoints.get(thisPathwayIndex)).getLocation());
                        listOfPathwayEnds.add(intersections.get(endPoints.get(thisPathwayIndex)).getLocation());
                    } else {
                        listOfPathwayStarts.add(intersections.get(startPoints.get(thisPathwayIndex)).getLocation());
                        // The end intersection is out of range, so the segment is cut at maxDistFt
                        // from the last location along the line towards it; distIntersection2 is
                        // at least maxDistFt here, so the division is never by zero.
                        listOfPathwayEnds.add(new MapPoint(lastLocations[i].getX() + maxDistFt / distIntersection2 * (intersections.get(endPoints.get(thisPathwayIndex)).getX() - lastLocations[i].getX()), lastLocations[i].getY() + maxDistFt / distIntersection2 * (intersections.get(endPoints.get(thisPathwayIndex)).getY() - lastLocations[i].getY())));
                    }

                } else if (distIntersection2 < maxDistFt) {
                    PointToCheck firstIntersection = new PointToCheck(maxDistFt - distIntersection2, endPoints.get(thisPathwayIndex));
                    myHeap.addKey(firstIntersection);
                    listOfPathwayStarts.add(intersections.get(endPoints.get(thisPathwayIndex)).getLocation());
                    listOfPathwayEnds.add(new MapPoint(lastLocations[i].getX() + maxDistFt / distIntersection1 * (intersections.get(startPoints.get(thisPathwayIndex)).getX() - lastLocations[i].getX()), lastLocations[i].getY() + maxDistFt / distIntersection1 * (intersections.get(startPoints.get(thisPathwayIndex)).getY() - lastLocations[i].getY())));
                } else {
                    // Neither intersection is in range, so both ends are cut back to maxDistFt
                    // along the lines towards them and nothing goes on the heap.
                    listOfPathwayStarts.add(new MapPoint(lastLocations[i].getX() + maxDistFt / distIntersection1 * (intersections.get(startPoints.get(thisPathwayIndex)).getX() - lastLocations[i].getX()), lastLocations[i].getY() + maxDistFt / distIntersection1 * (intersections.get(startPoints.get(thisPathwayIndex)).getY() - lastLocations[i].getY())));
                    listOfPathwayEnds.add(new MapPoint(lastLocations[i].getX() + maxDistFt / distIntersection2 * (intersections.get(endPoints.get(thisPathwayIndex)).getX() - lastLocations[i].getX()), lastLocations[i].getY() + maxDistFt / distIntersection2 * (intersections.get(endPoints.get(thisPathwayIndex)).getY() - lastLocations[i].getY())));

                    // The result of this call is not used, and it always reads the first segment
                    // in the lists rather than the one just added.
                    calcPtOnLineClosestToXY(newLocation, listOfPathwayStarts.get(0), listOfPathwayEnds.get(0));
                }
            }

            // Add next intersections connected to the pathways on the heap until the whole heap is processed.
            while (!myHeap.isEmpty()) {
                PointToCheck currentPoint = myHeap.removeKey();

                // Check for the edge case where this intersection has already been checked (a circle in the pathways, meaning heap is needed to consider quickest path)
                if (!(intersectionsChecked.contains(currentPoint.getIntersectionNumber()))) {
                    intersectionsChecked.add(currentPoint.getIntersectionNumber());

                    for (i = 0; i < intersections.get(currentPoint.getIntersectionNumber()).getConnections().size(); i++) {
                        int thisConnection = intersections.get(currentPoint.getIntersectionNumber()).getConnections().get(i);

                        // Check for the edge case where this intersection has already been checked (a circle in the pathways, meaning heap is needed to consider quickest path)
                        if (!(intersectionsChecked.contains(thisConnection))) {
                            double distanceToPoint = Math.sqrt(Math.pow(intersections.get(currentPoint.getIntersectionNumber()).getX() - intersections.get(thisConnection).getX(), 2) + Math.pow(intersections.get(currentPoint.getIntersectionNumber()).getY() - intersections.get(thisConnection).getY(), 2));

                            if (distanceToPoint > currentPoint.getDistance()) {
                                listOfPathwayStarts.add(intersections.get(currentPoint.getIntersectionNumber()).getLocation());
                                // The budget runs out part way along this connection, so the
                                // segment ends at the fraction remaining/length of the way, e.g. 8
                                // ft left on a 32 ft connection ends a quarter of the way along.
                                listOfPathwayEnds.add(new MapPoint(listOfPathwayStarts.get(listOfPathwayStarts.size() - 1).getX() + (currentPoint.getDistance() / distanceToPoint) * (intersections.get(thisConnection).getX() - listOfPathwayStarts.get(listOfPathwayStarts.size() - 1).getX()), listOfPathwayStarts.get(listOfPathwayStarts.size() - 1).getY() + (currentPoint.getDistance() / distanceToPoint) * (intersections.get(thisConnection).getY() - listOfPathwayStarts.get(listOfPathwayStarts.size() - 1).getY())));
                            } else {
                                listOfPathwayStarts.add(intersections.get(currentPoint.getIntersectionNumber()).getLocation());
                                listOfPathwayEnds.add(intersections.get(thisConnection).getLocation());

                                // The budget left after this connection is carried forward, so the
                                // search stops once every branch has spent maxDistFt.
                                PointToCheck nextPoint = new PointToCheck(currentPoint.getDistance() - distanceToPoint, thisConnection);
                                myHeap.addKey(nextPoint);
                            }
                        }
                    }
                }
            }

            // At this point, have generated list of pathway segments to use to snap (listOfPathwayStarts / listOfPathwayEnds)
            // Find the closest line segment to the newLocation
            closestPointSoFar = new MapPoint(0, 0, 0, 99999, 0);

            for (i = 0; i < listOfPathwayStarts.size(); i++) {

                MapPoint thisPoint = calcPtOnLineClosestToXY(newLocation, listOfPathwayStarts.get(i), listOfPathwayEnds.get(i));

                if (thisPoint.getError() < closestPointSoFar.getError()) {
                    closestPointSoFar = thisPoint;
                }

            }

            // A snap more than twice maxDistFt away is treated as a lost track, and the nearest
            // point on any pathway is used instead of the local search.
            if (closestPointSoFar.getError() > 2 * maxDistFt) {
                closestPointSoFar = calcClosestPathwayPt(newLocation);
            }
        }

        return closestPointSoFar;
    }

    // Function to get pathway data: rows are start X, start Y, end X, end Y of each pathway
    public double[][] getIntersectionLocations() {
        // Rows are fixed at 4 and columns follow the pathway count; with no pathways the rows are
        // empty.
        int[] dimensions = {4, startPoints.size()};
        double[][] locations = new double[dimensions[0]][dimensions[1]];

        for (int i = 0; i<startPoints.size(); i++) {
            locations[0][i] = intersections.get(startPoints.get(i)).getX();
            locations[1][i] = intersections.get(startPoints.get(i)).getY();
            locations[2][i] = intersections.get(endPoints.get(i)).getX();
            locations[3][i] = intersections.get(endPoints.get(i)).getY();
        }

        return locations;
    }

    // Function to calculate the closest pathway point to a given location from the list of all pathways
    public MapPoint calcClosestPathwayPt(MapPoint newLocation) {
        // Any distance under this starting value wins; if there are no pathways, closestPointSoFar
        // stays null and the next call to setPathwayIndex throws.
        double closestDistSoFar = 1000000000;
        MapPoint closestPointSoFar = null;
        int closestPathway = -1;

        for (int i=0; i<startPoints.size(); i++) {
            MapPoint thisPoint = calcPtOnLineClosestToXY(newLocation, intersections.get(startPoints.get(i)).getLocation(), intersections.get(endPoints.get(i)).getLocation());

            // A strict comparison keeps the lowest-index pathway when two are equally close.
            if (thisPoint.getError() < closestDistSoFar) {
                closestDistSoFar = thisPoint.getError();
                closestPointSoFar = thisPoint;
                closestPathway = i;
            }
        }

        closestPointSoFar.setPathwayIndex(closestPathway);
        return closestPointSoFar;
    }

    // Function to calculate a point on a line segment closest to a given location
    public MapPoint calcPtOnLineClosestToXY(MapPoint newPoint, MapPoint endpoint1, MapPoint endpoint2) {

        MapPoint closestPoint;

        // Edge cases where the pathway is a horizontal or vertical line
        if (endpoint1.getX() != endpoint2.getX()) {
            if (endpoint1.getY() != endpoint2.getY()) {
                // General case: project the location onto the line through both endpoints
                double m = (endpoint1.getY() - endpoint2.getY()) / (endpoint1.getX() - endpoint2.getX());
                double b = endpoint1.getY() - (endpoint1.getX() * m);

                double mPerp = -1.0 / m;
                // Solves m*x + b = mPerp*(x - px) + py for the crossing of the segment line and
                // the perpendicular through the location, e.g. m 1, b 0 and location (2,0) give x
                // 1, y 1.
                double xNew = ((mPerp * newPoint.getX()) - newPoint.getY() + b) / (mPerp - m);
                double yNew = (m * xNew) + b;

                closestPoint = new MapPoint(xNew, yNew);

                // Clamp the projection to the segment's endpoints
                if (closestPoint.getX() >= endpoint1.getX() && closestPoint.getX() >= endpoint2.getX()) {
                    if (endpoint1.getX() > endpoint2.getX()) {
                        // Endpoints are cloned because the error is written on the returned point;
                        // returning the endpoint itself would change the stored pathway data.
                        closestPoint = endpoint1.clone();
                    } else {
                        closestPoint = endpoint2.clone();
                    }

                } else if (closestPoint.getX() <= endpoint1.getX() && closestPoint.getX() <= endpoint2.getX()) {
                    if (endpoint1.getX() < endpoint2.getX()) {
                        closestPoint = endpoint1.clone();
                    } else {
                        closestPoint = endpoint2.clone();
                    }
                }

            } else {
                // If the X-coordinates of the current location are within the X-range of the endpoints, the closest point is the Y coordinate of the points when the X-coordinate is the same as the current location.
                if (newPoint.getX() >= endpoint1.getX() && newPoint.getX() >= endpoint2.getX()) {
                    if (endpoint1.getX() > endpoint2.getX()) {
                        closestPoint = endpoint1.clone();
                    } else {
                        closestPoint = endpoint2.clone();
                    }

                } else if (newPoint.getX() <= endpoint1.getX() && newPoint.getX() <= endpoint2.getX()) {
                    if (endpoint1.getX() < endpoint2.getX()) {
                        closestPoint = endpoint1.clone();
                    } else {
                        closestPoint = endpoint2.clone();
                    }
                } else {
                    closestPoint = new MapPoint(newPoint.getX(), endpoint1.getY());
                }
            }
        } else {
            if (endpoint1.getY() != endpoint2.getY()) {
                // If the Y-coordinates of the current location are within the Y-range of the endpoints, the closest point is the X coordinate of the points when the Y-coordinate is the same as the current location.
                if (newPoint.getY() >= endpoint1.getY() && newPoint.getY() >= endpoint2.getY()) {
                    if (endpoint1.getY() > endpoint2.getY()) {
                        closestPoint = endpoint1.clone();
                    } else {
                        closestPoint = endpoint2.clone();
                    }

                } else if (newPoint.getY() <= endpoint1.getY() && newPoint.getY() <= endpoint2.getY()) {
                    if (endpoint1.getY() < endpoint2.getY()) {
                        closestPoint = endpoint1.clone();
                    } else {
                        closestPoint = endpoint2.clone();
                    }
                } else {
                    closestPoint = new MapPoint(endpoint1.getX(), newPoint.getY());
                }
            } else {
                // A segment whose endpoints coincide snaps to that single point.
                MapPoint sameEndpoint = endpoint1.clone();
                closestPoint = sameEndpoint;
            }
        }

        // Calculate error (distance from the location to the closest point)
        double error = Math.sqrt(Math.pow(closestPoint.getX() - newPoint.getX(), 2) + Math.pow(closestPoint.getY() - newPoint.getY(), 2));
        closestPoint.setError(error);
        return closestPoint;
    }


    // u = userLocation, p = previousLocations, m = previousRawPredictions so that new variables for the math are less confusing

    public MapPoint checkIfStuck(MapPoint u, ArrayList<MapPoint> p, ArrayList<MapPoint> m) {

        if (m.size() > 4) { // Only enter this statement if there are at least 5 points to use, otherwise return the current user location
            // Stuck means both X and Y of u lie within 2*allowedMove, i.e. maxDistFt/2 as set in
            // the constructor, of each of the last 4 snapped locations.
            if ((Math.abs(u.getX() - p.get(p.size() - 1).getX()) < 2 * allowedMove) && (Math.abs(u.getX() - p.get(p.size() - 2).getX()) < 2 * allowedMove) && (Math.abs(u.getY() - p.get(p.size() - 1).getY()) < 2 * allowedMove) && (Math.abs(u.getY() - p.get(p.size() - 2).getY()) < 2 * allowedMove) &&
                    (Math.abs(u.getX() - p.get(p.size() - 3).getX()) < 2 * allowedMove) && (Math.abs(u.getX() - p.get(p.size() - 4).getX()) < 2 * allowedMove) && (Math.abs(u.getY() - p.get(p.size() - 3).getY()) < 2 * allowedMove) && (Math.abs(u.getY() - p.get(p.size() - 4).getY()) < 2 * allowedMove)) {

                // Location has barely moved compared to the last 4 locations

                // Check for shorelining: user has only been getting predictions going in the same direction and hasn't yet turned yet
                // This means ALL X's and Y's are greater OR less than current location
                if ((u.getX() < m.get(m.size() - 1).getX()) && (u.getX() < m.get(m.size() - 5).getX()) && (u.getX() < m.get(m.size() - 2).getX()) && (u.getX() < m.get(m.size() - 3).getX()) && (u.getX() < m.get(m.size() - 4).getX())) {
                    // Coordinates are averaged over the last 3 predictions and rounded to whole
                    // units before snapping, e.g. X values 10.2, 11.1, 12.0 give 11.
                    int m1 = (int) Math.round((m.get(m.size() - 1).getX() + m.get(m.size() - 2).getX() + m.get(m.size() - 3).getX()) / 3);
                    int m2 = (int) Math.round((m.get(m.size() - 1).getY() + m.get(m.size() - 2).getY() + m.get(m.size() - 3).getY()) / 3);

                    u = calcClosestPathwayPt(new MapPoint(m1, m2));
                    return u;
                } else if ((u.getX() > m.get(m.size() - 1).getX()) && (u.getX() > m.get(m.size() - 5).getX()) && (u.getX() > m.get(m.size() - 2).getX()) && (u.getX() > m.get(m.size() - 3).getX()) && (u.getX() > m.get(m.size() - 4).getX())) {
                    int m1 = (int) Math.round((m.get(m.size() - 1).getX() + m.get(m.size() - 2).getX() + m.get(m.size() - 3).getX()) / 3);
                    int m2 = (int) Math.round((m.get(m.size() - 1).getY() + m.get(m.size() - 2).getY() + m.get(m.size() - 3).getY()) / 3);

                    u = calcClosestPathwayPt(new MapPoint(m1, m2));
                    return u;
                } else if ((u.getY() > m.get(m.size() - 1).getY()) && (u.getY() > m.get(m.size() - 5).getY()) && (u.getY() > m.get(m.size() - 2).getY()) && (u.getY() > m.get(m.size() - 3).getY()) && (u.getY() > m.get(m.size() - 4).getY())) {
                    int m1 = (int) Math.round((m.get(m.size() - 1).getX() + m.get(m.size() - 2).getX() + m.get(m.size() - 3).getX()) / 3);
                    int m2 = (int) Math.round((m.get(m.size() - 1).getY() + m.get(m.size() - 2).getY() + m.get(m.size() - 3).getY()) / 3);

                    u = calcClosestPathwayPt(new MapPoint(m1, m2));
                    return u;
                } else if ((u.getY() < m.get(m.size() - 1).getY()) && (u.getY() < m.get(m.size() - 5).getY()) && (u.getY() < m.get(m.size() - 2).getY()) && (u.getY() < m.get(m.size() - 3).getY()) && (u.getY() < m.get(m.size() - 4).getY())) {
                    int m1 = (int) Math.round((m.get(m.size() - 1).getX() + m.get(m.size() - 2).getX() + m.get(m.size() - 3).getX()) / 3);
                    int m2 = (int) Math.round((m.get(m.size() - 1).getY() + m.get(m.size() - 2).getY() + m.get(m.size() - 3).getY()) / 3);

                    u = calcClosestPathwayPt(new MapPoint(m1, m2));
                    return u;
                }
            } // end shorelining check

            double dist1 = Math.sqrt(Math.pow(m.get(m.size() - 1).getX() - u.getX(), 2) + Math.pow(m.get(m.size() - 1).getY() - u.getY(), 2));
            // Each prediction is compared with the snapped location of the same step: m's latest
            // with u, the one before with p's latest, and so on.
            double dist2 = Math.sqrt(Math.pow(m.get(m.size() - 2).getX() - p.get(p.size() - 1).getX(), 2) + Math.pow(m.get(m.size() - 2).getY() - p.get(p.size() - 1).getY(), 2));
            double dist3 = Math.sqrt(Math.pow(m.get(m.size() - 3).getX() - p.get(p.size() - 2).getX(), 2) + Math.pow(m.get(m.size() - 3).getY() - p.get(p.size() - 2).getY(), 2));
            double dist4 = Math.sqrt(Math.pow(m.get(m.size() - 4).getX() - p.get(p.size() - 3).getX(), 2) + Math.pow(m.get(m.size() - 4).getY() - p.get(p.size() - 3).getY(), 2));

            // Raw predictions have stayed far from the snapped locations: move to the average of the last 4 predictions
            if ((dist1 > 2 * maxDistFt) && (dist2 > 2 * maxDistFt) && (dist3 > 2 * maxDistFt) && (dist4 > 2 * maxDistFt)) {
                // Rounded average of the last 4 predictions, e.g. X values 10, 11, 12, 14 give
                // 47/4 = 11.75, rounded to 12.
                int m1 = (int) Math.round((m.get(m.size() - 1).getX() + m.get(m.size() - 2).getX() + m.get(m.size() - 3).getX() + m.get(m.size() - 4).getX()) / 4);
                int m2 = (int) Math.round((m.get(m.size() - 1).getY() + m.get(m.size() - 2).getY() + m.get(m.size() - 3).getY() + m.get(m.size() - 4).getY()) / 4);

                u = calcClosestPathwayPt(new MapPoint(m1, m2));
            }
            // Raw predictions have stayed almost in place: snap to the latest one
            else if ((Math.abs(m.get(m.size() - 1).getX() - m.get(m.size() - 2).getX()) < 1.0) && (Math.abs(m.get(m.size() - 1).getY() - m.get(m.size() - 2).getY()) < 1.0) &&
                    (Math.abs(m.get(m.size() - 1).getX() - m.get(m.size() - 3).getX()) < 1.0) && (Math.abs(m.get(m.size() - 1).getY() - m.get(m.size() - 3).getY()) < 1.0) &&
                    (Math.abs(m.get(m.size() - 1).getX() - m.get(m.size() - 4).getX()) < 1.0) && (Math.abs(m.get(m.size() - 1).getY() - m.get(m.size() - 4).getY()) < 1.0)) {
                u = calcClosestPathwayPt(new MapPoint(m.get(m.size() - 1).getX(), m.get(m.size() - 1).getY()));
            }
        }

        return u;


    }


}
