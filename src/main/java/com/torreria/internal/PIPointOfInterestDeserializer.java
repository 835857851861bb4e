/*
 * Chooses the concrete point-of-interest class while Gson reads the JSON. An object whose "type"
 * equals the Beacon enum name goes back through the calling context as BeaconPointOfInterest. Any
 * other object has its nested "poi" object read by a separate Gson that registers only the
 * DateDeserializer.
 */
package com.torreria.internal;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.torreria.location.poi.BeaconPointOfInterest;
import com.torreria.location.poi.PIPointOfInterest;

import java.lang.reflect.Type;
import java.util.Date;

/**
 * Gson deserializer class for PIPointOfInterest objects.
 */
public class PIPointOfInterestDeserializer implements JsonDeserializer<PIPointOfInterest> {

	@Override
	public PIPointOfInterest deserialize(JsonElement json, Type typeOfT,
			JsonDeserializationContext context) throws JsonParseException {
		JsonObject obj = json.getAsJsonObject();
        JsonElement typeElement = obj.get("type");
		// A missing "type" key skips this branch rather than failing, so untyped objects take the
		// wrapped path.
		if (typeElement != null && typeElement.getAsString().equals(PIPointOfInterest.POIType.Beacon.toString())) {
			return context.deserialize(json, BeaconPointOfInterest.class);
		}
		
		// Non-beacon points of interest are wrapped in an additional "poi" object
		JsonObject wrapper = obj.getAsJsonObject("poi");

		// A separate Gson is built here instead of using the context, so this deserializer is not
		// called again for PIPointOfInterest. Adapters registered on the caller's Gson, other than
		// dates, do not apply to the wrapped object.
		return new GsonBuilder().registerTypeAdapter(Date.class, new DateDeserializer()).create().fromJson(wrapper, PIPointOfInterest.class);
	}
}
