package com.ralriren.RalriRenAndroid.utilities;

import com.ralriren.RalriRenAndroid.data.local.usecase.itinerary.GetFullSegmentByIdUseCase;

/**
 * Sets the receiver's package-private injected field, as Dagger's generated members injector would
 * (the hand-written component calls it).
 */
public final class FlightReminderAlarmReceiver_MembersInjector {
  private FlightReminderAlarmReceiver_MembersInjector() {
  }

  public static void injectFullSegmentUseCase(FlightReminderAlarmReceiver instance, GetFullSegmentByIdUseCase fullSegmentUseCase) {
    instance.fullSegmentUseCase = fullSegmentUseCase;
  }
}
