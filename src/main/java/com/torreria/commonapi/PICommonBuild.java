/*
 * Prints the library version label and notice lines when run as a program, reading the version
 * numbers from constants held in a nested class.
 */
package com.torreria.commonapi;

/**
 * Version information for the PICommon library.
 */

public class PICommonBuild
{
    public static void main(String[] args)
    {
        System.out.println(String.format("PICommon %s", VERSION.VERSION_LABEL));
        System.out.println("Copyright (C) 2009-2012 Example Maps, Inc.");
        System.out.println("All rights reserved.");
    }

    public static class VERSION
    {
        public static final int VERSION_MAJOR = 1;
        public static final int VERSION_MINOR = 0;
        public static final int VERSION_MAINTENANCE = 2;
        /**
         * Built only from string literals, so it is a compile-time constant; it does not read the
         * three int fields above, so a version change has to update both.
         */
        public static final String VERSION_LABEL = "1" + "." + "0" + "." + "2";
    }
}
