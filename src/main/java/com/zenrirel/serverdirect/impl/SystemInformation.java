/*
 * Looks up StandardField values for a Context and memoizes the results of fields whose isCacheable
 * is true, including null results. Each cacheable field's getValue therefore runs at most once per
 * instance. get turns a SecurityException into a null return and logs it only in debug mode.
 */
package com.zenrirel.serverdirect.impl;

import android.content.Context;
import android.util.Log;

import com.zenrirel.serverdirect.api.StandardField;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

public class SystemInformation {
    private final Context context;
    private final Map<StandardField, String> fieldCache;

    public SystemInformation(Context context) {
        this.context = context;
        fieldCache = new HashMap<StandardField, String>();
    }

    @Nullable
    public String get(StandardField field) {
        String info;
        try {
            info = getInfo(field);
        } catch (SecurityException se) {
            if (Debugger.getInstance().isDebug()) {
                Log.e("ZenriRel", "Unable to access field " + field.name(), se);
            }
            info = null;
        }

        return info;
    }

    @Nullable
    private String getInfo(StandardField field) {
        String value; // cache is intentionally allowed to contain nulls
        // Uses containsKey instead of a null check, so a cached null is returned without
        // recomputing it.
        if (fieldCache.containsKey(field)) {
            value = fieldCache.get(field);
        } else {
            value = field.getValue(context);
            if (field.isCacheable()) {
                fieldCache.put(field, value);
            }
        }
        return value;
    }
}
