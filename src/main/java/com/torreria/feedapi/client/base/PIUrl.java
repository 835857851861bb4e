package com.torreria.feedapi.client.base;

import com.google.api.client.http.GenericUrl;
import com.google.api.client.util.Key;

/** A service URL carrying the API key and device identifier that every request sends. */
public class PIUrl extends GenericUrl {

    @Key("apikey")
    public String apiKey;

    @Key
    public String devid;

    public PIUrl(String encodedUrl) {
        super(encodedUrl);
    }
}
