/*
 * Camera callback that also supplies starting UI settings and a camera position for each venue.
 */
package com.torreria.maps;

import com.torreria.maps.model.CameraPosition;

public interface MapInitializerCallback extends CameraCallback {

    void initWithUiSettings(UiSettings settings);

    CameraPosition initWithCameraPosition(Venue venue);
}
