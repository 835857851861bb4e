/*
 * Shows a "no route found" dialog that starts hidden. It shows, hides and themes itself when flags
 * in a view model shared with its parent fragment turn true. onViewCreated looks up the views,
 * wires the click handlers and hides the root view. The observers in initUIObservers react to
 * three in-progress flags: each one does its work, then dispatches the matching Finish action.
 * Taps only dispatch close actions, and the view is hidden later by the hide observer.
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

class NavigationNoRouteFoundDialogFragment :
    DialogFragment(),
    LLUIObserver {

    private lateinit var llNavigationNoRouteFoundDialogContent: View
    private lateinit var llNavigationNoRouteFoundTitleTextView: TextView
    private lateinit var llNavigationNoRouteFoundSubtitleTextView: TextView
    private lateinit var llNavigationNoRouteFoundButton: Button

    /**
     * Scoped to the parent fragment, so this dialog shares state and actions with the parent;
     * requireParentFragment throws if there is no parent fragment.
     */
    private val llViewModel: LLViewModel by viewModels(
        ownerProducer = { requireParentFragment() }
    )

    /**
     * Only the start action is sent on close; the hide itself happens when the view model raises
     * the hide flag.
     */
    private val fragmentCloseActions = listOf(LLAction.HideNavigationNoRouteFoundDialogStart)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return inflater.inflate(R.layout.ll_navigation_no_route_found_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        LLFaultTolerantLambda {
            super.onViewCreated(view, savedInstanceState)

            initDialogProperties(dialog)

            // Must run before initEventHandlers and before any theme pass, since both read these
            // lateinit views and would throw if they were unset.
            initIDs()

            initEventHandlers()

            // Starts hidden, so only a true show flag makes the dialog visible.
            requireView().visibility = View.GONE
        }
    }

    private fun initIDs() {
        // The !! makes a missing id in the layout fail here rather than at first use.
        llNavigationNoRouteFoundDialogContent =
            requireView().findViewById<View>(R.id.llNavigationNoRouteFoundDialogContent)!!

        llNavigationNoRouteFoundTitleTextView =
            requireView().findViewById<TextView>(R.id.llNavigationNoRouteFoundTitleTextView)!!

        llNavigationNoRouteFoundSubtitleTextView =
            requireView().findViewById<TextView>(R.id.llNavigationNoRouteFoundSubtitleTextView)!!

        llNavigationNoRouteFoundButton =
            requireView().findViewById<Button>(R.id.llNavigationNoRouteFoundButton)!!
    }

    override fun initUIObservers() {
        // llState.value must already be set or this throws; observing with viewLifecycleOwner
        // stops delivery once this view is destroyed.
        llViewModel.llState.value!!.isApplyLLUIThemeToNavigationNoRouteFoundDialogFragmentInProgress.observe(
            // Lifecycle of this fragment, not parent fragment, and not activity
            viewLifecycleOwner,
            LLFaultTolerantObserver { isInProgress: Boolean ->
                if (isInProgress) {
                    applyLLUITheme()
                    // Finish is sent only after the theme is applied, so each true value gives one
                    // theming pass.
                    llViewModel.dispatchAction(LLAction.ApplyLLUIThemeToNavigationNoRouteFoundDialogFragmentFinish)
                }
            }
        )
        llViewModel.llState.value!!.isShowNavigationNoRouteFoundDialogInProgress.observe(
            viewLifecycleOwner,
            LLFaultTolerantObserver { isInProgress: Boolean ->
                if (isInProgress) {
                    requireView().visibility = View.VISIBLE
                    llViewModel.dispatchAction(LLAction.ShowNavigationNoRouteFoundDialogFinish)
                }
            }
        )
        llViewModel.llState.value!!.isHideNavigationNoRouteFoundDialogInProgress.observe(
            viewLifecycleOwner,
            LLFaultTolerantObserver { isInProgress: Boolean ->
                if (isInProgress) {
                    requireView().visibility = View.GONE
                    llViewModel.dispatchAction(LLAction.HideNavigationNoRouteFoundDialogFinish)
                }
            }
        )
    }

    private fun applyLLUITheme() {
        // llUITheme must be non-null whenever the apply flag turns true.
        with(llViewModel.llState.value!!.llUITheme!!) {
            applyLLUIThemeToViewBackgroundColorFilter(
                globalBackground,
                llNavigationNoRouteFoundDialogContent
            )
            applyLLUIThemeToTextView(
                h1Medium,
                globalPrimaryText,
                llNavigationNoRouteFoundTitleTextView
            )
            applyLLUIThemeToTextView(
                h3Regular,
                globalPrimaryText,
                llNavigationNoRouteFoundSubtitleTextView
            )
            applyLLUIThemeToRoundedView(
                globalPrimaryButton,
                llNavigationNoRouteFoundButton
            )
            // The button is styled twice, first as a rounded background and then as its text.
            applyLLUIThemeToTextView(
                h2Medium,
                globalPrimaryButtonText,
                llNavigationNoRouteFoundButton
            )
        }
    }

    private fun initEventHandlers() {
        llNavigationNoRouteFoundButton.setOnClickListener(LLFaultTolerantClickListener {
            closeDialogFragment()
        })
        // A tap anywhere on the root view closes the dialog, the same as the button.
        requireView().setOnClickListener {
            closeDialogFragment()
        }
    }

    private fun closeDialogFragment() {
        llViewModel.dispatchMultipleActions(fragmentCloseActions)
    }
}
