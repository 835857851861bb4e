package com.torreria.pdelib;

import Jama.Matrix;

/****************************************************************************
 *                                                                          
 *   Description: Implements a 4 State (X,Y,Vx,Vy) 2D Kalman Filter. 
 *                                                                          
 ***************************************************************************/

public class KalmanFilter {

	// filter params
	private double dOneSigmaSquared = 1600.0;
	private double dQfactor = 0.05;
	
	// matrices
	private Matrix R = null;	// the sensor noise 
	private Matrix H = null;	// the mapping between the state and observation
	private Matrix Q = null;	// the model noise
	private Matrix P = null;	// the state estimate error covariance
	private Matrix A = null;	// the state matrix
	private Matrix Bu = null;	// the control matrix
	private Matrix x = null;	// the state estimate x(n)
	private Matrix K = null;	// the gain matrix
	private Matrix x0 = null;	// initial estimate of the state
	
	// speed limit (if a measured velocity exceeds this then the velocity component
	// of the state is bounded to this value)
	private double speedLimit = 5.0;
	
	public KalmanFilter(double errorNum_1sig, double Qfactor) {
		setFilterParam(errorNum_1sig, Qfactor);
	}
	
	/**
	 * Re-init only happens once a state exists; init clears x, so the next update starts again
	 * from the next measurement.
	 */
	public final void setFilterParam(double errorNum_1sig, double Qfactor) {
		dOneSigmaSquared = errorNum_1sig * errorNum_1sig;
		dQfactor = Qfactor;
		if (x != null)
			init(x);
	}

	public void init(MapPoint initPos) {
		Matrix m = MatrixFromMapPoint(initPos);
		init(m);
	}

	private void init(Matrix initPos) {	
		
		// initialise matrices
		double dt = 1.0;
		// The 0.1 terms link the x and y measurement noise.
		double[][] dR = { { dOneSigmaSquared, 0.1 * dOneSigmaSquared },
				{ 0.1 * dOneSigmaSquared, dOneSigmaSquared } };
		R = new Matrix(dR);
		H = Matrix.identity(2, 4);
		Q = Matrix.identity(4, 4).times(dQfactor);
		P = Matrix.identity(4, 4).times(dOneSigmaSquared);
		A = Matrix.identity(4, 4);
		A.set(0, 2, dt);
		A.set(1, 3, dt);
		
		double g = 0.0;
		Bu = new Matrix(4, 1);
		Bu.set(2, 0, g);
		Bu.set(3, 0, g);

		// initial position and velocity
		double[][] dX = {{ initPos.get(0, 0) },{ initPos.get(1, 0) },{ 2.0 },{ 2.0 }};
		x0 = new Matrix(dX);		
		
		// if an estimate of the state changed start again
		x = null;
	}

	
	/**
	 * The first call after init runs the gain update against x0, which already holds this
	 * measurement, so the returned point is that measurement.
	 */
	private Matrix update(Matrix measurment) {
		Matrix xp;
		if (x == null) {
			init(measurment);
			// initial estimate of the state
			xp = x0;
		} else {
			// 1.1. predict the state : x(n)minus = A * x(n-1) + Bu
			xp = A.times(x).plusEquals(Bu);
		}

		// 1.2. predict the state estimate covariance : P(n)minus = A * P(n-1) * A' + Q
		Matrix PP = A.times(P).times(A.transpose()).plusEquals(Q);

		// 2. calculate the kalman gain : K = P(n)minus * H' * inv(H * P(n)minus * H' + R)
		K = PP.times(H.transpose()).times(H.times(PP).times(H.transpose())
				.plusEquals(R).inverse());
		
		// 3.1. update the state estimate : x(n) = x(n)minus + K * (z - H * x(n)minus)
		x = xp.plus(K.times(measurment.minus(H.times(xp))));

		// 3.2. update the state estimate covariance : P(n) = (I - K * H) * P(n)minus
		P = Matrix.identity(4, 4).minus(K.times(H)).times(PP);
		
		return x;
	}
	
	
	/**
	 * Throws NullPointerException if update has not run yet, since x is null until then. Velocity
	 * is the mean of the old state velocity and the move, scaled down to keep the speed at or
	 * under 5. Example: (3+7)/2=5 and (4+8)/2=6 give about 7.81, which scales to about (3.20,
	 * 3.84).
	 */
	public void setNewVelocitiesFromSnapMovement(
        MapPoint newLocation,
        double distanceXft,
        double distanceYft)
	{
		//put in newLocation
		x.set(0, 0, newLocation.getX());
		x.set(1, 0, newLocation.getY());
		
		//average x vel with movement
		x.set(2, 0, (x.get(2, 0) + distanceXft) / 2);
		x.set(3, 0, (x.get(3, 0) + distanceYft) / 2);

		// Check this is within a reasonable threshold.				
		double thisSpeed = Math.sqrt(Math.pow(x.get(2, 0), 2) + Math.pow(x.get(3, 0), 2));
		// Scaling both parts by the same factor keeps the direction.
		if (thisSpeed > speedLimit) {
			x.set(2, 0, (x.get(2, 0) * speedLimit) / thisSpeed );
			x.set(3, 0, (x.get(3, 0) * speedLimit) / thisSpeed);
		}
	}
	
	
	public MapPoint update(MapPoint pos_lla) {
		Matrix m = MatrixFromMapPoint(pos_lla);
		
		Matrix kalman_x = update(m);
		
		return MatrixToMapPoint(kalman_x);
	}
	
	private Matrix MatrixFromMapPoint(MapPoint lla) {
		Matrix ret = new Matrix(2, 1);
		ret.set(0, 0, lla.getX());
		ret.set(1, 0, lla.getY());
		return ret;
	}

	private MapPoint MatrixToMapPoint(Matrix m) {
		return new MapPoint(m.get(0, 0), m.get(1,  0));
	}

}
