package com.torreria.maps;

import org.json.JSONObject;

/**
 * Implementation for styling data feeds that are shown on the map or on
 * visualizations of the data.
 *
 */
public class PIStylesheet extends BaseStylesheet {

    /**
     * Adds no behaviour; all styling comes from the JSON handed to the base class.
     */
    public PIStylesheet(JSONObject json) {
        super(json);
    }

}
