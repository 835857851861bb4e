/*
 * An event with no fields, so its type alone tells receivers anything.
 */
package com.ralriren.RalriRenAndroid.data.events;

public class UnplannedMaintenanceSuppressorEvent {


    public UnplannedMaintenanceSuppressorEvent() {

    }


}
