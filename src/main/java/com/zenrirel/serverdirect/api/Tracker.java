package com.zenrirel.serverdirect.api;

import java.util.Map;

/**
 * Publishes events to ZenriRel.
 */
public interface Tracker {

    /**
     * Publishes an event with the given values for custom fields.
     *
     * @param event Unique identifier for the type of event being emitted.
     * @param customData Key-value pairs of custom data. May be
     * <strong>null</strong>.  Should only be <strong>null</strong> or
     * <strong>empty</strong> if there are no default fields configured using
     * {@link #addDefaultCustomField(String, String)} or
     * {@link #addDefaultStandardFields(StandardField...)}.
     */
    void publish(String event, Map<String, String> customData);

    /**
     * Publishes an event with the given values for custom fields.
     *
     * @param event Unique identifier for the type of event being emitted.
     * @param customData list of key-value pairs (i.e. "key1", "value1"). May be
     * empty if there are no default fields configured using
     * {@link #addDefaultCustomField(String, String)} or
     * {@link #addDefaultStandardFields(StandardField...)}.
     */
    void publish(String event, String... customData);

    /** Returns the site identifier assigned to this Tracker. */
    String getSiteId();

    /** Returns whether this Tracker is configured for diagnostic mode. */
    boolean isDebug();

    /**
     * Configures this Tracker with diagnostic mode.
     *
     * @param enabled Set to <strong>true</strong> to display diagnostic logging
     * in Android's logging framework.
     */
    void setDebug(boolean enabled);

    /**
     * Registers a default custom field that accompanies every emitted event.
     *
     * @param fieldName Unique identifier for this field; values supplied in
     * {@link #publish(String, Map)} with that same key override existing default
     * values.
     */
    void addDefaultCustomField(String fieldName, String fieldValue);

    /**
     * Registers a default standard field
     * that accompanies every emitted event.
     *
     * @param standardField Unique identifier for this standard field; values supplied in
     * {@link #publish(String, Map)} with that same key override existing default
     * values.
     */
    void addDefaultStandardFields(StandardField... standardField);
}
