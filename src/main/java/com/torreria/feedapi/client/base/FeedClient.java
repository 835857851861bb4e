package com.torreria.feedapi.client.base;

import com.google.api.client.http.HttpRequest;
import com.google.api.client.http.HttpRequestFactory;
import com.google.api.client.http.HttpRequestInitializer;
import com.google.api.client.http.HttpTransport;
import com.google.api.client.json.JsonObjectParser;
import com.google.api.client.util.ObjectParser;
import com.torreria.feedapi.client.FeedAPIBuild;

import java.io.IOException;
import java.net.URI;
import java.util.logging.Logger;

/**
 * Simple client proxy which provides common functionality that may be required
 * across different apis.
 * <p/>
 * It should be configured to setup anything common to all apis, and handles
 * shared client state like the devid, base url, etc.
 */
public class FeedClient {

    private static final Logger LOGGER = Logger.getLogger(FeedClient.class.getName());

    private final HttpRequestFactory requestFactory;
    private final String userAgent;
    private final ObjectParser parser;
    private final URI baseUrl;
    private final String apiKey;
    private final String devid;

    /**
     * Returns a builder bound to the concrete private subclass, since Builder itself is abstract.
     */
    public static Builder<?> builder() {
        return new BuilderPrivate();
    }

    /**
     * Validates every required builder field before anything is built, so an incomplete builder
     * throws instead of producing a half-set client.
     */
    protected FeedClient(Builder<?> builder) {

        // Base URL is not checked here and may stay null if setBaseUrl was never called.
        if (builder.transport == null) {
            throw new IllegalStateException("Must call setHttpTransport first");
        }
        if (builder.parser == null) {
            throw new IllegalStateException("Must call setObjectParser first");
        }
        if (builder.apiKey == null) {
            throw new IllegalStateException("Must call setApiKey first");
        }
        if (builder.devid == null) {
            throw new IllegalStateException("Must call setDeviceIdentifier first");
        }
        if (builder.userAgent == null) {
            throw new IllegalStateException("Must call setUserAgent first");
        }

        // The initializer is an inner class reading parser and userAgent at request time, so those
        // fields must be assigned before any request is created.
        requestFactory = builder.transport.createRequestFactory(new BasePIRequestInitializer());
        this.parser = builder.parser;
        this.baseUrl = builder.baseUrl;
        this.apiKey = builder.apiKey;
        this.devid = builder.devid;
        // Caller's agent gets the library's name and version added, e.g. "MyApp/2
        // lib-feedapi-client/0.0.1".
        this.userAgent = builder.userAgent +
                " " + FeedAPIBuild.PROJECT_NAME + "/" + FeedAPIBuild.VERSION.VERSION_LABEL;
    }

    public final HttpRequestFactory getHttpRequestFactory() {
        return requestFactory;
    }

    public URI getBaseUrl() {
        return baseUrl;
    }

    public String getApiKey() {
        return apiKey;
    }

    public String getDevid() {
        return devid;
    }

    /**
     * Simple {@link HttpRequestInitializer} which sets the object parser that is to
     * be used to parse all responses from the server.  Additionally it also sets the
     * user agent for all requests.
     */
    private class BasePIRequestInitializer implements HttpRequestInitializer {

        /**
         * Runs for every request this factory creates, so each request gets the shared parser and
         * user agent.
         */
        @Override
        final public void initialize(final HttpRequest request) throws IOException {

            // set the object parser here -- this is what will parse all responses
            // from the servers.  currently, the base impl only supports json responses
            request.setParser(parser);

            // set the user agent here for all requests
            request.getHeaders().setUserAgent(userAgent);
        }
    }

    /**
     * Private instance of a {@link Builder}
     */
    private static class BuilderPrivate extends Builder<BuilderPrivate> {
        /**
         * Closes the self-type recursion so the base builder's setters return this concrete type.
         */
        @Override
        protected BuilderPrivate self() {
            return this;
        }
    }

    /**
     * Base builder to create new {@link FeedClient} instances.
     */
    @SuppressWarnings("unchecked")
    public static abstract class Builder<T extends Builder<T>> {

        /**
         * HTTP transport required for making HTTP requests to the server
         */
        private HttpTransport transport;

        /**
         * Parser used to handle all responses from the server.  At the moment
         * this is limited only to json responses.
         */
        private ObjectParser parser;

        /**
         * Base server url.
         */
        private URI baseUrl;

        /**
         * User agent to set on all requests.
         */
        private String userAgent;

        /**
         * Api key to be used by all requests.
         */
        private String apiKey;

        /**
         * Device identifier to be sent by all requests.
         */
        private String devid;

        /**
         * Set the HTTP transport to be used for all requests.
         *
         * @param transport transport to be used
         */
        public T setHttpTransport(final HttpTransport transport) {
            // Null is accepted here, but build() then fails with IllegalStateException.
            this.transport = transport;
            return self();
        }

        /**
         * Set the object parser to be used to parse all responses from the server.
         * Currently, only JSON responses from the server are supported.
         *
         * @param parser parser to use.
         */
        public T setObjectParser(final ObjectParser parser) {
            // Anything other than JsonObjectParser, including null, is rejected right away rather
            // than at build time.
            if (parser instanceof JsonObjectParser) {
                this.parser = parser;
            } else {
                throw new IllegalArgumentException("At this time, " +
                        "only a JsonObjectParser is supported");
            }

            return self();
        }

        /**
         * Set the base root server url.
         *
         * @param baseUrl url to set.
         */
        public T setBaseUrl(final String baseUrl) {
            // Throws IllegalArgumentException for a malformed URL and NullPointerException for
            // null, right at the call.
            this.baseUrl = URI.create(baseUrl);
            return self();
        }

        /**
         * Set the current user agent on all outgoing requests.
         *
         * @param userAgent ua to set.
         */
        public T setUserAgent(final String userAgent) {
            this.userAgent = userAgent;
            return self();
        }

        /**
         * Set the api key to be used by all requests.
         *
         * @param apiKey apiKey to set.
         */
        public T setApiKey(final String apiKey) {
            this.apiKey = apiKey;
            return self();
        }

        /**
         * Set the device identifier to be sent by all requests.
         *
         * @param devid device identifier to set.
         */
        public T setDeviceIdentifier(final String devid) {
            this.devid = devid;
            return self();
        }

        /**
         * Create a new FeedClient for use by subsequent api proxies.
         *
         * @return feed client instance.
         */
        public FeedClient build() {
            return new FeedClient(this);
        }

        /**
         * Subclasses return themselves so chained setters keep the subclass type.
         */
        protected abstract T self();
    }
}
