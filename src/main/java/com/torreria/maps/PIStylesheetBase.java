package com.torreria.maps;

import org.json.JSONObject;

/**
 * Implementation for styling data feeds that are shown on the map or on
 * visualizations of the data.
 *
 */
public abstract class PIStylesheetBase extends BaseStylesheet {

    /**
     * Lets subclasses build a stylesheet without JSON input.
     */
    protected PIStylesheetBase() {
        super();
    }

    public PIStylesheetBase(JSONObject json) {
        super(json);
    }
}
