package com.torreria.net.tasks;

import com.torreria.net.requestor.PIError;
import com.torreria.net.url.FeedsZoneURLBuilder;

import org.json.JSONObject;

/**
 * ZoneTask fetches the data of the specified zone.
 *
 * @see com.torreria.net.url.FeedsZoneURLBuilder
 */
@Deprecated
public class ZoneTask extends BasePITask {

    private static final String TAG = ZoneTask.class.getName();
    private static final boolean DEBUG = false;


    private BasePITask.Callback mCallback;

    public ZoneTask(BasePITask.Callback onePointInsideCallBack,
                    String zoneUUID) {
        // The null check comes after super, since a constructor must call super first. A null
        // callback is still rejected.
        super(onePointInsideCallBack, new FeedsZoneURLBuilder(zoneUUID));
        if (onePointInsideCallBack == null) {
            throw new IllegalArgumentException("Point Inside APICallBack bust not be null");
        }
        mCallback = onePointInsideCallBack;
    }

    /**
     * Execute the request with the parameters that you set within the Task object.
     *
     * @return the JSONObject with the contents of the zone data
     * @throws PIError if there is an error performing the request or fetching the data.
     */
    @Override
    public JSONObject executeImmediate() throws PIError {
        // GET is set on every call, so this fetch is always a plain read.
        setRequestParams("GET");
        return super.executeImmediate();
    }

    public FeedsZoneURLBuilder getBuilder() {
        // The cast holds because both constructors pass a FeedsZoneURLBuilder to the superclass.
        return (FeedsZoneURLBuilder) getUrlBuilder();
    }

    public ZoneTask zoneId(String zoneId) {
        // Replaces the zone given to the constructor; it applies to the next execute call.
        getBuilder().zoneUUID = zoneId;
        return this;
    }

    /**
     * Fetch the results in an asynchronous task, and execute the
     * {@link BasePITask.Callback#onPIResponse(JSONObject)}
     * method on your callback handler when the result is fetched and parsed.
     *
     * @return this
     */
    @Override
    public ZoneTask execute() {
        setRequestParams("GET");
        super.execute();
        return this;
    }

    /**
     * Has no callback, so mCallback stays null; results come back only through executeImmediate.
     */
    public ZoneTask(String zoneId) {
        super(new FeedsZoneURLBuilder(zoneId));
    }
}
