/*
 * Represents a planar point as a 2x1 Jama column matrix, with x in row 0 and y in row 1, so matrix
 * operations apply directly. Each point also carries a time, an error value and a pathway index.
 * Unless a constructor sets them, time and error start at 0 and the index at -1.
 */
package com.torreria.pdelib;

import Jama.Matrix;

public class MapPoint extends Matrix
{
  private final double ft2m = .3048;
  private double time;
  private double error;
  private int pathwayIndex;

  public MapPoint(double xInit, double yInit)
  {
    super(2,1);
    set(0,0,xInit);
    set(1,0,yInit);
    time=0;
    error=0;
    pathwayIndex = -1;
  }
  
  public MapPoint(double xInit, double yInit, double newTime)
  {
	  this(xInit, yInit);
	  time=newTime;
	  error=0;
	  pathwayIndex = -1;
  }

  public MapPoint(double xInit, double yInit, double newTime, double xError, int newPathwayIndex)
  {
	  this(xInit, yInit);
	  time=newTime;
	  error=xError;
	  pathwayIndex = newPathwayIndex;
  }
  
  /**
   * in must hold at least two values; any values after the first two are ignored.
   */
  public MapPoint(double[] in)
  {
	  this(in[0], in[1]);
  }

  public MapPoint(double[] in, double newTime)
  {
	  this(in[0], in[1]);
	  time=newTime;
  }
  
  public double getX(){
    return(this.get(0,0));
    
  }
  
  public double getY(){
    return(this.get(1,0));
  }
  
  public double getTime(){
    return(time);
  }
  
  public void setTime(double newTime){
	  time = newTime;
  }

  /**
   * Takes the square root of the 1x1 product of the transpose with itself, which is the Euclidean
   * length; (3,4) gives 5.
   */
  public double magnitude()
  {
     return(Math.sqrt((double)(this.transpose().times(this)).get(0,0)));
  }
  
  /**
   * Reads the matrix row by row and keeps the first two values, so either a 2x1 or a 1x2 matrix
   * yields (x,y); time, error and index get their default values.
   */
  public static MapPoint makeMapPoint(Matrix mat)
  {
    return(new MapPoint(mat.getRowPackedCopy()));
  }
  
  public MapPoint clone()
  {
      return(new MapPoint(this.getX(), this.getY(), this.time, this.error, this.pathwayIndex));
  }
  
  public void setError(double newError)
  {
      this.error = newError;
  }
  
  public double getError()
  {
      return(this.error);
  }
  
  public int getPathwayIndex() {
	return this.pathwayIndex;
}

public void setPathwayIndex(int pwIndex) {
	this.pathwayIndex = pwIndex;
}

/**
 * Returns -1, 0 or 1 by the sign of the error difference; a NaN difference casts to 0.
 */
public int compareErrors(MapPoint inPt)
  {
      return((int)Math.signum(this.error - inPt.error));
  }
  
  public void convertSenionDataToXfYf(){
	  
	  // Dividing by 0.3048 converts meters to feet, so 3.048 becomes 10.
	  this.set(0,0,this.getX()/this.ft2m);
	  this.set(1,0,this.getY()/this.ft2m);
  }
}
