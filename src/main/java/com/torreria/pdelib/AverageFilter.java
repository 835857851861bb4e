package com.torreria.pdelib;

import java.util.LinkedList;

    /**
     * 
     * This class calculates the average of the last size
     * number of points that enter it. Until 'size' points
     * have entered, each point is returned as is.
     *
     */
public class AverageFilter {
	private LinkedList<MapPoint> m_oMapPoints;
	private long 				 m_iSize;
	
	/**
	 * A size of zero or less averages over every point once one has been added.
	 */
	public AverageFilter( long iSize ) { 
		m_oMapPoints = new LinkedList<MapPoint>();
		m_iSize=iSize;
	}
	
	public void setSize(long iSize) { m_iSize = iSize; }
	public long getSize() { return m_iSize; }

    public MapPoint update( MapPoint point ) {
    	MapPoint ret=point;
    	// Newest point first, so removeLast drops the oldest.
    	m_oMapPoints.addFirst(point);
    	
    	if(m_oMapPoints.size()>=m_iSize){
    		// Trims to exactly size points (when size is positive) before averaging; e.g. with size 3, points
    		// (0,0),(3,3),(6,6) give (3,3).
    		while( m_iSize > 0 && m_iSize < m_oMapPoints.size() ) { m_oMapPoints.removeLast(); }
    		// Calculate the average.
    		double sumX=0;
    		double sumY=0;
    		
    		for( MapPoint mp : m_oMapPoints ) {
    			sumX+=mp.getX();
    			sumY+=mp.getY();
    		}
    		
    		ret = new MapPoint(sumX/m_oMapPoints.size(),sumY/m_oMapPoints.size());
    	}
    	
    	return ret;
    }
}
