/*
 * Defines events for loading travel-mode data: start, failure and finish variants of the shared
 * BaseDataEvents types. It also adds a ready event that carries one itinerary segment with its
 * update time, and two events that carry the leg for which a cancelled or arrived dialog should be
 * shown.
 */
package com.ralriren.RalriRenAndroid.data.events;

import com.ralriren.RalriRenAndroid.data.model.ItineraryLeg;
import com.ralriren.RalriRenAndroid.data.model.ItinerarySegment;

import java.util.Date;

public class TravelModesDataEvents extends BaseDataEvents {

    public static class TravelModesStartEvent extends BaseDataEvents.StartEvent {}
    public static class TravelModesFailureEvent extends BaseDataEvents.FailureEvent {
        public TravelModesFailureEvent(String message) {
            super(message);
        }
    }
    public static class TravelModesFinishEvent extends BaseDataEvents.FinishEvent {}

    /**
     * Unlike the start, failure and finish events, this result event does not extend a
     * BaseDataEvents type; it pairs the loaded segment with the time it was updated.
     */
    public static class DataReadyEvent {
        public final ItinerarySegment segment;

        public final Date updateTime;

        public DataReadyEvent(ItinerarySegment segment, Date updateTime) {
            this.segment = segment;
            this.updateTime = updateTime;
        }
    }

    /**
     * The cancelled and arrived events have the same shape and differ only by type, so receivers
     * tell them apart by class.
     */
    public static class ShowCancelledDialogEvent {
        public final ItineraryLeg leg;

        public ShowCancelledDialogEvent(ItineraryLeg leg) {
            this.leg = leg;
        }
    }

    public static class ShowArrivedDialogEvent {
        public final ItineraryLeg leg;

        public ShowArrivedDialogEvent(ItineraryLeg leg) {
            this.leg = leg;
        }
    }
}
