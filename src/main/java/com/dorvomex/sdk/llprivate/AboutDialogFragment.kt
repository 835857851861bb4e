/*
 * Shows a dialog of version and install details, driven by flags in a view model shared with the
 * parent fragment. The view is inflated, its views looked up and wired once, and then it is
 * hidden. The observers set up in initUIObservers react to the show, hide and theme flags by
 * changing the view and then dispatching the matching finish action. Show and hide switch view
 * visibility rather than dismissing the dialog, and the OK button only dispatches a hide start.
 */
package com.dorvomex.sdk.llprivate

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import com.dorvomex.sdk.R

internal class AboutDialogFragment : DialogFragment(), LLUIObserver {

    /**
     * Scoped to the parent fragment so the dialog sees the same state and actions as its parent;
     * requireParentFragment throws if this dialog has no parent fragment.
     */
    private val llViewModel: LLViewModel by viewModels(ownerProducer = { requireParentFragment() })

    private lateinit var llAboutDialogFragmentContainerLayout:View
    private lateinit var llAboutTitleTextView:TextView
    private lateinit var llAboutLocalVersionNumberTextView:TextView
    private lateinit var llAboutServerVersionNumberTextView:TextView
    private lateinit var llAboutFormatVersionNumberTextView:TextView
    private lateinit var llAboutLocusMapsAndroidSDKVersionTextView:TextView
    private lateinit var llAboutInstallIDTextView:TextView
    private lateinit var llAboutOkButton: Button

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.ll_about_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // initIDs must run before initEventHandlers, since the click listener is set on
        // llAboutOkButton, a lateinit that throws if read before it is assigned.
        LLFaultTolerantLambda {
            super.onViewCreated(view, savedInstanceState)
            initDialogProperties(getDialog())
            initIDs()
            initEventHandlers()
            // The dialog stays hidden until a show action arrives
            requireView().visibility = View.GONE
        }
    }

    private fun initIDs() {
        // Each lookup ends in !!, so a layout lacking any of these ids fails at setup instead of
        // on first use.
        llAboutDialogFragmentContainerLayout = requireView().findViewById<View>(R.id.llAboutDialogFragmentContainerLayout)!!
        llAboutTitleTextView = requireView().findViewById<TextView>(R.id.llAboutTitleTextView)!!
        llAboutLocalVersionNumberTextView = requireView().findViewById<TextView>(R.id.llAboutLocalVersionNumberTextView)!!
        llAboutServerVersionNumberTextView = requireView().findViewById<TextView>(R.id.llAboutServerVersionNumberTextView)!!
        llAboutFormatVersionNumberTextView = requireView().findViewById<TextView>(R.id.llAboutFormatVersionNumberTextView)!!
        llAboutLocusMapsAndroidSDKVersionTextView = requireView().findViewById<TextView>(R.id.llAboutLocusMapsAndroidSDKVersionTextView)!!
        llAboutInstallIDTextView = requireView().findViewById<TextView>(R.id.llAboutInstallIDTextView)!!
        llAboutOkButton = requireView().findViewById<Button>(R.id.llAboutOkButton)!!
    }

    private fun initEventHandlers() {
        // OK does not hide the view itself; the hide flag observer does that once the start action
        // sets it.
        llAboutOkButton.setOnClickListener(LLFaultTolerantClickListener{
            llViewModel.dispatchAction(LLAction.HideAboutDialogStart)
        })
    }

    private fun populate() {
        val resources = llConfig().requireApplicationContext().resources
        // Both !! assume a venue is loaded by the time the show flag fires; otherwise populate
        // throws.
        val venue = llViewModel.llState.value!!.venue!!
        val assetVersion = venue.assetVersion
        llAboutLocalVersionNumberTextView.text = resources.getString(R.string.ll_about_local_version_number, assetVersion)
        llAboutServerVersionNumberTextView.text = resources.getString(R.string.ll_about_server_version_number, llViewModel.llState.value!!.assetVersionToDownload)
        llAboutFormatVersionNumberTextView.text = resources.getString(R.string.ll_about_format_version_number, LL_ASSET_FORMAT_VERSION)
        // The version name and version code fill two placeholders in one string resource.
        llAboutLocusMapsAndroidSDKVersionTextView.text = resources.getString(R.string.ll_about_locusmaps_android_sdk_version_number, getLocusMapsAndroidSDKVersionName(), getLocusMapsAndroidSDKVersionCode())
        llAboutInstallIDTextView.text = resources.getString(R.string.ll_about_install_id, getInstallID())
    }

    /**
     * Uses viewLifecycleOwner and requireView, so it must run after the view exists. Each observer
     * is attached to a LiveData read from the state object current at this call, not to later
     * replacements of llState.value.
     */
    override fun initUIObservers() {
        llViewModel.llState.value!!.isShowAboutDialogInProgress.observe(viewLifecycleOwner, LLFaultTolerantObserver { isShowAboutDialogInProgress ->
            if (isShowAboutDialogInProgress) {
                // Text is filled before the view turns visible, so stale values are never shown.
                populate()
                requireView().visibility = View.VISIBLE
                llViewModel.dispatchAction(LLAction.ShowAboutDialogFinish)
            }
        })
        llViewModel.llState.value!!.isHideAboutDialogInProgress.observe(viewLifecycleOwner, LLFaultTolerantObserver { isHideAboutDialogInProgress ->
            if (isHideAboutDialogInProgress) {
                requireView().visibility = View.GONE
                llViewModel.dispatchAction(LLAction.HideAboutDialogFinish)
            }
        })
        llViewModel.llState.value!!.isApplyLLUIThemeToAboutDialogFragmentInProgress.observe(viewLifecycleOwner, LLFaultTolerantObserver { isApplyLLUIThemeToAboutDialogFragmentInProgress ->
            if (isApplyLLUIThemeToAboutDialogFragmentInProgress) {
                // Theme is applied before the finish action is dispatched, matching the show and
                // hide order.
                applyLLUITheme()
                llViewModel.dispatchAction(LLAction.ApplyLLUIThemeToAboutDialogFragmentFinish)
            }
        })
    }

    private fun applyLLUITheme() {
        // Requires a theme in state; a null llUITheme throws here.
        val llUITheme = llViewModel.llState.value!!.llUITheme!!
        applyLLUIThemeToViewBackgroundColorFilter(llUITheme.globalBackground, llAboutDialogFragmentContainerLayout)
        applyLLUIThemeToTextView(llUITheme.h1Regular, llUITheme.globalPrimaryText, llAboutTitleTextView)
        applyLLUIThemeToTextView(llUITheme.h3Regular, llUITheme.globalPrimaryText, llAboutLocalVersionNumberTextView)
        applyLLUIThemeToTextView(llUITheme.h3Regular, llUITheme.globalPrimaryText, llAboutServerVersionNumberTextView)
        applyLLUIThemeToTextView(llUITheme.h3Regular, llUITheme.globalPrimaryText, llAboutFormatVersionNumberTextView)
        applyLLUIThemeToTextView(llUITheme.h3Regular, llUITheme.globalPrimaryText, llAboutLocusMapsAndroidSDKVersionTextView)
        applyLLUIThemeToTextView(llUITheme.h3Regular, llUITheme.globalPrimaryText, llAboutInstallIDTextView)
        // The button gets both a rounded background from the normal and hover colours and, below,
        // its text style.
        applyLLUIThemeToRoundedView(llUITheme.globalPrimaryButton, llUITheme.globalPrimaryButtonHover, llAboutOkButton)
        applyLLUIThemeToTextView(llUITheme.h2Medium, llUITheme.globalPrimaryButtonText, llAboutOkButton)
    }
}
