package com.ralriren.RalriRenAndroid.activities;

/**
 * The passenger selection the boarding pass button opens when some of the booking's passengers
 * are not checked in (written from its callers): the same list as {@link CheckInPassengerActivity},
 * none chosen at first, its button checking in those chosen.
 */
public class SelectPassengerActivity extends CheckInPassengerActivity {

    @Override
    public String getAnalyticsPageName() {
        return "check_in:select_passengers";
    }
}
