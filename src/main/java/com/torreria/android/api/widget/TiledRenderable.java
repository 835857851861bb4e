/*
 * Draws a base renderable through a cache of fixed-size bitmap tiles rendered at power-of-two zoom
 * levels. On each draw the requested scale is rounded to a zoom level, EfficientReuseTiler uses
 * TileIntersectionTester to walk the tile grid covering the source rectangle, renders any tile
 * missing from its LRU cache, and returns the tiles. draw then scales each bitmap by the leftover
 * factor onto the canvas, clipping tiles that cross dst. Tile sizes are static and fixed by the
 * first DisplayMetrics passed in, and setZoomLevelsLocked can freeze the zoom level so existing
 * tiles are stretched instead of re-rendered.
 */
package com.torreria.android.api.widget;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import com.torreria.android.api.utils.LruCache;

import java.util.ArrayList;

/**
 * Wraps another renderable such that the base renderable is tiled into multiple chunks and
 * then drawn using those chunks.
 */
public class TiledRenderable implements Renderable {
    private static final boolean TILE_PERFORMANCE_DEBUG = false;
    private static final boolean VISUAL_DEBUG = false;

    private final Renderable mBase;
    private final Paint mTilePaint;
    private final Tiler mTiler;
    private final ArrayList<Tile> mTmpTileArray = new ArrayList<Tile>();
    private final Rect mTmpTileSrc = new Rect();
    private final RectF mTmpTileDst = new RectF();
    private final RectF mTmpTileDstOrig = new RectF();
    /**
     * Zoom level of the most recent draw; setZoomLevelsLocked copies it into mZoomLevelsLockedAt.
     */
    private int mLastZoomLevel;
    private boolean mZoomLevelsLocked;
    private int mZoomLevelsLockedAt;

    private static final String TAG = TiledRenderable.class.getSimpleName();

    /**
     * Static tile sizes are computed before anything else, so they exist before any draw.
     */
    public TiledRenderable(Renderable base, DisplayMetrics metrics) {
        computeStaticSizesIfNecessary(metrics);
        mBase = base;
        mTiler = new EfficientReuseTiler();
        mTilePaint = new Paint();
        mTilePaint.setDither(false);
        mTilePaint.setFilterBitmap(true);
    }

    private static int sTileWidth;
    private static int sTileHeight;
    private static int sTileOverlap;

    private static boolean sStaticComputation = false;
    /**
     * Converts the dp constants to pixels once per process; with density 2.0 tiles are 400x400 px
     * with a 2 px overlap, and later instances with other metrics keep these first values.
     */
    private static void computeStaticSizesIfNecessary(DisplayMetrics metrics) {
        if (!sStaticComputation) {
            sTileWidth = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, TILE_WIDTH_DP, metrics));
            sTileHeight = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, TILE_HEIGHT_DP, metrics));
            sTileOverlap = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, TILE_OVERLAP_DP, metrics));
            sStaticComputation = true;
        }
    }

    @Override
    public float getWidth() {
        return mBase.getWidth();
    }

    @Override
    public float getHeight() {
        return mBase.getHeight();
    }

    /**
     * Only a change of state records the zoom level, so locking twice keeps the level captured by
     * the first lock.
     */
    public void setZoomLevelsLocked(boolean locked) {
        if (mZoomLevelsLocked != locked) {
            mZoomLevelsLockedAt = mLastZoomLevel;
            mZoomLevelsLocked = locked;
        }
    }

    /**
     * Rounds log2 of the factor: 3.0 gives 1.585, rounded to 2; 0.7 gives -0.515, rounded to -1.
     */
    private static int nearestPowerOf2(final float number) {
        return (int)Math.round(Math.log(number) / Math.log(2));
    }

    private int determineZoomLevel(final float scalingFactor) {
        return mZoomLevelsLocked
                ? mZoomLevelsLockedAt
                : nearestPowerOf2(scalingFactor);
    }

    @Override
    public void draw(Canvas c, RectF src, RectF dst) {
        // With xscale 3.0, zoom level 2 renders tiles at 4x and txscale 0.75 shrinks them to the
        // requested size; the horizontal factor is used for both axes.
        float xscale = dst.width() / src.width();

        int zoomLevel = determineZoomLevel(xscale);
        float xzoomV = (float)Math.pow(2, zoomLevel);
        float txscale = xscale / xzoomV;

        mTmpTileArray.clear();
        mTiler.satisfyDrawRequestWithTiles(src, zoomLevel, mTmpTileArray);

        mLastZoomLevel = zoomLevel;
        float xtrans = -src.left * xscale + dst.left;
        float ytrans = -src.top * xscale + dst.top;

        RectF tmpTileDst = mTmpTileDst;
        RectF tmpTileDstOrig = mTmpTileDstOrig;

        final int N = mTmpTileArray.size();
        for (int i = 0; i < N; i++) {
            Tile tile = mTmpTileArray.get(i);
            Rect key = tile.key.rect;

            // Tile keys are in zoomed pixels, so key times txscale equals base units times xscale;
            // adding the offset places the tile on the canvas the same way dst maps src.
            tmpTileDst.set(key.left * txscale, key.top * txscale,
                    key.right * txscale, key.bottom * txscale);
            tmpTileDst.offset(xtrans, ytrans);

            Rect tileSrc = null;

            // tiles only partially inside dst are clipped, along with the matching part of the bitmap
            if (!dst.contains(tmpTileDst)) {
                tileSrc = mTmpTileSrc;
                tmpTileDstOrig.set(tmpTileDst);

                tmpTileDst.intersect(dst);

                // x and y are the bitmap pixels trimmed from the left and top; w and h become the
                // right and bottom edges, the tile size minus what was trimmed, because Rect.set
                // takes edges.
                int x = 0 + (int)((tmpTileDst.left - tmpTileDstOrig.left) / txscale);
                int y = 0 + (int)((tmpTileDst.top - tmpTileDstOrig.top) / txscale);
                int w = key.width() - (int)((tmpTileDstOrig.right - tmpTileDst.right) / txscale);
                int h = key.height() - (int)((tmpTileDstOrig.bottom - tmpTileDst.bottom) / txscale);

                tileSrc.set(x, y, w, h);
            }

            // A null tileSrc draws the whole bitmap into tmpTileDst.
            c.drawBitmap(tile.tile, tileSrc, tmpTileDst, mTilePaint);
        }
    }

    private static String toStringRect(Rect r) {
        return r == null ? "null" : r.width() + "x" + r.height() + "+" + r.left + "+" + r.top;
    }

    private static String toStringRect(RectF r) {
        return r == null ? "null" : r.width() + "x" + r.height() + "+" + r.left + "+" + r.top;
    }

    /**
     * Fills the bitmap white, then has the base draw region src into the full bitmap, so
     * transparent parts of the base show as white.
     */
    private void drawTile(TileKey key, Tile tile, RectF src) {
        int w = key.rect.width();
        int h = key.rect.height();
        Bitmap bitmap = tile.tile;
        Canvas c = new Canvas(bitmap);
        c.drawColor(0xffffffff);
        RectF dstF = new RectF(0, 0, w, h);
        this.mBase.draw(c, src, dstF);
    }

    private interface Tiler {
        void satisfyDrawRequestWithTiles(RectF src, int zoomLevel, ArrayList<Tile> tilesOut);
    }

    /**
     * Iterator over the tile grid whose position lives in x and y, so each call resumes where the
     * last stopped; reset must precede the first call.
     */
    private static class TileIntersectionTester {
        Rect src;
        int tiledAreaWidth, tiledAreaHeight;
        int tileWidth, tileHeight, tileOverlap;
        int x, y;

        public TileIntersectionTester() {

        }

        public void reset(Rect src, int tiledAreaWidth, int tiledAreaHeight, int tileWidth, int tileHeight, int tileOverlap) {
            x = y =  0;
            this.src = src;
            this.tiledAreaWidth = tiledAreaWidth;
            this.tiledAreaHeight = tiledAreaHeight;
            this.tileWidth = tileWidth;
            this.tileHeight = tileHeight;
            this.tileOverlap = tileOverlap;
        }

        public boolean nextIntersectingTile(Rect tilePosition) {
            boolean found = false;

            // Walks column by column: y steps down by tile height minus overlap, and once past the
            // area's height it returns to 0 and x moves one step right; returns false when x
            // passes the width. With 398 px steps and a 1000 px tall area, a column's tiles start
            // at y 0, 398 and 796.
            while (x <= tiledAreaWidth) {
                tilePosition.set(x, y, x + tileWidth, y + tileHeight);

                y += (tileHeight - tileOverlap);

                if (y > tiledAreaHeight) {
                    y = 0;
                    x += (tileWidth - tileOverlap);
                }

                // Tiles that miss src are skipped, though the grid position has already advanced
                // past them.
                if (Rect.intersects(src, tilePosition)) {
                    found = true;
                    break;
                }
            }

            return found;
        }
    }

    private class EfficientReuseTiler implements Tiler {
        /**
         * Cache capacity; at 400x400 ARGB_8888 each tile holds 640,000 bytes, so a full cache is
         * about 10 MB.
         */
        private static final int NUM_AVAILABLE_TILES = 16;

        private final LruCache<TileKey, Tile> mTiles;
        private final TileKey mTmpTileKey = new TileKey();
        private final Rect mTmpTiledSrcRect = new Rect();
        private final TileIntersectionTester mIntersector;

        public EfficientReuseTiler() {
            mTiles = new LruCache<TileKey, Tile>(NUM_AVAILABLE_TILES);
            mIntersector = new TileIntersectionTester();
        }

        private Tile acquireTileForRegion(TileKey key) {
            Tile tile;

            // New bitmaps are allocated only until the cache holds its limit; after that the least
            // recently used tile's bitmap is reused unless that tile is part of the current draw,
            // which assumes every tile has the same pixel size.
            if (!mTiles.isFull()) {
                Bitmap tileBitmap = Bitmap.createBitmap(key.rect.width(), key.rect.height(), Bitmap.Config.ARGB_8888);

                tile = new Tile(key, tileBitmap);
            } else {
                tile = mTiles.remove(mTiles.leastRecentlyUsed());
                if (mTmpTileArray.contains(tile)) {
                    tile = new Tile(key, Bitmap.createBitmap(key.rect.width(), key.rect.height(), Bitmap.Config.ARGB_8888));
                } else {
                    // Rekeying in place keeps the bitmap; the caller redraws it and reinserts it
                    // under the new key.
                    tile.key = key;
                }
            }

            return tile;
        }

        @Override
        public void satisfyDrawRequestWithTiles(RectF src, int zoomLevel, ArrayList<Tile> tilesOut) {
            // The tile grid is laid over the base scaled by 2^zoomLevel, so level -1 halves it and
            // level 2 quadruples it.
            float zoomFactor = (float)Math.pow(2, zoomLevel);
            TileKey tmpTileKey = mTmpTileKey;
            Rect tmpTileRect = tmpTileKey.rect;
            Rect tmpTiledSrcRect = mTmpTiledSrcRect;
            // The temporary key is mutated and reused for lookups; nextIntersectingTile fills its
            // rect.
            tmpTileKey.zoomLevel = zoomLevel;

            // "tiled area" is the size of the base renderable, in the tiling coordinates (i.e. pixels)
            // the calculation is for pixel dimensions rather than point dimensions, because we're
            // talking about the raw bitmap data at this point (though the bitmap data is displayed
            // by drawing it at the size that the draw requested).
            int tiledAreaWidth = (int)(mBase.getWidth() * zoomFactor);
            int tiledAreaHeight = (int)(mBase.getHeight() * zoomFactor);

            // calculate the src rect, scaled, with the specified zoom level applied
            tmpTiledSrcRect.set(
                    (int)(src.left * zoomFactor), (int)(src.top * zoomFactor),
                    (int)(src.right * zoomFactor), (int)(src.bottom * zoomFactor));

            // calculate which tiles are necessary to display the src rect
            mIntersector.reset(tmpTiledSrcRect,
                    tiledAreaWidth, tiledAreaHeight,
                    sTileWidth, sTileHeight, sTileOverlap);

            while (mIntersector.nextIntersectingTile(tmpTileRect)) {
                Tile tile = mTiles.get(tmpTileKey);

                if (tile == null) {
                    // calculate portion of the source rect this tile represents
                    RectF region = new RectF(
                            tmpTileRect.left / zoomFactor,
                            tmpTileRect.top / zoomFactor,
                            tmpTileRect.right / zoomFactor,
                            tmpTileRect.bottom / zoomFactor);

                    // Copied key, since tmpTileKey changes on the next iteration and a cached key
                    // must stay fixed.
                    tile = acquireTileForRegion(new TileKey(tmpTileKey));

                    // draw tile
                    drawTile(tile.key, tile, region);

                    // insert into cache
                    mTiles.put(tile.key, tile);
                }

                // Hit or freshly drawn, each intersecting tile is returned in grid order.
                tilesOut.add(tile);
            }
        }
    }

    private static final int TILE_WIDTH_DP = 200;
    private static final int TILE_HEIGHT_DP = 200;
    private static final int TILE_OVERLAP_DP = 1;
    private static final int DEBUG_TEXT_FONT_SIZE_SP = 10;
    private static Paint sDebugTextPaint;
    private static float sDebugTextFontSize;

    /**
     * Identifies a tile by its pixel rect in the zoomed grid and its zoom level.
     */
    public static class TileKey {
        public final Rect rect;
        public int zoomLevel;

        TileKey() {
            this (0);
        }

        TileKey(int zoomLevel) {
            rect = new Rect();
            this.zoomLevel = zoomLevel;
        }

        public TileKey(TileKey copy) {
            this(copy.rect, copy.zoomLevel);
        }

        public TileKey(Rect src, int zoomLevel) {
            rect = new Rect(src);
            this.zoomLevel = zoomLevel;
        }

        @Override
        public int hashCode() {
            // The hash mixes zoom level and the top-left corner only; equal keys also share width
            // and height, so equal keys hash alike.
            return ((zoomLevel + 17) * 31 + rect.left) * 13 + rect.top;
        }

        @Override
        public boolean equals(Object o) {
            // Objects that are not TileKeys fall back to identity comparison.
            if (!(o instanceof TileKey)) return super.equals(o);

            TileKey oo = (TileKey) o;

            return oo.rect.equals(rect) && oo.zoomLevel == zoomLevel;
        }
    }

    /**
     * Both fields are mutable so the tiler can rekey a tile and keep its bitmap.
     */
    public static class Tile {
        public Bitmap tile;
        public TileKey key;

        public Tile(TileKey key, Bitmap tile) {
            this.key = key;
            this.tile = tile;
        }
    }
}
