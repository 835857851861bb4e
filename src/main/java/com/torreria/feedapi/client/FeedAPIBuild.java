/*
 * Prints a version banner to standard output: project name and label, a debug marker when
 * FeedAPI.DEBUG is set, then two fixed notice lines.
 */
package com.torreria.feedapi.client;

public class FeedAPIBuild {

    public static final String PROJECT_NAME = "lib-feedapi-client";

    public static class VERSION {
        public static final int VERSION_MAJOR = 0;
        public static final int VERSION_MINOR = 0;
        public static final int VERSION_MAINTENANCE = 1;
        /**
         * Separate literal, not built from the three numbers above.
         */
        public static final String VERSION_LABEL = "0.0.1";
    }

    public static void main(String[] args) {
        printVersionInfo();
    }

    public static void printVersionInfo() {
        StringBuilder sb = new StringBuilder();
        sb.append(PROJECT_NAME).append(" ").append(VERSION.VERSION_LABEL);
        // With DEBUG true, this prints lib-feedapi-client 0.0.1 (debug build).
        if (FeedAPI.DEBUG) sb.append(" (debug build)");
        System.out.println(sb.toString());
        System.out.println("Copyright (C) 2012 Example Maps, Inc.");
        System.out.println("All rights reserved.");
    }
}
