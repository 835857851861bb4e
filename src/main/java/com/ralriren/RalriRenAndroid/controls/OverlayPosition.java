/*
 * A parcelable record of an overlay's focus point, scale factor and rotation. It starts at the
 * origin, at scale 1 and at 0 degrees. translate moves the stored point in place.
 */
package com.ralriren.RalriRenAndroid.controls;

import android.graphics.PointF;
import android.os.Parcel;
import android.os.Parcelable;

public class OverlayPosition implements Parcelable {
	private PointF mFocus = new PointF(0, 0);
	private float mScaleFactor = 1.0f;
	private float mRotationDegrees = 0;

	public static final Creator<OverlayPosition> CREATOR = new Creator<OverlayPosition>() {
	    public OverlayPosition createFromParcel(Parcel in) {
	        return new OverlayPosition(in);
	    }

	    public OverlayPosition[] newArray(int size) {
	        return new OverlayPosition[size];
	    }
	};

	public OverlayPosition() {
	}

	private OverlayPosition(Parcel in) {
		// Read order must match writeToParcel: focus, scale, then rotation.
		mFocus = in.readParcelable(mFocus.getClass().getClassLoader());
		mScaleFactor = in.readFloat();
		mRotationDegrees = in.readFloat();
	}

	public float getRotationDegrees() {
		return mRotationDegrees;
	}

	public void setRotationDegrees(float rotationDegrees) {
		mRotationDegrees = rotationDegrees;
	}

	public float getScaleFactor() {
		return mScaleFactor;
	}

	public void setScaleFactor(float scaleFactor) {
		mScaleFactor = scaleFactor;
	}

	public PointF getFocus() {
		return mFocus;
	}

	/**
	 * Keeps the caller's PointF itself, so a later translate also moves that object.
	 */
	public void setFocus(PointF focus) {
		mFocus = focus;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeParcelable(mFocus, flags);
		dest.writeFloat(mScaleFactor);
		dest.writeFloat(mRotationDegrees);
	}

	/**
	 * Mutates the current focus point instead of replacing it.
	 */
	public void translate(PointF d) {
		mFocus.x += d.x;
		mFocus.y += d.y;
	}
}
