package com.ralriren.RalriRenAndroid.data.events;

public class BoardingPassEvents extends BaseDataEvents {


    /*
     Nested classes
      */

    public static class BoardingPassStartEvent extends StartEvent {
    }

    public static class BoardingPassFinishEvent extends FinishEvent {
    }

    /** A boarding pass was issued. */
    public static class SuccessEvent {
    }

    /** The flight leaves too soon for a boarding pass to be issued. */
    public static class HurryEvent {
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
