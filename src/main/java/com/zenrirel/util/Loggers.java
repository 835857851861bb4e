/*
 * Holds the shared log tag, the same "ZenriRel" string some classes pass directly.
 */
package com.zenrirel.util;

public class Loggers {

    public static final String LOGGING_TAG = "ZenriRel";
}
