/*
 * Feed responses add a feed type and an input modified-since timestamp to the status.
 */
package com.torreria.json;

public abstract class ResponseFeeds extends JSONResponse {

    public long inputModifiedSince;

    public String feedType;

}
