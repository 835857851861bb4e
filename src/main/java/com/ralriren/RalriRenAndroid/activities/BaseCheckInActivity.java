package com.ralriren.RalriRenAndroid.activities;

import android.content.Intent;

import com.ralriren.RalriRenAndroid.data.CheckIn;

/**
 * The base of the older check-in screens (written from its callers): the check-in in progress,
 * which the passenger selection starts and each later step reads and fills, and the step to the
 * next screen.
 */
public abstract class BaseCheckInActivity extends BaseActivity {

    private static CheckIn sCheckIn;

    protected CheckIn getCheckIn() {
        return sCheckIn;
    }

    protected void setCheckIn(CheckIn checkIn) {
        sCheckIn = checkIn;
    }

    protected void proceedToNextStep(Intent intent) {
        startActivity(intent);
    }

    @Override
    protected String getAnalyticsViewName() {
        return "Check-in";
    }
}
