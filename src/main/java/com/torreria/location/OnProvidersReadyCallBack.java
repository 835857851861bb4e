package com.torreria.location;

/** Called once the location manager has enabled its providers. */
public interface OnProvidersReadyCallBack {
    void onProvidersEnabled();
}
