/*
 * Callback contract delivering location updates and location manager errors to an implementing
 * listener.
 */
package com.torreria.location;

import com.torreria.maps.PILocation;
import com.torreria.net.requestor.PIError;

public interface PILocationListener {

    void onLocationChanged(PILocation location);

    void onPILocationManagerError(PIError error);
}
