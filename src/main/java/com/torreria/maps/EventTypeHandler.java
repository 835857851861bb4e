/*
 * Base for handlers bound to one PIMap, run with or without a JNA pointer.
 */
package com.torreria.maps;

import com.sun.jna.ptr.PointerByReference;

abstract class EventTypeHandler {

    protected final PIMap map;

    protected EventTypeHandler(PIMap map) {
        this.map = map;
    }

    public abstract void execute();

    public abstract void execute(PointerByReference ref);

}
