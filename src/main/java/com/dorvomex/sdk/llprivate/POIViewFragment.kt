/*
 * Shows details of the selected point of interest in a bottom sheet, driven by flags in a view
 * model shared with the parent fragment. At view creation it finds its child views, sets up the
 * bottom sheet and builds an ordered list of content-item controllers. The observers in
 * initUIObservers watch the state's in-progress flags, do the matching UI work (theme, show, hide,
 * populate, half-expand) and then dispatch the paired finish action. Populating walks every
 * controller, shows and fills those that apply to the current venue and POI, and then sets the
 * peek height. Direction requests and POI changes become lists of actions that are dispatched
 * together.
 */
package com.dorvomex.sdk.llprivate

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.dorvomex.sdk.R

/**
 * As an LLUIObserver, initUIObservers must run only after onViewCreated, because the observers use
 * viewLifecycleOwner, requireView() and the lateinit poiBottomSheetBehavior.
 */
internal class POIViewFragment: Fragment(), LLUIObserver {

    // MARK: lateinit view IDs
    private lateinit var llBottomSheetHeaderTopRimBackgroundDropShadow: View
    private lateinit var llBottomSheetHeaderSelectorCloseControl: ImageView
    private lateinit var llBottomSheetHeaderTopRimBackground: View
    private lateinit var llPOIViewHeaderBackground: View
    private lateinit var llPOIViewHeader: ViewGroup
    private lateinit var llPOIViewContent: View
    private lateinit var llPOIOpenClosedStatus: ViewGroup
    private lateinit var llPOILocationDetails: ViewGroup
    private lateinit var llPOIGetDirectionsButton: ViewGroup
    private lateinit var llPOIImagesLayout: ViewGroup
    private lateinit var llPOIOtherSecurityLanesLayout: ViewGroup
    private lateinit var llPOIExtraButtonsLayout: ViewGroup
    private lateinit var llPOIDescriptionLayout: ViewGroup
    private lateinit var llPOITagsLayout: ViewGroup
    private lateinit var llPOIInformationLayout: ViewGroup
    private lateinit var llPOIAmenitiesLayout: ViewGroup

    /**
     * Public and lateinit, so any read before initBottomSheet runs throws
     * UninitializedPropertyAccessException.
     */
    lateinit var poiBottomSheetBehavior: BottomSheetBehavior<View>

    // The view model is shared with the parent fragment
    val llViewModel: LLViewModel by viewModels({ requireParentFragment() })

    // MARK: - POIContentItemViewControllers
    private val poiContentItemViewControllers = ArrayList<POIContentItemViewController>()

    // MARK: convenience getters
    private fun llState() = llViewModel.llState.value!!

    // MARK: startup
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.ll_poi_view_coordinator, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) { LLFaultTolerantLambda {
        super.onViewCreated(view, savedInstanceState)

        // Must come before initBottomSheet and the controller list, since both use the lateinit
        // view fields set here.
        initViewIDs()

        // Start hidden
        view.visibility = View.GONE

        initBottomSheet()


        // Clearing first means a recreated view does not keep controllers bound to an earlier view
        // hierarchy; the order of the adds below is the order populate() visits them.
        poiContentItemViewControllers.clear()
        poiContentItemViewControllers.add(POIHeaderViewController(view, llPOIViewHeader, this))
        poiContentItemViewControllers.add(POIOpenClosedStatusViewController(view, llPOIOpenClosedStatus))
        poiContentItemViewControllers.add(POILocationDetailsViewController(view, llPOILocationDetails))
        poiContentItemViewControllers.add(POIGetDirectionsButtonViewController(view, llPOIGetDirectionsButton, this))
        poiContentItemViewControllers.add(POIImagesViewController(view, llPOIImagesLayout))
        poiContentItemViewControllers.add(POIOtherSecurityLanesViewController(view, llPOIOtherSecurityLanesLayout, this))
        poiContentItemViewControllers.add(POIExtraButtonsViewController(view, llPOIExtraButtonsLayout, this))
        poiContentItemViewControllers.add(POIDescriptionViewController(view, llPOIDescriptionLayout))
        poiContentItemViewControllers.add(POITagsViewController(view, llPOITagsLayout, this))
        // Unlike the others, this controller gets the shared view model rather than the fragment.
        poiContentItemViewControllers.add(POIInformationViewController(view, llPOIInformationLayout, llViewModel))
        poiContentItemViewControllers.add(POIAmenitiesViewController(view, llPOIAmenitiesLayout))
    }}

    override fun initUIObservers() {
        // Each observer acts only when its flag is true, and it dispatches the finish action only
        // after the UI work, so a finish is never sent before the work is done.
        llState().isApplyLLUIThemeToPOIViewFragmentInProgress.observe(viewLifecycleOwner, LLFaultTolerantObserver {
            if (it) {
                applyLLUITheme()
                llViewModel.dispatchAction(LLAction.ApplyLLUIThemeToPOIViewFragmentFinish)
            }
        })
        llState().isShowPOIViewInProgress.observe(viewLifecycleOwner, LLFaultTolerantObserver {
            if (it) {
                // The view is made visible before the state is marked as displayed, so the
                // bottom-sheet callback's isPOIViewDisplayed check only sees true while the view
                // can be shown.
                requireView().visibility = View.VISIBLE
                llViewModel.dispatchAction(LLAction.SetPOIViewDisplayed(true))
                llViewModel.dispatchAction(LLAction.ShowPOIViewFinish)
            }
        })
        llState().isHidePOIViewInProgress.observe(viewLifecycleOwner, LLFaultTolerantObserver {
            if (it) {
                // Setting STATE_HIDDEN also reaches the bottom-sheet state callback set up in
                // initBottomSheet, which runs its own close dispatch if isPOIViewDisplayed is
                // still true.
                poiBottomSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
                requireView().visibility = View.GONE
                llViewModel.dispatchAction(LLAction.HidePOIViewFinish)
            }
        })
        llState().isPopulatePOIViewInProgress.observe(viewLifecycleOwner, LLFaultTolerantObserver {
            if (it) {
                populate()
                llViewModel.dispatchAction(LLAction.PopulatePOIViewFinish)
            }
        })
        // Half-expanding maps to STATE_COLLAPSED, which with fitToContents shows the sheet at
        // peekHeight, half the application view height set in setPeekHeight.
        llState().isHalfExpandPOIViewInProgress.observe(viewLifecycleOwner, LLFaultTolerantObserver {
            if (it) {
                collapsePOIView()
                llViewModel.dispatchAction(LLAction.HalfExpandPOIViewFinish)
            }
        })
    }

    private fun applyLLUITheme() {
        // Fails with a NullPointerException if no theme has been set in the state yet.
        val llUITheme = llState().llUITheme!!
        applyLLUIThemeToBottomSheetTopRim(
            llUITheme,
            llBottomSheetHeaderTopRimBackgroundDropShadow,
            llBottomSheetHeaderTopRimBackground,
            llBottomSheetHeaderSelectorCloseControl
        )
        applyLLUIThemeToViewBackgroundColor(llUITheme.globalBackground, llPOIViewHeaderBackground)

        applyLLUIThemeToViewBackgroundColor(llUITheme.globalBackground, llPOIViewContent)
    }

    /**
     * Each lookup uses !!, so an ID missing from the inflated layout fails here with a
     * NullPointerException instead of later.
     */
    private fun initViewIDs() {
        llBottomSheetHeaderTopRimBackgroundDropShadow = requireView().findViewById<View>(R.id.llBottomSheetHeaderTopRimBackgroundDropShadow)!!
        llBottomSheetHeaderSelectorCloseControl = requireView().findViewById<ImageView>(R.id.llBottomSheetHeaderSelectorCloseControl)!!
        llBottomSheetHeaderTopRimBackground = requireView().findViewById<View>(R.id.llBottomSheetHeaderTopRimBackground)!!
        llPOIViewHeaderBackground = requireView().findViewById<View>(R.id.llPOIViewHeaderBackground)!!
        llPOIViewHeader = requireView().findViewById<ViewGroup>(R.id.llPOIViewHeader)!!
        llPOIViewContent = requireView().findViewById<View>(R.id.llPOIViewContent)!!
        llPOIOpenClosedStatus = requireView().findViewById<ViewGroup>(R.id.llPOIOpenClosedStatus)!!
        llPOILocationDetails = requireView().findViewById<ViewGroup>(R.id.llPOILocationDetails)!!
        llPOIGetDirectionsButton = requireView().findViewById<ViewGroup>(R.id.llPOIGetDirectionsButton)!!
        llPOIImagesLayout = requireView().findViewById<ViewGroup>(R.id.llPOIImagesLayout)!!
        llPOIOtherSecurityLanesLayout = requireView().findViewById<ViewGroup>(R.id.llPOIOtherSecurityLanesLayout)!!
        llPOIExtraButtonsLayout = requireView().findViewById<ViewGroup>(R.id.llPOIExtraButtonsLayout)!!
        llPOIDescriptionLayout = requireView().findViewById<ViewGroup>(R.id.llPOIDescriptionLayout)!!
        llPOITagsLayout = requireView().findViewById<ViewGroup>(R.id.llPOITagsLayout)!!
        llPOIInformationLayout = requireView().findViewById<ViewGroup>(R.id.llPOIInformationLayout)!!
        llPOIAmenitiesLayout = requireView().findViewById<ViewGroup>(R.id.llPOIAmenitiesLayout)!!
    }

    private fun initBottomSheet() {
        // BottomSheetBehavior.from throws IllegalArgumentException unless this view is a
        // CoordinatorLayout child whose layout params carry a BottomSheetBehavior.
        poiBottomSheetBehavior = BottomSheetBehavior.from(requireView().findViewById<View>(R.id.llPOIViewBottomSheetLayout)!!)

        // With fitToContents the expanded height equals the content height and there is no
        // separate half-expanded state.
        poiBottomSheetBehavior.isFitToContents = true
        // The first handler ignores its arguments and dispatches the impression action on each
        // call; the second receives the new state.
        poiBottomSheetBehavior.addBottomSheetCallback(LLFaultTolerantBottomSheetCallback(
            { _, _ ->
                llViewModel.dispatchAction(LLAction.MaybeLogMapImpressionAnalyticsEventStart)
            },
            { _, newState: Int ->
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    // Comparing with true treats a null flag as not displayed; closing passes
                    // false for doDispatchHidePOIViewState, unlike the directions path, which
                    // passes true.
                    if (llState().isPOIViewDisplayed == true) {
                        dispatchHideActions(listOf(LLAction.SetPOIViewDisplayed(false)), doDispatchHidePOIViewState = false)
                    }
                }
            }
        ))
        poiBottomSheetBehavior.isDraggable = true
    }

    // MARK: POIView logic
    private fun populate() {
        // Both the venue and the selected POI must be set before populating, or the !! throws.
        val venue = llState().venue!!
        val selectedPOI = llState().selectedPOI!!
        for (poiContentItemViewController in poiContentItemViewControllers) {
            if (poiContentItemViewController.shouldShow(venue, selectedPOI)) {
                // Order per shown item: clear old widgets, show, theme, then fill, so content from
                // a previous POI never stays on screen with the new theme.
                poiContentItemViewController.depopulateWidgets(llState())
                poiContentItemViewController.show()
                // The theme is required only when at least one controller is shown; if every
                // controller hides, a null theme goes unnoticed here.
                val llUITheme = llState().llUITheme!!
                poiContentItemViewController.applyLLUITheme(llUITheme)
                poiContentItemViewController.populateWidgets(llState())
            } else {
                poiContentItemViewController.hide()
            }
        }

        setPeekHeight()
    }

    // Set peek height AFTER populating POIContentItemViewController(s)
    private fun setPeekHeight() {
        val applicationView = this.requireView()
        val applicationViewSize = calculateApplicationViewHeight(applicationView)
        // Integer division: a 1920 px view gives a 960 px peek, and a 1921 px view also gives 960.
        val peekHeight = applicationViewSize/2
        poiBottomSheetBehavior.peekHeight = peekHeight
    }

    fun handleGetDirectionsButtonsTapped() {
        val selectedPOI = llState().selectedPOI!!
        val actions = mutableListOf<LLAction>()
        // When route guidance is showing, its hide action is placed before the navigation-input
        // actions, so it comes first in the dispatched list.
        if (llState().isRouteGuidanceDisplayed == true) actions.add(LLAction.HideNavigationRouteGuidanceStart)
        actions += actionsForShowingNavigationInput(llState(), selectedPOI)
        dispatchHideActions(actions, doDispatchHidePOIViewState = true)
    }

    /**
     * Wraps the caller's actions with the close actions from actionsForPOIViewFragmentClose and
     * sends them all as one list through dispatchMultipleActions.
     */
    fun dispatchHideActions(actions: List<LLAction>, doDispatchHidePOIViewState: Boolean) {
        val actionsForPOIViewFragmentClose = actionsForPOIViewFragmentClose(
            llState(),
            actions,
            doDispatchHidePOIViewState)
        llViewModel.dispatchMultipleActions.invoke(actionsForPOIViewFragmentClose)
    }

    // POIView state behavior on set selected POI
    fun handleSelectDifferentPOI(poi: POI) {
        // Highlighting-change actions come first, then the populate request for the new POI with
        // the "entityView" label and true, all in one dispatch.
        val actions = actionsForPOIHighlightingChange(llState()).toMutableList()
        actions.add(LLAction.PopulatePOIViewStart(poi, "entityView", true))
        llViewModel.dispatchMultipleActions.invoke(actions)
    }

    private fun collapsePOIView() {
        // Collapse the POIView control
        poiBottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
    }

    fun expandPOIView() {
        // Because fitToContents is on, expanding opens the sheet to the full height of its
        // content.
        poiBottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    fun scrollToBottom() {
        // The scroll view is looked up on each call instead of being cached with the other views,
        // and it is moved down by a fixed 2000 pixels.
        val llPOIContentScrollView = requireView().findViewById<View>(R.id.llPOIContentScrollView)!!
        llPOIContentScrollView.scrollBy(0, 2000)
    }
}
