/*
 * Defines event types for two itinerary operations, a data load and an update, each with start,
 * failure, finish and success variants. The start, failure and finish variants extend the shared
 * BaseDataEvents types. The success variants carry the time of the update. Two further events mark
 * that a delete finished and deliver a list of itinerary segments.
 */
package com.ralriren.RalriRenAndroid.data.events;

import com.ralriren.RalriRenAndroid.data.model.ItinerarySegment;

import java.util.Date;
import java.util.List;

public class ItineraryDataEvents extends BaseDataEvents {

    public static class ItineraryDataStartEvent extends BaseDataEvents.StartEvent {}
    public static class ItineraryDataFailureEvent extends BaseDataEvents.FailureEvent {
        public ItineraryDataFailureEvent(String message) {
            super(message);
        }
    }

    public static class ItineraryDataFinishEvent extends BaseDataEvents.FinishEvent {}
    /**
     * Does not extend a BaseDataEvents type, unlike the other success-stage classes here; it only
     * carries the moment the itinerary data was updated.
     */
    public static class ItineraryDataSuccessEvent {
        public final Date updateTime;

        public ItineraryDataSuccessEvent(Date updateTime) {
            this.updateTime = updateTime;
        }
    }

    public static class UpdateItineraryStartEvent extends BaseDataEvents.StartEvent {}
    public static class UpdateItineraryFailureEvent extends BaseDataEvents.FailureEvent {

        public UpdateItineraryFailureEvent(String message) {
            super(message);
        }
    }

    public static class UpdateItineraryFinishEvent extends BaseDataEvents.FinishEvent {}
    /**
     * Is a subclass of ItineraryDataSuccessEvent, so any instanceof check or handler typed on the
     * parent also matches an update success.
     */
    public static class UpdateItinerarySuccessEvent extends ItineraryDataSuccessEvent {

        public UpdateItinerarySuccessEvent(Date updateTime) {
            super(updateTime);
        }
    }

    public static class DeleteFinishEvent {};

    public static class ItinerarySegmentListDataReadyEvent {
        /**
         * Holds the exact list reference given to the constructor; the final modifier stops
         * reassignment but not changes to the list's contents.
         */
        public final List<ItinerarySegment> segments;

        public ItinerarySegmentListDataReadyEvent(List<ItinerarySegment> segments) {
            this.segments = segments;
        }
    }
}
