/*
 * Callbacks receiving a zone identifier when a zone is entered or changed.
 */
package com.torreria.location;

public interface ZoneChangeListener {
    void onZoneEntered(final String zoneId);

    void onZoneChanged(final String zoneId);
}
