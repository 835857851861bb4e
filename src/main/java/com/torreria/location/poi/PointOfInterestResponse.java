/*
 * JSON response whose "data" array Gson maps into mPIPointOfInterests; getData returns that list,
 * null when the key is absent.
 */
package com.torreria.location.poi;

import com.google.gson.annotations.SerializedName;
import com.torreria.json.JSONResponse;

import java.util.List;

public class PointOfInterestResponse extends JSONResponse {
    @SerializedName("data")
    public List<PIPointOfInterest> mPIPointOfInterests;

    @Override
    public List<? extends Object> getData() {
        return mPIPointOfInterests;
    }
}
