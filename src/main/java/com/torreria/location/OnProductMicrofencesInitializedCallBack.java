package com.torreria.location;

/** Called once the microfences for the requested product ids have been set up. */
public interface OnProductMicrofencesInitializedCallBack {
    void onProductMicrofencesInitialized();
}
