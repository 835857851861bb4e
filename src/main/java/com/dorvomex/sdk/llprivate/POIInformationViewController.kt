/*
 * Fills the information section of the POI card: a title, phone, website, meeting-room capacity
 * and opening hours. Each row is hidden when its data is blank, and hours are handed to a
 * POIInformationHoursViewController built on the content item group. applyLLUITheme themes every
 * row and passes the theme to that controller, so it must run before populateWidgets reaches the
 * hours. shouldShow applies the same visibility rules to decide whether the section appears at
 * all.
 */
package com.dorvomex.sdk.llprivate

import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.dorvomex.sdk.R

internal class POIInformationViewController(parentView: View,
                                            poiContentItemViewGroup: ViewGroup,
                                            private val llViewModel: LLViewModel)
    : POIContentItemViewController(parentView, poiContentItemViewGroup) {

    /**
     * A single instance is kept for the life of this controller, so its expanded or collapsed
     * state carries over from one populateWidgets call to the next.
     */
    private val poiInformationHoursViewController = POIInformationHoursViewController(poiContentItemViewGroup)

    override fun applyLLUITheme(llUITheme: LLUITheme) {
        val llPOIInformationSectionTitleTopDivider = parentView.findViewById<View>(R.id.llPOIInformationSectionTitleTopDivider)!!
        val llPOIInformationSectionTitle = parentView.findViewById<TextView>(R.id.llPOIInformationSectionTitle)!!
        val llPOIWebSiteTopDivider = parentView.findViewById<View>(R.id.llPOIWebSiteTopDivider)!!
        val llPOIWebSite = parentView.findViewById<TextView>(R.id.llPOIWebSite)!!
        val llPOIPhoneTopDivider = parentView.findViewById<View>(R.id.llPOIPhoneTopDivider)!!
        val llPOIPhone = parentView.findViewById<TextView>(R.id.llPOIPhone)!!
        val llPOIMeetingRoomCapacityTopDivider = parentView.findViewById<View>(R.id.llPOIMeetingRoomCapacityTopDivider)!!
        val llPOIMeetingRoomCapacity = parentView.findViewById<TextView>(R.id.llPOIMeetingRoomCapacity)!!
        applyLLUIThemeToPOIInformationDivider(llUITheme, llPOIInformationSectionTitleTopDivider)
        applyLLUIThemeToPOIInformationSectionTitle(llUITheme, llPOIInformationSectionTitle)
        applyLLUIThemeToPOIInformationTextView(llUITheme, llPOIWebSiteTopDivider, llPOIWebSite)
        applyLLUIThemeToPOIInformationTextView(llUITheme, llPOIPhoneTopDivider, llPOIPhone)
        applyLLUIThemeToPOIInformationTextView(llUITheme, llPOIMeetingRoomCapacityTopDivider, llPOIMeetingRoomCapacity)
        // The hours controller stores this theme and uses it only later, when it populates.
        poiInformationHoursViewController.applyLLUITheme(llUITheme)
    }

    override fun populateWidgets(llState: LLState) {
        // Both venue and selected POI must be set in the state, or the non-null assertions throw.
        val venue = llState.venue!!
        val poi = llState.selectedPOI!!

        val llPOIInformationSectionTitle = parentView.findViewById<TextView>(R.id.llPOIInformationSectionTitle)!!
        // Venues in the "smartcampus" category get the room-info title, and all others get the
        // general title.
        llPOIInformationSectionTitle.setText(if ("smartcampus" == venue.category) R.string.ll_poi_information_section_room_info_title else R.string.ll_poi_information_section_title)

        val llPOIPhoneLayout = parentView.findViewById<ViewGroup>(R.id.llPOIPhoneLayout)!!
        val phone = poi.phone
        if (phone.isNullOrBlank()) {
            llPOIPhoneLayout.visibility = View.GONE
        } else {
            llPOIPhoneLayout.visibility = View.VISIBLE
            val llPOIPhone = parentView.findViewById<TextView>(R.id.llPOIPhone)!!
            llPOIPhone.text = phone
            // Tapping sends a phone action to the view model, which does the dialing; the view
            // only dispatches it.
            llPOIPhone.setOnClickListener(LLFaultTolerantClickListener {
                llViewModel.dispatchAction(LLAction.TapExternalActionPhoneStart(poi.phone))
            })
        }

        val llPOIWebSiteLayout = parentView.findViewById<ViewGroup>(R.id.llPOIWebSiteLayout)!!
        val website = poi.website()
        if (website.isNullOrBlank()) {
            llPOIWebSiteLayout.visibility = View.GONE
        } else {
            llPOIWebSiteLayout.visibility = View.VISIBLE
            val llPOIWebSite = parentView.findViewById<TextView>(R.id.llPOIWebSite)!!
            llPOIWebSite.setText(R.string.ll_view_website)
            // The tap dispatches the website value read during this populate, while the label
            // shows a fixed string rather than the address.
            llPOIWebSite.setOnClickListener(LLFaultTolerantClickListener {
                llViewModel.dispatchAction(LLAction.TapExternalActionWebSiteStart(website))
            })
        }

        val llPOIMeetingRoomCapacityLayout = parentView.findViewById<ViewGroup>(R.id.llPOIMeetingRoomCapacityLayout)!!
        val meetingRoomCapacity = poi.meetingRoomCapacity
        // Capacity appears only for "smartcampus" venues, so a capacity on a POI in any other
        // venue stays hidden.
        if (("smartcampus" == venue.category) && (! meetingRoomCapacity.isNullOrBlank())) {
            llPOIMeetingRoomCapacityLayout.visibility = View.VISIBLE
            val llPOIMeetingRoomCapacity = parentView.findViewById<TextView>(R.id.llPOIMeetingRoomCapacity)!!
            llPOIMeetingRoomCapacity.text = meetingRoomCapacity
        } else {
            llPOIMeetingRoomCapacityLayout.visibility = View.GONE
        }

        val llPOIContentHoursLayout = parentView.findViewById<ViewGroup>(R.id.llPOIContentHoursLayout)!!
        // The hours controller returns early when the POI has no weekly hours, so this check and
        // that one together decide whether hours appear.
        if (poi.hasHours()) {
            llPOIContentHoursLayout.visibility = View.VISIBLE
            poiInformationHoursViewController.populateWidgets(venue, poi)
        } else {
            llPOIContentHoursLayout.visibility = View.GONE
        }
    }

    /**
     * Nothing is undone here; each populateWidgets call resets every row's visibility itself.
     */
    override fun depopulateWidgets(llState: LLState) {
    }

    /**
     * True as soon as any row would be visible, checked in order: phone, website, smartcampus
     * capacity, then hours; the section is hidden only when all four are absent.
     */
    override fun shouldShow(venue: Venue, poi: POI): Boolean {
        return if (poi.phone.isNullOrBlank()) {
            if (poi.website().isNullOrBlank()) {
                val isMeetingRoomCapacity = ("smartcampus" == venue.category) && (! poi.meetingRoomCapacity.isNullOrBlank())
                if (!isMeetingRoomCapacity) {
                    poi.hasHours()
                } else {
                    true
                }
            } else {
                true
            }
        } else {
            true
        }
    }

}
