/*
 * An Animation that moves a view toward or away from the viewer about a given pivot. The camera's
 * z distance changes linearly from the start to the end value as the interpolated time runs from 0
 * to 1.
 */
package com.ralriren.RalriRenAndroid.animations;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Moves a view in depth, from one z distance to another, about (centerX, centerY).
 */
public class TranslateZAnimation extends Animation {

    private final float mFromZ;
    private final float mToZ;
    private final float mCenterX;
    private final float mCenterY;
    private final Camera mCamera = new Camera();

    public TranslateZAnimation(float fromZ, float toZ, float centerX, float centerY) {
        mFromZ = fromZ;
        mToZ = toZ;
        mCenterX = centerX;
        mCenterY = centerY;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        final Matrix matrix = t.getMatrix();
        // save and restore bracket the move so every frame starts from the untranslated Camera,
        // not from the previous frame's depth.
        mCamera.save();
        // This is the depth for the current frame. For example, going from 0 to 200 at
        // interpolatedTime 0.25 gives 50. Only z moves; x and y stay 0.
        mCamera.translate(0, 0, mFromZ + (mToZ - mFromZ) * interpolatedTime);
        mCamera.getMatrix(matrix);
        mCamera.restore();
        // Moving the pivot to the origin and back makes the perspective scale about (centerX,
        // centerY) rather than the view's corner.
        matrix.preTranslate(-mCenterX, -mCenterY);
        matrix.postTranslate(mCenterX, mCenterY);
    }
}
