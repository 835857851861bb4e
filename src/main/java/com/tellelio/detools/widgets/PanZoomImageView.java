/*
 * ImageView that draws its drawable through mMatrix to support pinch zoom and drag. onMeasure fits
 * and centres the image while it is unzoomed. Touch events go to a scale detector and a move
 * detector, and each listener changes mMatrix and then calls fixTrans. fixTrans keeps an image
 * smaller than the view inside it, and keeps an image larger than the view covering it. mSaveScale
 * is the zoom relative to the fitted size mOrigWidth by mOrigHeight. onTouch then applies the
 * matrix and redraws.
 */
package com.tellelio.detools.widgets;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

import com.tellelio.detools.touch.MoveGestureDetector;

public class PanZoomImageView extends ImageView implements View.OnTouchListener {
    /**
     * Size of the drawable in view pixels at the fitted scale, before any user zoom.
     */
    protected float mOrigWidth, mOrigHeight;
    int mViewWidth, mViewHeight;
    /**
     * The view size the last fit was done for. It is reset to 0 so the next measure tries again.
     */
    int mOldViewWidth, mOldViewHeight;
    float mMinScale = 1f;
    float mMaxScale = 3f;
    /**
     * Cumulative user zoom, kept within mMinScale and mMaxScale by onScale.
     */
    float mSaveScale = 1f;

    ScaleGestureDetector mScaleDetector;
    MoveGestureDetector mMoveGestureDetector;

    Matrix mMatrix;

    /**
     * Reused buffer for Matrix.getValues, so fixTrans allocates nothing.
     */
    float[] matrixValues;

    private static final float DEFAULT_SCALE = 1f;

    public PanZoomImageView(Context context) {
        this(context, null);
    }

    public PanZoomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);

        mScaleDetector = new ScaleGestureDetector(context, new ScaleListener());
        mMoveGestureDetector = new MoveGestureDetector(context, new MoveListener());

        mMatrix = new Matrix();
        matrixValues = new float[9];

        setImageMatrix(mMatrix);
        setScaleType(ScaleType.MATRIX);
        setOnTouchListener(this);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        mViewWidth = MeasureSpec.getSize(widthMeasureSpec);
        mViewHeight = MeasureSpec.getSize(heightMeasureSpec);

        // The image is refitted only when the measured size changes and neither side is zero.
        if ((mOldViewWidth != mViewWidth || mOldViewHeight != mViewHeight)
                && mViewWidth != 0 && mViewHeight != 0) {
            mOldViewHeight = mViewHeight;
            mOldViewWidth = mViewWidth;

            // While the user is zoomed in, the fit is kept and only the translation is re-clamped.
            if (mSaveScale == DEFAULT_SCALE) {
                Drawable drawable = getDrawable();
                // Without a sized drawable, the stored size is cleared so a later measure retries
                // the fit.
                if (drawable == null || drawable.getIntrinsicWidth() == 0
                        || drawable.getIntrinsicHeight() == 0) {
                    mOldViewWidth = 0;
                    mOldViewHeight = 0;
                    return;
                }
                int bmWidth = drawable.getIntrinsicWidth();
                int bmHeight = drawable.getIntrinsicHeight();

                // For a 1080x1920 view and a 2000x1000 drawable, scaleX is 0.54 and scaleY is
                // 1.92. The smaller value, 0.54, wins, giving a 1080x540 image.
                float scaleX = (float) mViewWidth / (float) bmWidth;
                float scaleY = (float) mViewHeight / (float) bmHeight;
                float scale = Math.min(scaleX, scaleY);
                mMatrix.setScale(scale, scale);

                // Center the image
                float redundantYSpace = (float) mViewHeight - (scale * (float) bmHeight);
                float redundantXSpace = (float) mViewWidth - (scale * (float) bmWidth);
                // Continuing the example, (1920 - 540) / 2 = 690 px top offset and 0 side offset.
                redundantYSpace /= (float) 2;
                redundantXSpace /= (float) 2;

                mMatrix.postTranslate(redundantXSpace, redundantYSpace);

                // This equals the scaled drawable size, 1080x540 in the example.
                mOrigWidth = mViewWidth - 2 * redundantXSpace;
                mOrigHeight = mViewHeight - 2 * redundantYSpace;
                setImageMatrix(mMatrix);
            }
            fixTrans();
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Both detectors see every event, and both listeners modify the same mMatrix.
        mScaleDetector.onTouchEvent(event);
        mMoveGestureDetector.onTouchEvent(event);

        setImageMatrix(mMatrix);
        invalidate();

        // Every event is consumed, so the view's own click handling does not run.
        return true;
    }

    /**
     * The new limit is applied at the next onScale. A current zoom above it stays until then.
     */
    public void setMaxZoom(float maxScale){
      mMaxScale = maxScale;
    }

    private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            float mScaleFactor = detector.getScaleFactor();
            float origScale = mSaveScale;
            // With mSaveScale 2.5 and factor 1.5, the product 3.75 exceeds 3. It is capped at 3,
            // and the factor becomes 3 / 2.5 = 1.2, so the matrix lands exactly on the limit.
            mSaveScale *= mScaleFactor;
            if (mSaveScale > mMaxScale) {
                mSaveScale = mMaxScale;
                mScaleFactor = mMaxScale / origScale;
            } else if (mSaveScale < mMinScale) {
                mSaveScale = mMinScale;
                mScaleFactor = mMinScale / origScale;
            }

            // If either side still fits inside the view, the image scales around the view centre
            // to stay centred. Otherwise it scales around the pinch focus. The centre uses integer
            // halves of the view size.
            if (mOrigWidth * mSaveScale <= mViewWidth
                    || mOrigHeight * mSaveScale <= mViewHeight) {
                mMatrix.postScale(mScaleFactor, mScaleFactor,
                        mViewWidth / 2, mViewHeight / 2);
            } else {
                mMatrix.postScale(mScaleFactor, mScaleFactor, detector.getFocusX(),
                        detector.getFocusY());
            }

            fixTrans();
            return true;
        }
    }

    private class MoveListener extends MoveGestureDetector.SimpleOnMoveGestureListener {
        @Override
        public boolean onMove(MoveGestureDetector detector) {
            final PointF d = detector.getFocusDelta();
            // An axis where the zoomed image fits the view is not dragged at all.
            final float fixTransX = getFixDragTrans(d.x, mViewWidth, mOrigWidth * mSaveScale);
            final float fixTransY = getFixDragTrans(d.y, mViewHeight, mOrigHeight * mSaveScale);

            mMatrix.postTranslate(fixTransX, fixTransY);
            fixTrans();
            return true;
        }
    }

    /**
     * Reads the current translation and shifts mMatrix back into the range allowed by getFixTrans.
     */
    void fixTrans() {
        mMatrix.getValues(matrixValues);

        final float transX = matrixValues[Matrix.MTRANS_X];
        final float transY = matrixValues[Matrix.MTRANS_Y];

        final float fixTransX = getFixTrans(transX, mViewWidth, mOrigWidth * mSaveScale);
        final float fixTransY = getFixTrans(transY, mViewHeight, mOrigHeight * mSaveScale);

        if (fixTransX != 0 || fixTransY != 0) {
            mMatrix.postTranslate(fixTransX, fixTransY);
        }
    }

    /**
     * Returns the shift that brings trans into range. For a 1620 px image in a 1080 px view, the
     * range is -540 to 0: a trans of -600 returns 60, and 20 returns -20. For a 540 px image, the
     * range is 0 to 540.
     */
    float getFixTrans(float trans, float viewSize, float contentSize) {
        float minTrans, maxTrans;

        if (contentSize <= viewSize) {
            minTrans = 0;
            maxTrans = viewSize - contentSize;
        } else {
            minTrans = viewSize - contentSize;
            maxTrans = 0;
        }

        if (trans < minTrans) {
            return -trans + minTrans;
        }
        if (trans > maxTrans) {
            return -trans + maxTrans;
        }
        return 0;
    }

    float getFixDragTrans(float delta, float viewSize, float contentSize) {
        return contentSize <= viewSize ? 0 : delta;
    }
}
