/*
 * Vertical layout that shows a horizontally paged list of boarding passes for a travel card.
 * During construction it connects the pager to the current fragment of HomeActivity, with an empty
 * adapter, a page transformer and a page indicator. setTravelCardData later fills the adapter, but
 * only when a set of check-in and timing conditions all hold. Adapter errors are posted as true to
 * homeErrorListener.
 */
package com.ralriren.android.features.home.travel.travelcard

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

import com.ralriren.android.data.dao.model.FullLeg
import com.ralriren.android.data.local.model.itinerary.ItinerarySegment
import com.ralriren.android.data.local.model.statictext.StaticText
import com.ralriren.android.features.boardingpass.BoardingPassAdapter
import com.ralriren.android.features.home.HomeActivity

import da.BoardingPassIds

import fa.TravelCardBoardingPassBinding

import kc.TravelCardData

import kd.ContextUtils
import kd.DimensionUtils

import kotlin.math.max
import kotlin.math.min

import nd.SingleLiveEvent

import ve.ColorResources

class TravelCardBoardingPassView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val binding: TravelCardBoardingPassBinding =
        TravelCardBoardingPassBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Gets true through postValue each time the boarding pass adapter reports an error.
     */
    val homeErrorListener: SingleLiveEvent<Boolean> = SingleLiveEvent()

    private var itineraryLegId: Int? = null
    private var legs: List<FullLeg>? = null
    /**
     * Still null when setupPager runs from init, so the adapter starts with null text. The real
     * text arrives through update() in setTravelCardData.
     */
    private var staticText: StaticText? = null

    init {
        orientation = VERTICAL
        setBackground(ColorDrawable(ContextCompat.getColor(context, ColorResources.core_resources_theme_home_mbp_background)))
        // Turns off clipping so that translated pages and pages peeking at the edges are not cut
        // off at this layout's bounds.
        clipChildren = false
        clipToPadding = false
        setupPager()
    }

    private fun setupPager() {
        // If the context does not unwrap to HomeActivity, or there is no current fragment, the
        // pager gets no adapter, transformer or indicator link.
        val fragment = (getContext().let(ContextUtils::unwrap) as? HomeActivity)?.currentFragment() ?: return

        // A 12 dp margin as a float. It only scales the translations done by the page transformer.
        val pagerPageMargin = DimensionUtils.dpToPx(binding.boardingPassPager, 12).toFloat()

        (binding.boardingPassPager.getChildAt(0) as RecyclerView).setOverScrollMode(View.OVER_SCROLL_NEVER)
        // The line above turns off overscroll on child 0, the pager's internal RecyclerView. This
        // line keeps up to 7 pages on each side of the current page alive.
        binding.boardingPassPager.setOffscreenPageLimit(7)

        // Pages are built with the current fragment's child fragment manager and lifecycle, so
        // they are tied to that fragment. The list starts empty and is filled by update().
        binding.boardingPassPager.setAdapter(
            BoardingPassAdapter(
                mutableListOf(),
                staticText,
                true,
                fragment.childFragmentManager,
                fragment.lifecycle,
                { homeErrorListener.postValue(true) }
            )
        )

        binding.boardingPassPager.setPageTransformer(
            getPageTransformer(
                pagerPageMargin
            )
        )

        // The indicator follows the pager's pages. setTravelCardData makes it visible only after
        // passes have been loaded.
        binding.pageIndicator.setViewPager(binding.boardingPassPager)
    }

    fun setTravelCardData(travelCardData: TravelCardData?) {
        val activity = getContext().let(ContextUtils::unwrap) as? HomeActivity

        // Returns early, leaving any passes already shown in place, unless every condition holds.
        // The host must be HomeActivity, neither the segment's first leg nor the current leg may
        // be interline, the leg must have boarding passes, the state must be CheckedIn, and
        // isBoardingPassAvailable must be true. Null data fails the hasBoardingPasses check, which
        // allows the non-null calls that follow.
        if (activity == null || (travelCardData?.segment()
                ?.firstLeg()?.isInterline() == true) || (travelCardData?.leg()
                ?.isInterline() == true) || travelCardData?.leg()
                ?.hasBoardingPasses() != true || travelCardData.checkInState() != ItinerarySegment.CheckInState.CheckedIn || !isBoardingPassAvailable(travelCardData)
        ) {
            return
        }

        staticText = travelCardData.staticText()

        itineraryLegId = travelCardData.leg()?.itineraryLeg?.id
        val list = travelCardData.boardingPassLegs()
        legs = list
        // A null list still overwrites legs but leaves the pager, adapter and indicator unchanged.
        // The adapter update that follows is skipped if setupPager never attached an adapter.
        if (list == null) return

        // A single pass gets equal side padding, which centres it. With more passes the right
        // padding is doubled so the next page can show. For example, if 12 dp converts to 24 px,
        // the padding is 24/24 for one pass and 24/48 otherwise.
        val pagerPageMargin = DimensionUtils.dpToPx(binding.boardingPassPager, 12)

        if (list.size == 1) {
            binding.boardingPassPager.setPadding(pagerPageMargin, 0, pagerPageMargin, 0)
        } else {
            binding.boardingPassPager.setPadding(pagerPageMargin, 0, pagerPageMargin * 2, 0)
        }

        (binding.boardingPassPager.adapter as? BoardingPassAdapter)?.update(list, staticText)

        binding.pageIndicator.setVisibility(View.VISIBLE)
    }

    /**
     * True when any of the six timing states holds; null data gives false.
     */
    private fun isBoardingPassAvailable(travelCardData: TravelCardData?): Boolean {
        return (travelCardData?.isCheckInWindow() == true || travelCardData?.isPreBoarding() == true || travelCardData?.isBoarding() == true || travelCardData?.isFinalBoarding() == true || travelCardData?.isGateClosed() == true || travelCardData?.isDelayed() == true)
    }

    companion object {

        /**
         * Clamps position into an offset between -1 and 1 and moves only the pages whose container
         * is tagged as last or second to last. Take a 24 px margin. For the last page, offsets 0,
         * 0.5 and 1 give translations of +24, 0 and -24 px; a negative offset gives 0. For the
         * second-to-last page, offsets -0.5 and -1 give +24 and +48 px; offsets of 0 or more give
         * 0.
         */
        private fun getPageTransformer(
            pagerPageMargin: Float
        ): ViewPager2.PageTransformer? {
            return ViewPager2.PageTransformer { page: View, position: Float ->
                val offset = when {
                    position < 0 -> max(position, -1f) // range of [-1.0, 0.0]
                    position > 0 -> min(position, 1f) // range of [0.0, 1.0]
                    else -> 0f
                }

                val boardingPassContainer =
                    page.findViewById<View>(BoardingPassIds.boarding_pass_container)
                // Roles come from tags on the page's boarding pass container. A page without the
                // container or tags is never translated.
                val isSecondToLast =
                    boardingPassContainer?.getTag(BoardingPassIds.is_second_to_last) as? Boolean
                val isLast = boardingPassContainer?.getTag(BoardingPassIds.is_last) as? Boolean

                // Only the last two pages are translated.
                if (isSecondToLast == true || isLast == true) {
                    if (isLast == true) {
                        page.translationX =
                            if (offset >= 0) (offset - 0.5f) * 2 * pagerPageMargin * -1 else 0f
                    } else {
                        page.translationX =
                            if (offset < 0) offset * (2 * pagerPageMargin) * -1 else 0f
                    }
                }
            }
        }
    }
}
