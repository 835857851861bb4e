package com.torreria.android.api.widget;

import android.graphics.Canvas;
import android.graphics.RectF;

/**
 * Something drawable at any size, where draw maps the src region of its own coordinates onto dst
 * on the canvas.
 */
public interface Renderable {
    /**
     * The width of this renderable, in pixels.
     */
    public float getWidth();

    /**
     * The height of this renderable, in pixels.
     */
    public float getHeight();

    /**
     * Performs the actual rendering operation of this renderable.
     */
    public void draw(Canvas c, RectF src, RectF dst);
}
