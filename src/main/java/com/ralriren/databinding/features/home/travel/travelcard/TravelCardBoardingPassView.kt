/*
 * Shows a travel card's boarding passes in a pager with a page indicator, one page per passenger.
 * The page listener and the edge-page transform are wired once in init, but only when the host is
 * HomeActivity with a home fragment. setTravelCardData fills the adapter later, and only when the
 * leg is checked in, is not interline, has boarding passes and is in a status that calls for one.
 * Observers learn the selected passenger through boardingPassPagerOnPageChangeListener, which is
 * posted when data is set and again on each page selection.
 */
package com.ralriren.databinding.features.home.travel.travelcard

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import app.ui.databinding.TravelCardBoardingPassViewBinding
import com.ralriren.RalriRenAndroid.R
import com.ralriren.RalriRenAndroid.data.local.model.itinerary.ItinerarySegment
import com.ralriren.RalriRenAndroid.data.local.model.statictext.StaticText
import com.ralriren.RalriRenAndroid.data.local.usecase.itinerary.PassengerIdWithLegId
import com.ralriren.RalriRenAndroid.features.boardingpass.BoardingPassPagerAdapter
import com.ralriren.RalriRenAndroid.features.home.HomeActivity
import com.ralriren.RalriRenAndroid.features.home.travelcard.TravelCardData
import com.ralriren.RalriRenAndroid.common.base.FragmentActivityHost
import com.ralriren.RalriRenAndroid.utils.android.extensions.dpToPx
import com.ralriren.RalriRenAndroid.common.lifecycle.events.SingleLiveEvent
import com.viewpagerindicator.CirclePageIndicator
import androidx.viewpager.widget.ViewPager
import kotlin.math.max
import kotlin.math.min

/**
 * A container layout for the travel card's boarding pass view pager.
 */
class TravelCardBoardingPassView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), FragmentActivityHost {

    private val binding: TravelCardBoardingPassViewBinding = TravelCardBoardingPassViewBinding.inflate(LayoutInflater.from(context), this, true)
    val homeErrorListener = SingleLiveEvent<Boolean>()
    val boardingPassPagerOnPageChangeListener = SingleLiveEvent<PassengerIdWithLegId?>()

    init {
        orientation = VERTICAL
        background = ColorDrawable(ContextCompat.getColor(context, R.color.theme_white_smoke))
        clipChildren = false
        clipToPadding = false

        // This runs before the property initialisers below, so passengers is set to null after it.
        // The page listener reads passengers only later, when a page is selected.
        setupPager()
    }

    private fun setupPager() {
        // The pager is only wired up when hosted by HomeActivity with a home fragment; its adapter
        // is set with the card's passengers.
        (getFragmentActivity() as? HomeActivity)?.homeFragment ?: return
        // 12dp in pixels, captured once and passed as the offset to applyPageTransform.
        val pageMargin = binding.boardingPassPager.dpToPx(12).toFloat()

        binding.boardingPassPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) { /* no-op */
            }

            override fun onPageSelected(position: Int) {
                // Posts null if no passengers are set or if position is past the end of the list.
                boardingPassPagerOnPageChangeListener.postValue(passengers?.getOrNull(position))
            }

            override fun onPageScrollStateChanged(state: Int) { /* no-op */
            }
        })

        binding.boardingPassPager.setPageTransformer(false) { page: View, position: Float ->
            applyPageTransform(pageMargin, page, position)
        }

        binding.pagerIndicator.setViewPager(binding.boardingPassPager)
    }

    private var staticText: StaticText? = null
    private var legId: Int? = null
    private var passengers: List<PassengerIdWithLegId>? = null

    override fun getFragmentActivity() = context as? FragmentActivity?

    /**
     * Sets travel card data for the view
     */
    fun setTravelCardData(travelCardData: TravelCardData?) {
        val homeActivity = getFragmentActivity() is HomeActivity

        // Any failed condition returns before the pager is touched, so whatever an earlier call
        // set up stays shown.
        if (!homeActivity || travelCardData == null ||
            travelCardData.firstLeg()?.isInterline == true ||
            travelCardData.leg?.isInterline == true ||
            travelCardData.leg?.hasBoardingPasses() != true ||
            travelCardData.checkInState != ItinerarySegment.CheckInState.CheckedIn || !needsBoardingPass(travelCardData)
        ) {
            return
        }

        staticText = travelCardData.staticStrings
        legId = travelCardData.leg?.itineraryLeg?.id
        // The return inside also leaves the whole method. Without a home fragment the padding is
        // still applied, but passengers is not assigned.
        passengers = travelCardData.passengers?.also {
            val padding = binding.boardingPassPager.dpToPx(12)

            // One passenger gets 12dp on each side; more than one gets 24dp on the right, for
            // example 36px and 72px at 3x density.
            if (it.size == 1) {
                binding.boardingPassPager.setPadding(padding, 0, padding, 0)
            } else {
                binding.boardingPassPager.setPadding(padding, 0, padding * 2, 0)
            }
            // The pager's adapter holds one page per passenger on the card's leg.
            val homeFragment = (getFragmentActivity() as HomeActivity).homeFragment ?: return
            binding.boardingPassPager.adapter = BoardingPassPagerAdapter(binding.pagerIndicator, it, false, staticText, homeFragment.childFragmentManager, homeFragment.requireActivity())

            // Announces the first passenger right away so observers have a selection before any
            // swipe; this is null when the list is empty.
            val currentPassengerIdWithLeg = it.getOrNull(0)
            boardingPassPagerOnPageChangeListener.postValue(currentPassengerIdWithLeg)

            binding.pagerIndicator.visibility = View.VISIBLE
        }
    }

    /**
     * True if any one of the six status checks is true; a null card gives false.
     */
    private fun needsBoardingPass(travelCardData: TravelCardData?): Boolean {
        return travelCardData?.isCheckInOpen() == true || travelCardData?.isBoardingPassReady() == true ||
                travelCardData?.isFlightBoarding() == true || travelCardData?.isDeparted() == true ||
                travelCardData?.isCancelled() == true || travelCardData?.isArrived() == true
    }

    companion object {
        /**
         * Clamps position to -1..1 and moves only pages tagged as last or second to last; all
         * other pages are left as they are. With an offset of 36px, the last page shifts -36 at
         * pos 1, stays put at 0.5 and shifts +36 at 0. The second-to-last page shifts +72 at pos
         * -1 and +36 at -0.5. Neither moves on its other side.
         */
        private fun applyPageTransform(offset: Float, page: View, position: Float) {
            var pos = position
            pos = when {
                pos < 0f -> max(pos, -1f)
                pos > 0f -> min(pos, 1f)
                else -> 0f
            }

            val isSecondToLast = page.getTag(R.id.is_second_to_last) as? Boolean
            val isLast = page.getTag(R.id.is_last) as? Boolean
            if (isSecondToLast == true || isLast == true) {
                if (isLast == true) {
                    page.translationX = when {
                        pos < 0f -> 0f
                        pos >= 0f -> (pos - 0.5f) * 2f * offset * -1
                        else -> 0f
                    }
                } else {
                    page.translationX = when {
                        pos < 0f -> pos * (offset * 2) * -1
                        pos >= 0f -> 0f
                        else -> 0f
                    }
                }
            }
        }
    }

}
