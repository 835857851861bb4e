package com.ralriren.RalriRenAndroid.activities;

import android.os.Bundle;

import com.ralriren.RalriRenAndroid.R;

/**
 * The older check-in's TSA requirements step, which follows the addresses. The screen exists
 * nowhere in the tree: it stands here as an empty screen with its title.
 */
public class CheckInTSARequirementsActivity extends BaseCheckInActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActionBarTitle(R.string.check_in_noun);
    }

    @Override
    public String getAnalyticsPageName() {
        return "check_in:tsa_requirements";
    }
}
