package com.torreria.android.api.widget;

import android.graphics.Canvas;
import android.graphics.RectF;

/**
 * Tiny utility class which wraps a base {@link com.torreria.android.api.widget.Renderable} with a scale
 * so that it renders at a given scale factor.
 */
public class CoordinateScalingRenderable implements Renderable {
    private final float mScale;
    private final Renderable mBase;
    /**
     * Reused on every draw to avoid allocating a rect per frame; this makes draw unsafe to call
     * from two threads at once.
     */
    private final RectF mTmpRect = new RectF();

    public CoordinateScalingRenderable(Renderable base, float scale) {
        mBase = base;
        mScale = scale;
    }

    @Override
    public float getWidth() {
        return mBase.getWidth() * mScale;
    }

    @Override
    public float getHeight() {
        return mBase.getHeight() * mScale;
    }

    @Override
    public void draw(Canvas canvas, RectF src, RectF dst) {
        // The source rect arrives in scaled coordinates, so it is divided back into the base
        // renderable's own coordinates; a scale of 2 turns a src left of 100 into 50. A scale of
        // zero yields infinite coordinates.
        mTmpRect.set(src.left / mScale, src.top / mScale,
                src.right / mScale, src.bottom / mScale);
        mBase.draw(canvas, mTmpRect, dst);
    }
}
