/*
 * Holds the debug flag that FeedAPIBuild reads when printing version text.
 */
package com.torreria.feedapi.client;

public class FeedAPI {
    public static final boolean DEBUG = true;
}
