/*
 * Groups plain marker classes for the start, finish and failure of a data operation. Only the
 * failure event carries data: a message fixed when it is constructed.
 */
package com.ralriren.RalriRenAndroid.data.events;

public abstract class BaseDataEvents {

    

    /*
    Nested classes
     */

    public static class FinishEvent { }

    public static class FailureEvent {

        /*
        Properties
         */

        public final String message;

        

        /*
        Lifecycle methods
         */

        public FailureEvent(String message) {
            this.message = message;
        }
    }

    public static class StartEvent { }
}
