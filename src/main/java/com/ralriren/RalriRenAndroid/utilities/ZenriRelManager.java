/*
 * Sends page views and events to ZenriRel through the single shared INSTANCE. Each track method
 * builds a string map and hands it to publish, which adds the page name and sends it on the
 * default tracker, creating that tracker with standard fields when there is none. Two counters
 * turn activity lifecycle calls into app-level events: the first start sends foreground, the last
 * stop sends background, and the last destroy sends exit. Callers must pair created with destroyed
 * and started with stopped, or the counters drift.
 */
package com.ralriren.RalriRenAndroid.utilities;

import android.content.Context;
import android.content.res.Configuration;
import android.view.View;

import com.ralriren.RalriRenAndroid.data.model.ItineraryLeg;
import com.zenrirel.serverdirect.api.StandardField;
import com.zenrirel.serverdirect.api.Tracker;
import com.zenrirel.serverdirect.api.ZenriRel;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Sends the app's page views and events to ZenriRel through its default tracker. The site and
 * endpoint come from the bt_* resources (values/zenrirel_strings.xml).
 */
public class ZenriRelManager {

    public static final ZenriRelManager INSTANCE = new ZenriRelManager();

    public static final SimpleDateFormat SLASHED_DF = new SimpleDateFormat("MM/dd/yyyy", Locale.US);

    /**
     * Activities created but not yet destroyed, and started but not yet stopped; the notify
     * methods never let either go below zero.
     */
    private int mCreatedActivities;
    private int mStartedActivities;

    private ZenriRelManager() {
    }

    /**
     * A null leg gives an empty map; "from", "to" and "when" are only added when their value
     * exists, the date as month/day/year with slashes.
     */
    public static Map<String, String> buildFlightStatusDetailData(ItineraryLeg leg) {
        Map<String, String> data = new HashMap<>();
        if (leg == null) {
            return data;
        }
        data.put("flight", leg.getFlightNumber());
        if (leg.getDepartureAirport() != null) {
            data.put("from", leg.getDepartureAirport().getCode());
        }
        if (leg.getArrivalAirport() != null) {
            data.put("to", leg.getArrivalAirport().getCode());
        }
        if (leg.getFlightDate() != null) {
            data.put("when", SLASHED_DF.format(leg.getFlightDate()));
        }
        return data;
    }

    private Tracker getTracker(Context context) {
        ZenriRel zenriRel = ZenriRel.getInstance(context);
        Tracker tracker = zenriRel.getDefaultTracker();
        // With no default tracker, the tracker from getTracker(null) is used, and the four
        // standard fields are added to it.
        if (tracker == null) {
            tracker = zenriRel.getTracker(null);
            tracker.addDefaultStandardFields(StandardField.ApplicationVersion, StandardField.OsVersion,
                    StandardField.DeviceInfo, StandardField.UserLanguage);
        }
        return tracker;
    }

    private void publish(Context context, String event, String pageName, Map<String, String> data) {
        // Without a context the event is dropped with no error.
        if (context == null) {
            return;
        }
        Map<String, String> fields = new HashMap<>();
        // Copying into a new map leaves the caller's map untouched; a "page" key in data is
        // overwritten by pageName when one is given.
        if (data != null) {
            fields.putAll(data);
        }
        if (pageName != null) {
            fields.put("page", pageName);
        }
        getTracker(context).publish(event, fields);
    }

    private void publishEvent(Context context, String pageName, String event, String... keyValues) {
        Map<String, String> data = new HashMap<>();
        // Arguments are read as key/value pairs, and an odd last key is skipped: ("a", "1", "b")
        // gives only a=1.
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            data.put(keyValues[i], keyValues[i + 1]);
        }
        publish(context, "event:" + event, pageName, data);
    }

    public void trackPageViewed(Context context, String pageName, View contentView, Map<String, String> data) {
        // Pages without a name are not tracked
        if (pageName == null) {
            return;
        }
        // Page events go out as "page:" plus the name, and the name is also sent in the "page"
        // field.
        publish(context, "page:" + pageName, pageName, data);
    }

    public void notifyActivityCreated() {
        mCreatedActivities++;
    }

    public void notifyActivityDestroyed(Context context, String pageName) {
        // The count drops only while positive, so an extra destroy call is ignored; reaching zero
        // sends app_exit.
        if (mCreatedActivities > 0 && --mCreatedActivities == 0) {
            publishEvent(context, pageName, "app_exit");
        }
    }

    public void notifyActivityStarted(Context context, String pageName) {
        // The post-increment sends app_foreground only when the count goes from 0 to 1; later
        // starts only count.
        if (mStartedActivities++ == 0) {
            publishEvent(context, pageName, "app_foreground");
        }
    }

    public void notifyActivityStopped(Context context, String pageName) {
        if (mStartedActivities > 0 && --mStartedActivities == 0) {
            publishEvent(context, pageName, "app_background");
        }
    }

    public void trackOrientationChange(Context context, String pageName, int orientation) {
        // Any value but landscape, including undefined, is reported as portrait.
        publishEvent(context, pageName, "orientation_change", "orientation",
                orientation == Configuration.ORIENTATION_LANDSCAPE ? "landscape" : "portrait");
    }

    public void trackConnectivityChange(Context context, String pageName, int networkType) {
        // The network type is sent as its decimal number.
        publishEvent(context, pageName, "connectivity_change", "network_type", String.valueOf(networkType));
    }

    public void trackErrorDialog(Context context, String pageName, String message) {
        publishEvent(context, pageName, "error_dialog", "message", message);
    }

    public void trackItineraryShare(Context context, String pageName, String shareType) {
        publishEvent(context, pageName, "itinerary_share", "share_type", shareType);
    }

    public void trackItineraryDetailFlip(Context context, String pageName) {
        publishEvent(context, pageName, "itinerary_detail_flip");
    }

    public void trackBookACar(Context context, String pageName, String carService) {
        publishEvent(context, pageName, "book_a_car", "car_service", carService);
    }

    public void trackPickMeUp(Context context, String pageName) {
        publishEvent(context, pageName, "pick_me_up");
    }

    public void trackFindFlights(Context context, String pageName, boolean hasWatchedFlights) {
        publishEvent(context, pageName, "find_flights", "has_watched_flights", String.valueOf(hasWatchedFlights));
    }

    public void trackFlightStatusNotification(Context context, String pageName, ItineraryLeg leg) {
        // The fields are the leg's flight, airports and date from buildFlightStatusDetailData.
        publish(context, "event:flight_status_notification", pageName, buildFlightStatusDetailData(leg));
    }

    public void trackFlightStatusWatchlist(Context context, String pageName, ItineraryLeg leg) {
        publish(context, "event:flight_status_watchlist", pageName, buildFlightStatusDetailData(leg));
    }
}
