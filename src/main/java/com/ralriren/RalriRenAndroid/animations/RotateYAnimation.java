/*
 * An Animation that turns a view about a vertical axis through a given pivot. The angle moves
 * linearly from the start to the end degree as the interpolated time runs from 0 to 1.
 */
package com.ralriren.RalriRenAndroid.animations;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Turns a view about the vertical axis through (centerX, centerY), from one angle to another in degrees.
 */
public class RotateYAnimation extends Animation {

    private final float mFromDegrees;
    private final float mToDegrees;
    private final float mCenterX;
    private final float mCenterY;
    private final Camera mCamera = new Camera();

    public RotateYAnimation(float fromDegrees, float toDegrees, float centerX, float centerY) {
        mFromDegrees = fromDegrees;
        mToDegrees = toDegrees;
        mCenterX = centerX;
        mCenterY = centerY;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        final Matrix matrix = t.getMatrix();
        // save and restore bracket the turn so the shared Camera starts each frame unrotated.
        // Without them, each frame's angle would add to the last one.
        mCamera.save();
        // This is the angle for the current frame. For example, going from 0 to 90 at
        // interpolatedTime 0.5 gives 45 degrees.
        mCamera.rotateY(mFromDegrees + (mToDegrees - mFromDegrees) * interpolatedTime);
        mCamera.getMatrix(matrix);
        mCamera.restore();
        // Camera turns the view about its origin. Moving the pivot to the origin first, and back
        // afterwards, makes the turn happen about (centerX, centerY).
        matrix.preTranslate(-mCenterX, -mCenterY);
        matrix.postTranslate(mCenterX, mCenterY);
    }
}
