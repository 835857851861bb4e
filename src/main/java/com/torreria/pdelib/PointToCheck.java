/*
 * Holds a distance paired with an intersection index, both -1 by default, and orders instances by
 * distance.
 */
package com.torreria.pdelib;

public class PointToCheck{
    private double distance;
    private int intersectionNumber;
    public PointToCheck(){
        this(-1,-1);
    }
    public PointToCheck(double dis, int i){
        distance = dis;
        intersectionNumber = i;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double dis){
        distance = dis;
    }

    public int getIntersectionNumber() {
        return intersectionNumber;
    }

    public void setIntersectionNumber(int i){
        intersectionNumber = i;
    }
    /**
     * Returns -1, 0 or 1 from the sign of the distance difference, so 2.5 against 1.0 gives 1.
     */
    public int compareTo(PointToCheck other){
        return (int) Math.signum(distance - other.distance);
    }
}
