/*
 * Base for controllers that keep the application context of whatever context they are given, and
 * expose it to subclasses through getContext.
 */
package com.ralriren.RalriRenAndroid.data.controllers;

import android.content.Context;

public abstract class BaseDataController {

    protected final Context mContext;

    public BaseDataController(Context context) {
        mContext = context.getApplicationContext();
    }

    

    /*
    Interface protected methods
     */

    protected Context getContext() { return mContext; }
}
