// Stand-in for the Urban Airship SDK (not served): the error for an action argument that can't be read.
package com.urbanairship.json;

public class JsonException extends Exception {

    public JsonException(String message) {
        super(message);
    }
}
