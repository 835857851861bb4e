/*
 * An event carrying one int result code, set by the constructor but public and mutable afterwards.
 */
package com.ralriren.RalriRenAndroid.data.events;

public class UnplannedMaintenanceTriggerEvent {


    /*
     Properties
      */

    public int resultCode;


    // Constructors

    public UnplannedMaintenanceTriggerEvent(int resultCode) {
        this.resultCode = resultCode;
    }
}
