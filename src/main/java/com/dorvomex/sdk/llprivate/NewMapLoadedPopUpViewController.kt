/*
 * Runs a pop-up view inside the fragment's layout: it looks up the pop-up and its map icon, text
 * and close icon, makes the close icon hide the pop-up, colours all four from the theme, and
 * switches the pop-up between visible and gone. initViewIDs must run first, because every other
 * method reads the lateinit fields it sets and would throw UninitializedPropertyAccessException
 * before then. The host can attach its own click handler to the whole pop-up, separate from the
 * close icon.
 */
package com.dorvomex.sdk.llprivate

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.dorvomex.sdk.R
import com.dorvomex.sdk.llpublic.LLLocusMapsFragment

internal class NewMapLoadedPopUpViewController(private val llLocusMapsFragment: LLLocusMapsFragment) {

    private lateinit var llNewMapLoadedPopUp: View
    private lateinit var llNewMapLoadedMapImageView: ImageView
    private lateinit var llNewMapLoadedTextVew: TextView
    private lateinit var llNewMapLoadedCloseImageView: ImageView

    fun initViewIDs() {
        val llNewMapLoadedPopUpId = R.id.llNewMapLoadedPopUp
        // requireView() throws if the fragment's view is not created yet. The !! makes a missing
        // id fail here during setup.
        llNewMapLoadedPopUp = llLocusMapsFragment.requireView().findViewById<View>(llNewMapLoadedPopUpId)!!

        val llNewMapLoadedMapImageViewId = R.id.llNewMapLoadedMapImageView
        llNewMapLoadedMapImageView = llLocusMapsFragment.requireView().findViewById<ImageView>(llNewMapLoadedMapImageViewId)!!

        val llNewMapLoadedTextVewId = R.id.llNewMapLoadedTextVew
        llNewMapLoadedTextVew = llLocusMapsFragment.requireView().findViewById<TextView>(llNewMapLoadedTextVewId)!!

        val llNewMapLoadedCloseImageViewId = R.id.llNewMapLoadedCloseImageView
        llNewMapLoadedCloseImageView = llLocusMapsFragment.requireView().findViewById<ImageView>(llNewMapLoadedCloseImageViewId)!!
    }

    fun init() {
        // The close icon has its own listener, so it takes the tap and the pop-up's listener does
        // not also fire.
        llNewMapLoadedCloseImageView.setOnClickListener(LLFaultTolerantClickListener { hideNewMapLoadedPopUp() })
    }

    fun applyLLUITheme(llUITheme: LLUITheme) {
        applyLLUIThemeToViewBackgroundColor(
            llUITheme.statusSuccessBackground,
            llNewMapLoadedPopUp
        )
        // The icons and the text all use globalPrimaryButtonText, so the foreground keeps one
        // colour on the success background.
        applyLLUIThemeToImageView(llUITheme.globalPrimaryButtonText, llNewMapLoadedMapImageView)
        applyLLUIThemeToTextView(
            llUITheme.h4Medium,
            llUITheme.globalPrimaryButtonText,
            llNewMapLoadedTextVew
        )
        applyLLUIThemeToImageView(llUITheme.globalPrimaryButtonText, llNewMapLoadedCloseImageView)
    }

    fun setNewMapLoadedPopUpClickListener(newMapLoadedPopUpClickListener: LLFaultTolerantClickListener) {
        // A View holds a single OnClickListener, so calling this again replaces the earlier
        // handler.
        llNewMapLoadedPopUp.setOnClickListener(newMapLoadedPopUpClickListener)
    }

    fun showNewMapLoadedPopUp() {
        llNewMapLoadedPopUp.visibility = View.VISIBLE
    }

    fun hideNewMapLoadedPopUp() {
        // GONE rather than INVISIBLE, so the hidden pop-up takes no layout space.
        llNewMapLoadedPopUp.visibility = View.GONE
    }
}
