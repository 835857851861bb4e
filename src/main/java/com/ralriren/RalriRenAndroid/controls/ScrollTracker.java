package com.ralriren.RalriRenAndroid.controls;

/**
 * Implemented by a view that provides maximum scroll ratio.
 */
public interface ScrollTracker {
    /**
     * Ratio of the furthest scroll reached, as reported by the implementing view.
     */
    public float getMaxScrolledRatio();
}
