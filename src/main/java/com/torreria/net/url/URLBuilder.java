package com.torreria.net.url;

import android.location.Location;
import android.net.Uri;

import com.torreria.PIContext;
import com.torreria.PIMapsAccessor;
import com.torreria.location.PILocationManager;
import com.torreria.location.geofence.VenueProximityInfo;
import com.torreria.net.EndpointType;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The URL of one request of the older request classes: the endpoint's path under the base URL
 * (the one given, else the PIContext's), optional qualifier segments, and the query parameters,
 * with apiKey and devId added. Subclasses put their parameters in onPrepareURL.
 */
public abstract class URLBuilder {
    protected final Map<String, String> parameters = new LinkedHashMap<>();
    private final EndpointType endpointType;
    private final String baseURL;
    private String[] qualifiers = new String[0];
    private URL url;

    protected URLBuilder(EndpointType endpointType, String baseURL) {
        this.endpointType = endpointType;
        this.baseURL = baseURL;
    }

    protected abstract void onPrepareURL();

    /** Puts the value, or takes the key out when the value is null or empty. */
    protected void setParameterOrClear(String key, String value) {
        if (value == null || value.isEmpty()) {
            parameters.remove(key);
        } else {
            parameters.put(key, value);
        }
    }

    /** Path segments added after the endpoint's path, e.g. "analytics". */
    public void setQualifiers(String... qualifiers) {
        this.qualifiers = qualifiers;
    }

    protected void putLocationInParam(Location location) {
        setParameterOrClear("lat", String.valueOf(location.getLatitude()));
        setParameterOrClear("lng", String.valueOf(location.getLongitude()));
    }

    protected void addProximityDataIfAvailable() {
        final PIMapsAccessor accessor = PIMapsAccessor.getInstance();
        final VenueProximityInfo proximity = PILocationManager
                .getInstance(accessor.getContext(), accessor.getPIContext()).getLastKnownProximity();
        if (proximity != null) {
            setParameterOrClear("proximity", String.valueOf(proximity.getState()));
        }
    }

    public URL build() throws MalformedURLException {
        final PIMapsAccessor accessor = PIMapsAccessor.getInstance();
        final PIContext piContext = accessor.getPIContext();
        onPrepareURL();
        final Uri.Builder uri = Uri.parse(baseURL != null ? baseURL : piContext.getBaseURL()).buildUpon()
                .appendEncodedPath(endpointType.getPath());
        for (String qualifier : qualifiers) {
            uri.appendPath(qualifier);
        }
        for (Map.Entry<String, String> parameter : parameters.entrySet()) {
            uri.appendQueryParameter(parameter.getKey(), parameter.getValue());
        }
        uri.appendQueryParameter("apiKey", piContext.getAPIKey())
                .appendQueryParameter("devId", piContext.getDeviceId(accessor.getContext()));
        url = new URL(uri.build().toString());
        return url;
    }

    public HttpURLConnection openConnection() throws IOException {
        return (HttpURLConnection) build().openConnection();
    }

    public URL getURL() {
        return url;
    }

    public EndpointType getEndpointType() {
        return endpointType;
    }
}
