package com.torreria.maps;

/** Which gestures and controls the map view offers; set by the app when the map starts. */
public class UiSettings {
    private boolean zoomGesturesEnabled = true;
    private boolean rotateGesturesEnabled = true;
    private boolean zoneSelectorEnabled = true;

    public boolean isZoomGesturesEnabled() {
        return zoomGesturesEnabled;
    }

    public void setZoomGesturesEnabled(boolean enabled) {
        zoomGesturesEnabled = enabled;
    }

    public boolean isRotateGesturesEnabled() {
        return rotateGesturesEnabled;
    }

    public void setRotateGesturesEnabled(boolean enabled) {
        rotateGesturesEnabled = enabled;
    }

    public boolean isZoneSelectorEnabled() {
        return zoneSelectorEnabled;
    }

    public void setZoneSelectorEnabled(boolean enabled) {
        zoneSelectorEnabled = enabled;
    }
}
