package com.torreria.net2;

import java.util.Locale;

/**
 * Thrown when an {@link PICall} fails at the HTTP level.
 */
public class PICallFailedException extends Exception {

    private final int httpStatusCode;
    /**
     * Null when the failed response carried no error body.
     */
    private final String serverResponse;

    /**
     * Ctor to build from an HTTP response.
     *
     * @param httpStatusCode HTTP status code.
     * @param serverResponse the response body, or null.
     */
    /*package*/ PICallFailedException(int httpStatusCode, String serverResponse) {
        this.httpStatusCode = httpStatusCode;
        this.serverResponse = serverResponse;
    }

    /**
     * Retrieve the HTTP status code from the failed request.
     *
     * @return the status code from the network response.
     */
    public int getHTTPStatusCode() {
        return this.httpStatusCode;
    }

    /**
     * Retrieve the response body from the failed request, if possible.
     *
     * @return a string representation of the network response, or null.
     */
    public String getServerResponse() {
        return this.serverResponse;
    }

    @Override
    public String toString() {
        // Uses the default locale, so the status code digits may follow device formatting; the
        // message has no closing parenthesis.
        return String.format(Locale.getDefault(),
                "%s (status code: %d, server response: %s",
                PICallFailedException.class.getSimpleName(), this.httpStatusCode, this.serverResponse);
    }
}
