package com.zenrirel.serverdirect.impl;

/**
 * Process-wide diagnostic switch shared by every ZenriRel instance and tracker.
 */
public class Debugger {

    private static final Debugger INSTANCE = new Debugger();

    private volatile boolean debug;

    public static Debugger getInstance() {
        return INSTANCE;
    }

    public boolean isDebug() {
        return debug;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }
}
