/*
 * Loads the segment named by the intent through ItinerarySegmentLoader and hands it to the
 * passenger fragment, then syncs the select-all button with it. The button asks the fragment to
 * select every passenger and then takes its enabled state from the fragment. When the fragment
 * reports a check-in, onCheckIn stores it in BaseCheckInActivity's static slot, where the later
 * steps read it.
 */
package com.ralriren.RalriRenAndroid.activities;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.View;

import com.ralriren.RalriRenAndroid.R;
import com.ralriren.RalriRenAndroid.data.CheckIn;
import com.ralriren.RalriRenAndroid.data.model.ItinerarySegment;
import com.ralriren.RalriRenAndroid.fragments.CheckInPassengerFragment;
import com.ralriren.RalriRenAndroid.loaders.ItinerarySegmentLoader;

/**
 * The older check-in's first step (written from its callers, the trip detail's and travel mode's
 * check-in buttons): the stored segment's passengers not yet checked in, chosen in the
 * {@link CheckInPassengerFragment}, which starts the check-in.
 */
public class CheckInPassengerActivity extends BaseCheckInActivity
        implements CheckInPassengerFragment.CheckInListener, LoaderManager.LoaderCallbacks<ItinerarySegment> {

    private CheckInPassengerFragment mFragment;
    private View mSelectAllButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.check_in_passenger);
        setActionBarTitle(R.string.check_in_noun);

        mSelectAllButton = findViewById(R.id.select_all_button);
        mSelectAllButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mFragment.selectAllPassengersToCheckIn();
                // The enabled state is the value the fragment returns after selecting everyone.
                onSelectAllButton(mFragment.setSelectAllButtonEnabled());
            }
        });
        // Finds the fragment already in the manager after recreation instead of adding a second
        // one.
        mFragment = CheckInPassengerFragment.findOrCreateFragment(getSupportFragmentManager(), getAnalyticsPageName());
        // Loader id 0 is reused across recreation, so a segment already loaded is delivered again
        // without a new load.
        getSupportLoaderManager().initLoader(0, null, this);
    }

    @Override
    public Loader<ItinerarySegment> onCreateLoader(int id, Bundle args) {
        // The segment id comes from an intent extra under this literal key; if it is absent, null
        // is passed.
        return new ItinerarySegmentLoader(this, getIntent().getStringExtra("com.ralriren.RalriRenAndroid.SegmentId"), false);
    }

    @Override
    public void onLoadFinished(Loader<ItinerarySegment> loader, ItinerarySegment segment) {
        // A null segment leaves the fragment and the button as they were.
        if (segment != null) {
            mFragment.setupPassengerInformation(segment);
            onSelectAllButton(mFragment.isSelectAllEnabled());
        }
    }

    @Override
    public void onLoaderReset(Loader<ItinerarySegment> loader) {
    }

    @Override
    public void onSelectAllButton(boolean enabled) {
        mSelectAllButton.setEnabled(enabled);
    }

    @Override
    public void onCheckIn(CheckIn checkIn) {
        // Static storage, so the next step activities see this check-in through getCheckIn.
        setCheckIn(checkIn);
    }

    @Override
    public String getAnalyticsPageName() {
        return "check_in:passengers";
    }
}
