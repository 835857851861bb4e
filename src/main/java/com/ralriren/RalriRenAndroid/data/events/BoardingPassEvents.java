package com.ralriren.RalriRenAndroid.data.events;

public class BoardingPassEvents extends BaseDataEvents {


    /*
     Nested classes
      */

    public static class BoardingPassFinishEvent extends FinishEvent {
    }

    /**
     * Lets listeners tell boarding pass failures apart from other FailureEvents by type.
     */
    public static class BoardingPassFailureEvent extends FailureEvent {

        public BoardingPassFailureEvent(String message) {
            super(message);
        }

    }
}
