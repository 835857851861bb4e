/*
 * Holds the font, map and override stylesheets as process-wide state in one enum constant and
 * sends them as JSON text to a PIMGL context. applyStylesheetsToContext applies a null sheet
 * first, then the font sheet, then either the given venue text or the map sheet, and the override
 * sheet last.
 */
package com.torreria.maps;

import android.util.Log;

enum StylesheetManager {
    /**
     * The single instance, so a setter changes the stylesheets seen by every caller.
     */
    INSTANCE;

    private static final String TAG = StylesheetManager.class.getSimpleName();
    private static final boolean LOGV = false;

    private MapStylesheet mMapStylesheet;
    private PIStylesheet mOverrideStylesheet;
    private PIStylesheet mDefaultFontStylesheet;

    void applyStylesheet(PIMGLContext context, String stylesheetType, BaseStylesheet stylesheet) {
        if (stylesheet == null) {
            // A null stylesheet is passed on as null text, which applyStylesheetString turns into
            // the text "null".
            applyStylesheetString(context, stylesheetType, (String) null);
        } else {
            applyStylesheetString(context, stylesheetType, stylesheet.getJson().toString());
        }
    }

    void applyStylesheetString(PIMGLContext context, String stylesheetType, String styleSheetText) {
        if (styleSheetText == null) {
            // PIMGL receives the four-letter text "null", not a Java null.
            PIMGL.applyStyleSheet(context, "null");
        } else {
            PIMGL.applyStyleSheet(context, styleSheetText);
        }
    }

    public void applyStylesheetsToContext(PIMGLContext context) {
        // Null text means the stored map stylesheet is used instead of venue text.
        applyStylesheetsToContext(context, null);
    }

    public String getIconFileUrl() {
        // Only the map stylesheet is consulted; without one, a warning is logged and null
        // returned.
        if (mMapStylesheet != null) {
            return mMapStylesheet.getIconFileUrl();
        }
        Log.w(TAG, "getIconFileUrl: No icon file url found in any stylesheet");
        return null;
    }

    public void setDefaultFontStylesheet(PIStylesheet defaultFontStylesheet) {
        mDefaultFontStylesheet = defaultFontStylesheet;
    }

    public void setMapStylesheet(MapStylesheet stylesheet) {
        mMapStylesheet = stylesheet;
    }

    public void setOverrideStylesheet(PIStylesheet overrideStylesheet) {
        mOverrideStylesheet = overrideStylesheet;
    }

    public void applyStylesheetsToContext(PIMGLContext context, String mapStylesheetText) {

        applyStylesheet(context, "NULL", (BaseStylesheet) null);
        applyStylesheet(context, "FONT", mDefaultFontStylesheet);
        // A venue stylesheet text takes the place of the map stylesheet
        if (mapStylesheetText != null) {
            applyStylesheetString(context, "VENUE", mapStylesheetText);
        } else {
            applyStylesheet(context, "MAP", mMapStylesheet);
        }
        applyStylesheet(context, "OVERRIDE", mOverrideStylesheet);
    }
}
