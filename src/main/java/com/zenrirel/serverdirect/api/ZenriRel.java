package com.zenrirel.serverdirect.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.zenrirel.serverdirect.Preferences;
import com.zenrirel.serverdirect.PublishService;
import com.zenrirel.serverdirect.impl.Debugger;
import com.zenrirel.serverdirect.impl.PreferencesImpl;
import com.zenrirel.serverdirect.impl.PublishServiceImpl;
import com.zenrirel.serverdirect.impl.SystemInformation;
import com.zenrirel.serverdirect.impl.TrackerImpl;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

/**
 * <p>Entry point for creating Trackers that publish events to ZenriRel.</p>
 *
 */
public class ZenriRel {

    /**
     * Base URL used when no "bt_endpoint" string resource is defined.
     */
    public static final String DEFAULT_ENDPOINT = "https://s.thebrighttag.com/mobile";
    /**
     * Used when no "bt_dispatchInterval" resource is defined or it does not parse as a long; 60000
     * ms is one minute between dispatch runs.
     */
    public static final long DEFAULT_DISPATCH_INTERVAL_IN_MILLIS = 60000;

    /** Used to retrieve instances of this class for specific Contexts. */
    private static final Map<Context, ZenriRel> instances
        = new HashMap<Context, ZenriRel>();

    /**
     * Refers to the process-wide Debugger, so debug state is shared by all ZenriRel instances.
     */
    private final Debugger debugger = Debugger.getInstance();

    @Nullable
    private final String defaultSiteId;

    private final SharedPreferences sharedPreferences;
    private final PublishService publishService;
    private final SystemInformation systemInformation;

    @Nullable // Will be null until we have at least one Tracker
    private Tracker defaultTracker;

    /**
     * Package-private so that instances are normally obtained through getInstance, which caches
     * one per application context.
     */
    ZenriRel(
            @Nullable String defaultSiteId,
            SharedPreferences sharedPreferences,
            PublishService publishService,
            SystemInformation systemInformation) {

        this.defaultSiteId = defaultSiteId;
        this.sharedPreferences = sharedPreferences;
        this.publishService = publishService;
        this.systemInformation = systemInformation;
    }

    /**
     * Retrieves the instance of this class for the given Context, creating if
     * necessary.
     */
    public synchronized static ZenriRel getInstance(Context context) {
        // Instances are keyed by the application context
        context = context.getApplicationContext();

        // The map lookup and the insertion below both run under the class lock held by this
        // synchronized static method, so each application context gets exactly one instance.
        ZenriRel instance = instances.get(context);

        if (instance == null) {
            Preferences preferences = PreferencesImpl.forContext(context);
            // The diagnostic flag is read before the publish service is created, so the endpoint
            // logging in PublishServiceImpl.create follows the resource value.
            Debugger.getInstance().setDebug(preferences.getBoolean("bt_diagnostic", false));

            // May stay null; getTracker then requires an explicit siteId.
            String defaultSiteId = preferences.getString("bt_sitecode", null);
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);

            PublishService publishService = PublishServiceImpl.create(
                    context,
                    preferences.getString("bt_endpoint", DEFAULT_ENDPOINT),
                    preferences.getLong("bt_dispatchInterval", DEFAULT_DISPATCH_INTERVAL_IN_MILLIS));

            SystemInformation systemInformation = new SystemInformation(context);

            instance = new ZenriRel(
                    defaultSiteId,
                    sharedPreferences,
                    publishService,
                    systemInformation);

            // The instance is kept for the life of the process, keyed by the application context.
            instances.put(context, instance);
        }
        return instance;
    }

    /**
     * Returns a {@link Tracker} configured with the given siteId. If siteId is
     * <strong>null</strong> the <strong>defaultSiteId</strong>will be used.
     */
    public Tracker getTracker(@Nullable String siteId) {
        // An explicit siteId takes priority over the default from the "bt_sitecode" resource.
        if (siteId == null)
            siteId = defaultSiteId;
        // Fails when neither the argument nor the "bt_sitecode" resource provides a site.
        if (siteId == null)
            throw new NullPointerException();

        // Every call builds a new tracker; all of them share this instance's preferences, publish
        // service and system information.
        Tracker tracker = new TrackerImpl(
                siteId,
                sharedPreferences,
                publishService,
                systemInformation);

        // Only the first tracker created becomes the default; later trackers do not replace it.
        if (defaultTracker == null)
            defaultTracker = tracker;

        return tracker;
    }

    /**
     * Returns the default tracker or <strong>null</strong> if there is no
     * default tracker.
     */
    public @Nullable Tracker getDefaultTracker() {
        return defaultTracker;
    }

    /**
     * Sets the default tracker returned to subsequent calls to
     * {@link #getDefaultTracker}.
     *
     * @param tracker Tracker used as default. May be <strong>null</strong>.
     */
    public void setDefaultTracker(@Nullable Tracker tracker) {
        defaultTracker = tracker;
    }

    /** Returns whether diagnostic mode is on or off. */
    public boolean isDebug() {
        // Reads global state, so the result reflects setDebug calls made through any instance.
        return Debugger.getInstance().isDebug();
    }

    /**
     * Sets diagnostic mode on or off.
     *
     * @param enabled Set to <strong>true</strong> to display diagnostic logging
     * in Android's logging framework.
     */
    public void setDebug(boolean enabled) {
        // Changes debug logging for every instance and tracker in the process.
        Debugger.getInstance().setDebug(enabled);
    }

    @Nullable String getDefaultSiteId() {
        return defaultSiteId;
    }
}
