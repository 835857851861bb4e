/*
 * Turns a JSON string into a Date using the shared date pattern, first padding text that has no
 * fractional part so it fits that pattern. Text that still fails to parse becomes null instead of
 * an exception.
 */
package com.torreria.internal;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.torreria.internal.utils.StringUtils;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateDeserializer implements JsonDeserializer<Date> {

    @Override
    public Date deserialize(final JsonElement element, final Type type,
                            final JsonDeserializationContext context) throws JsonParseException {
        String dateString = element.getAsString();
        // Text without fractional seconds gets them appended, with a UTC zone, to fit the date format
        if (!dateString.contains(".")) {
            dateString = dateString + ".000Z";
        }

        // A new formatter is built on each call because SimpleDateFormat holds mutable parse state
        // and must not be shared across threads. Locale.US keeps parsing the same whatever the
        // device locale.
        final SimpleDateFormat format = new SimpleDateFormat(StringUtils.DATE_FORMAT, Locale.US);
        try {

            return format.parse(dateString);

        } catch (final ParseException e) {
            // unparseable dates yield null
        }
        // Reached only when parsing threw, so callers get a null field rather than a failed
        // document.
        return null;
    }

}
