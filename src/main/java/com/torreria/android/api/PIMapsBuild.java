/*
 * Holds the library's version constants and, when run as a program, prints a version banner
 * followed by two notice lines to standard output.
 */
package com.torreria.android.api;

public class PIMapsBuild {
    public static class VERSION {
        public static final String VERSION_LABEL = "3.0.3";

        /**
         * These numeric parts are set separately from VERSION_LABEL, so a version change must
         * update both.
         */
        public static final int VERSION_MAJOR = 3;
        public static final int VERSION_MINOR = 0;
        public static final int VERSION_MAINTENANCE = 3;
    }

    public static void main(String[] argv) {
        String versionName = "PIMapsAPI" + " " + VERSION.VERSION_LABEL;

        System.out.println(versionName);

        String copyright = "Copyright (C) 2009-2012 Acme Mapping Ltd.";
        System.out.println(copyright);

        String legalNotice = "All rights reserved.";
        System.out.println(legalNotice);
    }
}
