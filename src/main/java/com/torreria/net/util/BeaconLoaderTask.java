package com.torreria.net.util;

import android.os.AsyncTask;

import com.torreria.location.poi.BeaconPOIURLBuilder;
import com.torreria.location.poi.BeaconPointOfInterest;
import com.torreria.location.poi.BeaconPointOfInterestRequester;
import com.torreria.location.poi.BeaconPointOfInterestResponse;
import com.torreria.location.poi.PointOfInterestURLBuilder;
import com.torreria.net.requestor.WebserviceRequestor;

import java.io.IOException;
import java.util.List;

/**
 * Class that asynchronously loads a list of <code>BeaconPointOfInterest</code>.
 *
 * @see <code>BeaconPointOfInterest</code>
 *
 */
@SuppressWarnings({ "PMD.UseNotifyAllInsteadOfNotify" })
@Deprecated
public abstract class BeaconLoaderTask extends AsyncTask<String, Void, List<BeaconPointOfInterest>> {

    /**
     * Performs the loading of the list of <code>BeaconPointOfInterest</code>.
     *
     * @param params The list of parameters passed in to this task.
     * @return the list of <code>BeaconPointOfInterest</code>.
     */
    @Override
    protected List<BeaconPointOfInterest> doInBackground(final String... params) {
        // Stays null when the fetch throws, so subclasses handling the result must accept a null
        // list as well as an empty one.
        List<BeaconPointOfInterest> points = null;

        // Only the first parameter is read; executing with no parameters throws
        // ArrayIndexOutOfBoundsException, and any extra ones are ignored.
        final BeaconPOIURLBuilder url = new BeaconPOIURLBuilder(params[0], null);
        final WebserviceRequestor<PointOfInterestURLBuilder, BeaconPointOfInterest> req = new BeaconPointOfInterestRequester(
                url, new BeaconPointOfInterestResponse());

        try {
            // Runs on the background thread; an IOException is printed and swallowed instead of
            // reaching the caller.
            points = req.fetchAll();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return points;
    }
}
