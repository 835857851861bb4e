/*
 * Reads a leg id from the intent and loads that leg from the local database. It collects the
 * record-locator-and-sequence ids of the leg's passengers who have a boarding pass image URL. A
 * FragmentStatePagerAdapter then shows one BoardingPassFragment for each of those passengers with
 * the leg id. The pager opens on the passenger named in the intent, or on the first page.
 */
package com.ralriren.RalriRenAndroid.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;

import com.ralriren.RalriRenAndroid.JBApplication;
import com.ralriren.RalriRenAndroid.R;
import com.ralriren.RalriRenAndroid.data.model.ItineraryLeg;
import com.ralriren.RalriRenAndroid.data.model.ItineraryPassengerLegInfo;
import com.ralriren.RalriRenAndroid.fragments.BoardingPassFragment;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * The older boarding pass screen (in neither tree; written from BoardingPassUtils' intents and
 * BoardingPassFragment): a page per passenger of the stored leg who has a boarding pass, opened on
 * the given passenger's page.
 */
public class BoardingPassActivity extends BaseActivity {

    private static final String TAG = BoardingPassActivity.class.getSimpleName();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.older_boarding_pass);

        // A missing extra gives 0. If no leg is found for the id, the list stays empty and the
        // pager has no pages.
        final int legId = getIntent().getIntExtra(BoardingPassFragment.INTENT_KEY_ITINERARY_LEG_ID, 0);
        final List<String> passengerIds = new ArrayList<>();
        try {
            ItineraryLeg leg = JBApplication.getDatabaseHelper().getItineraryLegDao().queryForId(legId);
            if (leg != null) {
                for (ItineraryPassengerLegInfo info : leg.getPassengerLegInfos()) {
                    // Passengers with no image URL are skipped, so page positions need not match
                    // the passenger order in the leg.
                    if (!TextUtils.isEmpty(info.getBoardingPassImageUrlString())) {
                        passengerIds.add(info.getItineraryPassenger().getRecordLocatorAndPassengerSequence());
                    }
                }
            }
        } catch (SQLException e) {
            // A database error leaves whatever was collected before it, possibly nothing, and the
            // screen still opens.
            Log.e(TAG, "Failed to load the leg's boarding passes", e);
        }

        ViewPager pager = (ViewPager) findViewById(R.id.pager);
        pager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // The list is filled before the adapter is set and never changes afterwards, so
                // each position below getCount has an entry.
                return BoardingPassFragment.getInstance(passengerIds.get(position), legId);
            }

            @Override
            public int getCount() {
                return passengerIds.size();
            }
        });
        // indexOf gives -1 when the passenger has no page or the extra is missing, and max turns
        // that into 0. For example, with pages [A, B], a request for C opens A.
        pager.setCurrentItem(Math.max(0, passengerIds.indexOf(getIntent().getStringExtra(BoardingPassFragment.INTENT_KEY_PASSENGER_ID))));
    }

    @Override
    protected String getAnalyticsViewName() {
        return "Boarding Pass";
    }

    @Override
    public String getAnalyticsPageName() {
        return "boarding_pass";
    }
}
