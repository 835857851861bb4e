package com.torreria.net2;

import android.content.Context;

import androidx.lifecycle.LiveData;

import com.torreria.PIContext;
import com.torreria.internal.repository.Resource;

import java.io.InputStream;

/**
 * Fetches a map image from a url given in full, with no API version in the request.
 */
public class GetMapImageBuilder extends RequestBuilder<GetMapImageBuilder> {

    /**
     * Required; build() throws IllegalStateException while this is null.
     */
    private String imageUrl;

    GetMapImageBuilder(PointInsideRESTAPI api, PIContext requestContext) {
        super(api, requestContext);
    }

    @Override
    protected GetMapImageBuilder getThis() {
        return this;
    }

    /**
     * Build a {@link LiveData} that retrieves the map image for the
     * PointInside environment.
     *
     * @return {@link LiveData} with the
     * response of retrieving the map image from imageUrl.
     */
    public LiveData<Resource<InputStream>> build(Context context) {
        // Base parameters are collected before the url check and are sent along with the image
        // request.
        super.buildQueryParams(context);
        if (imageUrl == null) {
            throw new IllegalStateException("Must set the imageUrl before " +
                    "calling build().");
        }
        // An empty string passes the null check and is handed on as is.
        return getRESTAPI().getMapImageFile(imageUrl, getQueryParams());
    }

    /**
     * Sets the imageUrl for map image.
     */
    public GetMapImageBuilder imageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
        return this;
    }
}
