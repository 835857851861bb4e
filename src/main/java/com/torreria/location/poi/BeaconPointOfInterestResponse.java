/*
 * JSON response whose "data" array Gson maps into mBeacons; getData returns that list, which stays
 * null when the key is absent.
 */
package com.torreria.location.poi;

import com.google.gson.annotations.SerializedName;
import com.torreria.json.JSONResponse;

import java.util.List;

public class BeaconPointOfInterestResponse extends JSONResponse {


    @SerializedName("data")
    public List<BeaconPointOfInterest> mBeacons;

    @Override
    public List<? extends Object> getData() {
        return mBeacons;
    }
}
