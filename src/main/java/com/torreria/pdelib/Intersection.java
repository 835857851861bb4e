/*
 * Holds a MapPoint location and a list of integer connections and passes coordinate reads and
 * conversion to the MapPoint. It orders intersections by MapPoint.compareErrors on their
 * locations, and any other object compares as equal.
 */
package com.torreria.pdelib;

import java.util.ArrayList;

public class Intersection implements Comparable {
	private MapPoint location;

	private ArrayList<Integer> otherIntersections;
	
	public Intersection (MapPoint l) {
		location = l;
		otherIntersections = new ArrayList<Integer>();
	}

	/**
	 * Keeps the given list itself, so addConnection also changes the caller's list.
	 */
	public Intersection (MapPoint l, ArrayList<Integer> o) {
		location = l;
		otherIntersections = o;
	}
	
	public ArrayList<Integer> getConnections() {
		return otherIntersections;
	}
	
	public void addConnection(int i) {
		otherIntersections.add(i);
	}

	public MapPoint getLocation() {
		return location;
	}

	public void setLocation(MapPoint l) {
		location = l;
	}

	public double getX() {
		return location.getX();
	}

	public double getY() {
		return location.getY();
	}

	@Override
	public int compareTo(Object other) {
		if (other instanceof Intersection) {
			return this.location.compareErrors(((Intersection) other).getLocation());
		} else
			return 0;
	}

	public void convertSenionDataToXfYf() {
		location.convertSenionDataToXfYf();
	}
	
	
}
