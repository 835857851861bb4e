/*
 * Supplies the search pages to a ViewPager. Position 0 is the flight number search, and every
 * other position is the route search. Titles are chosen the same way, so a pageCount above two
 * repeats the route page and its title. Only the current page is resumed.
 */
package com.ralriren.RalriRenAndroid.features.flighttracker.pager

import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.ralriren.RalriRenAndroid.R
import com.ralriren.RalriRenAndroid.features.flighttracker.search.FlightTrackerSearchByNumberFragment
import com.ralriren.RalriRenAndroid.features.flighttracker.search.FlightTrackerSearchByRouteFragment
import com.ralriren.RalriRenAndroid.utilities.strings.StringLookup

/** The flight tracker search's pages (written from its caller): by flight number, then by route. */
class FlightTrackerPagerAdapter(
    fragmentManager: FragmentManager,
    private val intent: Intent,
    private val pageCount: Int,
    private val stringLookup: StringLookup
) : FragmentStatePagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getCount(): Int = pageCount

    /**
     * A new page is made on each call, and the state adapter saves and restores each page's state
     * itself.
     */
    override fun getItem(position: Int): Fragment =
        if (position == 0) FlightTrackerSearchByNumberFragment() else FlightTrackerSearchByRouteFragment()

    override fun getPageTitle(position: Int): CharSequence = getTitle(position)

    /**
     * This returns a String, which getPageTitle passes on. Position 0 gets the number title, and
     * any other position gets the route title.
     */
    fun getTitle(position: Int): String =
        stringLookup.getString(if (position == 0) R.string.flight_tracker_tab_number else R.string.flight_tracker_tab_route)
}
