/*
 * Callback told which venue the camera has been set for.
 */
package com.torreria.maps;

public interface CameraCallback {
    public void onCameraSet(Venue venue);
}
