package com.ralriren.RalriRenAndroid.features.destinationguide

import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

/**
 * The guide's tabs, in the tab strip's order: the airport, then the weather. Each page gets the
 * activity's extras (the airport code and city).
 */
class DestinationGuidePagerAdapter(fragmentManager: FragmentManager, private val intent: Intent, private val tabCount: Int) :
    FragmentStatePagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getCount() = tabCount

    override fun getItem(position: Int): Fragment =
        (if (position == 0) DestinationAirportFragment() else DestinationWeatherFragment()).apply { arguments = intent.extras }
}
