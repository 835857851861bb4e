package com.torreria.maps;

import org.json.JSONObject;

/**
 * A stylesheet for the map renderer, kept as its JSON; StylesheetManager hands the JSON text to
 * the renderer.
 */
public abstract class BaseStylesheet {
    private final JSONObject json;

    protected BaseStylesheet() {
        this(new JSONObject());
    }

    public BaseStylesheet(JSONObject json) {
        this.json = json;
    }

    public JSONObject getJson() {
        return json;
    }
}
