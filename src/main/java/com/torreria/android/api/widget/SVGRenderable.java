/*
 * Draws an SVG picture as a Renderable: the constructor takes its size from the SVG's bounds,
 * falling back to its limits when bounds is null, and draw maps a source region onto a destination
 * with one uniform scale.
 */
package com.torreria.android.api.widget;

import android.graphics.Canvas;
import android.graphics.Picture;
import android.graphics.RectF;

import com.larvalabs.svgandroid.SVG;

public class SVGRenderable implements Renderable {
    private final SVG mSVG;
    private final Picture mPicture;
    private final RectF mBounds = new RectF();

    public SVGRenderable(SVG svg) {
        mSVG = svg;
        getBounds(mSVG, mBounds);
        mPicture = mSVG.getPicture();
    }

    private static void getBounds(SVG svg, RectF storage) {
        RectF bounds = svg.getBounds();
        RectF limits = svg.getLimits();

        System.out.println("bounds=" + bounds + "; limits=" + limits);

        if (bounds != null) {
            storage.set(bounds);
        } else {
            storage.set(limits);
        }
    }

    @Override
    public float getWidth() {
        return mBounds.width();
    }

    @Override
    public float getHeight() {
        return mBounds.height();
    }

    @Override
    public void draw(Canvas c, RectF src, RectF dst) {
        c.save();

        // One factor from the widths serves both axes, so src (0,0,100,50) into dst (0,0,200,200)
        // scales by 2 and the picture keeps its aspect.
        float xscale = dst.width() / src.width();
        float xtrans = -src.left * xscale + dst.left;
        float ytrans = -src.top * xscale + dst.top;

        c.translate(xtrans, ytrans);
        c.scale(xscale, xscale);
        c.drawPicture(mPicture);

        c.restore();
    }
}
