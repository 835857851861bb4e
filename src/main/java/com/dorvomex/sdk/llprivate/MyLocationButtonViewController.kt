/*
 * Drives the my-location button inside the LLLocusMapsFragment's view by finding the button layout
 * and its four images, theming them, attaching a click listener and switching which state image
 * shows. initViewIDs must run once the fragment's view exists and before any other method, since
 * every other method reads lateinit fields and would throw otherwise. The three state images are
 * mutually exclusive: each state setter makes exactly one visible and hides the other two, while
 * the background image is never toggled.
 */
package com.dorvomex.sdk.llprivate

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.dorvomex.sdk.R
import com.dorvomex.sdk.llpublic.LLLocusMapsFragment

internal class MyLocationButtonViewController(private val llLocusMapsFragment: LLLocusMapsFragment) {

    private lateinit var llMyLocationButtonLayout: ViewGroup
    private lateinit var llMyLocationBackgroundImageView: ImageView
    private lateinit var llMyLocationInViewImageView: ImageView
    private lateinit var llMyLocationNotInViewImageView: ImageView
    private lateinit var llMyLocationDisabledImageView: ImageView

    fun applyLLUITheme(llUITheme: LLUITheme) {

        applyLLUIThemeToImageView(llUITheme.globalBackground, llMyLocationBackgroundImageView)

        // Only the in-view image gets the normal and hover selector; the not-in-view and disabled
        // images keep whatever the layout gives them.
        applyLLUIThemeSelectorToImageView(llUITheme.myLocationPrimaryButton, llUITheme.myLocationPrimaryButtonHover, llMyLocationInViewImageView)
    }

    fun hideMyLocationButton() {
        llMyLocationButtonLayout.visibility = View.GONE
    }

    fun initViewIDs() {
        // requireView throws if the fragment has no view yet, and the !! makes a missing ID fail
        // here instead of at first use.
        llMyLocationButtonLayout = llLocusMapsFragment.requireView().findViewById<ViewGroup>(R.id.llMyLocationButtonLayout)!!
        llMyLocationBackgroundImageView = llLocusMapsFragment.requireView().findViewById<ImageView>(R.id.llMyLocationBackgroundImageView)!!
        llMyLocationInViewImageView = llLocusMapsFragment.requireView().findViewById<ImageView>(R.id.llMyLocationInViewImageView)!!
        llMyLocationNotInViewImageView = llLocusMapsFragment.requireView().findViewById<ImageView>(R.id.llMyLocationNotInViewImageView)!!
        llMyLocationDisabledImageView = llLocusMapsFragment.requireView().findViewById<ImageView>(R.id.llMyLocationDisabledImageView)!!
    }

    fun setMyLocationClickListener(myLocationClickListener: LLFaultTolerantClickListener) {
        llMyLocationButtonLayout.setOnClickListener(myLocationClickListener)
    }

    fun setMyLocationDisabled() {
        llMyLocationInViewImageView.visibility = View.GONE
        llMyLocationNotInViewImageView.visibility = View.GONE
        llMyLocationDisabledImageView.visibility = View.VISIBLE
    }

    fun setMyLocationInView() {
        llMyLocationInViewImageView.visibility = View.VISIBLE
        llMyLocationNotInViewImageView.visibility = View.GONE
        llMyLocationDisabledImageView.visibility = View.GONE
    }

    fun setMyLocationNotInView() {
        llMyLocationInViewImageView.visibility = View.GONE
        llMyLocationNotInViewImageView.visibility = View.VISIBLE
        llMyLocationDisabledImageView.visibility = View.GONE
    }

    /**
     * Follow-me on shows the in-view image and off shows the not-in-view image; the disabled image
     * is never chosen by this method.
     */
    fun setMyLocationStateBasedOnFollowMeMode(followMeMode: Boolean) {
        if(followMeMode) {
            setMyLocationInView()
        } else {
            setMyLocationNotInView()
        }
    }

    fun showMyLocationButton() {
        llMyLocationButtonLayout.visibility = View.VISIBLE
    }
}
