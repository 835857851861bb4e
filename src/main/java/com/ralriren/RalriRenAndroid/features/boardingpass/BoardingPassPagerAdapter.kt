package com.ralriren.RalriRenAndroid.features.boardingpass

import android.app.Activity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.ralriren.RalriRenAndroid.data.local.model.statictext.StaticText
import com.ralriren.RalriRenAndroid.data.local.usecase.itinerary.PassengerIdWithLegId
import com.viewpagerindicator.CirclePageIndicator

/**
 * One page per boarding pass (a passenger on a leg), in the order given; the indicator shows a
 * circle per page.
 */
class BoardingPassPagerAdapter(
    private val slidingTabs: CirclePageIndicator,
    private val passengerIds: List<PassengerIdWithLegId>,
    private val isOpenIdBoardingPass: Boolean,
    private val listStaticStrings: StaticText?,
    fragmentManager: FragmentManager,
    private val activity: Activity
) : FragmentStatePagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getCount(): Int = passengerIds.size

    override fun getItem(position: Int): Fragment =
        BoardingPassPageFragment.newInstance(passengerIds[position].passengerId, passengerIds[position].legId, isOpenIdBoardingPass)

    /** The page of [passengerId]'s pass on leg [legId], else the first page. */
    fun getPositionForPassenger(passengerId: String, legId: Int): Int =
        passengerIds.indexOfFirst { it.passengerId == passengerId && it.legId == legId }.coerceAtLeast(0)

    /** The first page of leg [legId], else the first page. */
    fun getPositionForLeg(legId: Int): Int = passengerIds.indexOfFirst { it.legId == legId }.coerceAtLeast(0)
}
