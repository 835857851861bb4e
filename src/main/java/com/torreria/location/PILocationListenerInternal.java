/*
 * Package-private listener variant that also receives provider status codes with their extras.
 */
package com.torreria.location;

import android.os.Bundle;

interface PILocationListenerInternal extends PILocationListener {

    void onStatusChanged(int status, Bundle extras);
}
