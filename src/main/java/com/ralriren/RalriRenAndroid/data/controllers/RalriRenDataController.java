package com.ralriren.RalriRenAndroid.data.controllers;

import android.content.Context;

public abstract class RalriRenDataController extends BaseDataController {

    public RalriRenDataController(Context context) {
        super(context);
    }

    

    /*
    Interface public methods
     */

    public boolean preload() {
        // Default reports success; subclasses override when they have loading to do.
        return true;
    }
}
