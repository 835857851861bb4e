package com.fullstory;

/**
 * Stand-in for the FullStory session-recording SDK (not served): nothing is recorded or sent, so the
 * one call the built app makes (anonymize, on signing out) has nothing to act on.
 */
public final class FS {

    private FS() {
    }

    /** Ends the identified session: the next one is anonymous. */
    public static void anonymize() {
    }
}
