package com.ralriren.RalriRenAndroid.features.booking.adapter

import android.content.Intent
import android.util.SparseArray
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.ralriren.RalriRenAndroid.features.booking.fragments.FlightSearchFragment
import com.ralriren.RalriRenAndroid.features.booking.fragments.RecentSearchFragment

/**
 * The book-a-flight pages (written from its caller): round trip, one way, then the recent
 * searches; the search pages start from the screen's intent (a deep link's airports and dates).
 * Only the page shown is resumed.
 */
class BookFlightPagerAdapter(
    private val fragmentManager: FragmentManager,
    private val intent: Intent,
    private val pageCount: Int
) : FragmentStatePagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    private val registeredFragments = SparseArray<Fragment>()

    override fun getCount(): Int = pageCount

    override fun getItem(position: Int): Fragment = when (position) {
        0 -> FlightSearchFragment.newInstance(true, intent.extras)
        1 -> FlightSearchFragment.newInstance(false, intent.extras)
        else -> RecentSearchFragment()
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any =
        (super.instantiateItem(container, position) as Fragment).also { registeredFragments.put(position, it) }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        registeredFragments.remove(position)
        super.destroyItem(container, position, `object`)
    }

    /** The page's fragment while the pager holds it, else null. */
    fun getRegisteredFragment(position: Int): Fragment? = registeredFragments.get(position)

    fun getPagerFragmentManager(): FragmentManager = fragmentManager
}
