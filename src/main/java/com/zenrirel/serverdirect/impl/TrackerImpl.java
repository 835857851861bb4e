/*
 * Tracker that sends named events, each merged with default fields and tagged with the site id, as
 * ServerDirectRequestImpl objects to a PublishService. Default fields come from StandardField
 * values resolved through SystemInformation, or from custom key/value pairs. On construction it
 * publishes "event:install" once per preferences store and records the launch time under
 * INSTALL_KEY. The package-private constructor accepts any Clock; the public one uses SystemClock.
 */
package com.zenrirel.serverdirect.impl;

import android.content.SharedPreferences;

import com.zenrirel.serverdirect.PublishService;
import com.zenrirel.serverdirect.ServerDirectRequest;
import com.zenrirel.serverdirect.api.StandardField;
import com.zenrirel.serverdirect.api.Tracker;
import com.zenrirel.util.Clock;
import com.zenrirel.util.SystemClock;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class TrackerImpl implements Tracker {
    static final String INSTALL_KEY = "bt_first_launch";
    private final String siteId;
    private final Map<String, String> defaultFields =
            new HashMap<String, String>();
    private final Clock clock;
    private final PublishService publishService;
    private SystemInformation information;

    /**
     * checkInstall runs last because publish needs siteId and publishService already set.
     * defaultFields is still empty at that point, so the install event carries no default fields.
     */
    TrackerImpl(String siteId,
                Clock clock,
                SharedPreferences sharedPrefs,
                PublishService publishService,
                SystemInformation information) {
        this.siteId = siteId;
        this.clock = clock;
        this.publishService = publishService;
        this.information = information;
        checkInstall(sharedPrefs);
    }

    public TrackerImpl(String siteId,
                       SharedPreferences sharedPrefs,
                       PublishService publishService,
                       SystemInformation information) {
        this(siteId, new SystemClock(), sharedPrefs, publishService, information);
    }

    @Override
    public void publish(String event, String... data) {
        Map<String, String> map = buildMapFromAlternatingKeyValuePairs(data);
        publish(event, map);
    }

    private Map<String, String> addDefaultFields(Map<String, String> map) {
        // Defaults are copied first and the call's data is put over them, so per-call values win.
        // For example, default {"os": "a"} with data {"os": "b"} sends "b", and defaultFields
        // itself stays unchanged.
        Map<String, String> result = new HashMap<String, String>(defaultFields);
        result.putAll(map);
        return result;
    }

    @Override
    public void publish(String event, Map<String, String> data) {
        ServerDirectRequest request = new ServerDirectRequestImpl(event, addDefaultFields(data), siteId);
        publishService.publish(request);
    }

    @Override
    public void addDefaultStandardFields(StandardField... fields) {
        for (StandardField field : fields) {
            // Fields that resolve to null, whether unavailable or denied, are left out instead of
            // being stored.
            String value = information.get(field);
            if (value != null) {
                defaultFields.put(field.getName(), value);
            }
        }
    }

    @Override
    public void addDefaultCustomField(String key, String value) {
        defaultFields.put(key, value);
    }

    @Override
    public String getSiteId() {
        return siteId;
    }

    @Override
    public boolean isDebug() {
        return Debugger.getInstance().isDebug();
    }

    @Override
    public void setDebug(boolean debug) {
        Debugger.getInstance().setDebug(debug);
    }

    private void checkInstall(SharedPreferences sharedPrefs) {
        if (!sharedPrefs.contains(INSTALL_KEY)) {
            publish("event:install");
            // The key is written only after publish returns, so if publish throws, the install
            // event is attempted again on the next construction.
            sharedPrefs.edit().putLong(INSTALL_KEY, clock.currentTimeMillis()).commit();
        }
    }

    /**
     * For example, ("a", "1", "b", "2") becomes {a=1, b=2}. An odd count throws, and a repeated
     * key keeps its last value.
     */
    private static Map<String, String> buildMapFromAlternatingKeyValuePairs(String[] array) {
        if (array.length % 2 != 0) {
            throw new IllegalArgumentException("must have an even number of elements: " + Arrays.toString(array));
        }
        Map<String, String> map = new HashMap<String, String>();
        for (int i = 0; i < array.length; i += 2) {
            map.put(array[i], array[i+1]);
        }
        return map;
    }
}
