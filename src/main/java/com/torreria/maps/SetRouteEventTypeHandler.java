/*
 * Draws the map's route when executed without an argument; the index-taking execute has no effect
 * for this event.
 */
package com.torreria.maps;

import com.sun.jna.ptr.PointerByReference;

/**
 * Handles routes being drawn.
 *
 */
class SetRouteEventTypeHandler extends EventTypeHandler {

    protected SetRouteEventTypeHandler(PIMap map) {
        super(map);
    }

    @Override
    public void execute() {
        map.drawRoute();
    }

    @Override
    public void execute(PointerByReference index) {
        //do nothing
    }
}
