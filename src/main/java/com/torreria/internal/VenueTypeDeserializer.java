/*
 * Maps a JSON string to a VenueType constant by upper-casing it and matching the enum name, so the
 * input's letter case does not matter. Text with no matching constant becomes UNKNOWN instead of
 * failing the parse.
 */
package com.torreria.internal;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.torreria.feeds.VenueEntity;

import java.lang.reflect.Type;

/**
 * Deserializer to return a VenueType element
 *
 */
public class VenueTypeDeserializer implements JsonDeserializer<VenueEntity.VenueType>  {

    @Override
    public VenueEntity.VenueType deserialize(final JsonElement element, final Type type,
                                             final JsonDeserializationContext context) throws JsonParseException {
        final String elementString = element.getAsString();

        VenueEntity.VenueType result;
        try {
            // toUpperCase() uses the default locale. valueOf matches the exact constant name and
            // throws IllegalArgumentException otherwise.
            result = VenueEntity.VenueType.valueOf(elementString.toUpperCase());
        } catch (IllegalArgumentException exc) {
            // An unrecognised value turns into UNKNOWN here, so one odd value does not abort the
            // surrounding document.
            result = VenueEntity.VenueType.UNKNOWN;
        }

        return result;

    }

}
