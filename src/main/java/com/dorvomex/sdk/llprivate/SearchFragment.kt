/*
 * Runs the search bottom sheet of the map screen: a search field with clear, directions and levels
 * buttons, and lists of custom actions, recent searches, search suggestions and suggested
 * locations. User input (typing, Enter, clicks and sheet drags) becomes actions dispatched to a
 * view model shared with the parent fragment. Results come back through LiveData InProgress flags
 * observed in initUIObservers; each observer does its UI work and then dispatches the matching
 * Finish action. maybeToggleSearchContent alone decides which content area shows, and
 * updateBottomSpacerSize resizes a spacer after a delay whenever list contents change.
 */
package com.dorvomex.sdk.llprivate

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.dorvomex.sdk.R
import kotlin.math.max

/**
 * initUIObservers registers its observers with viewLifecycleOwner, so it can only run once this
 * fragment's view has been created.
 */
internal class SearchFragment : Fragment(), LLUIObserver {

    /**
     * Scoped to the parent fragment, so this fragment shares one LLViewModel and its state with
     * the parent; requireParentFragment throws if this fragment is not nested in another fragment.
     */
    internal val llViewModel: LLViewModel by viewModels(ownerProducer = { requireParentFragment() })

    /**
     * Views bound once in initViewIDs; because they are lateinit, reading any of them before
     * onViewCreated has run throws.
     */
    private lateinit var llContentFloatingAboveSearchHeaderTopRim: View
    private lateinit var llMoreResultsOnOtherLevelsTooltip: View
    private lateinit var llLevelsButtonMoreResultsTooltipText: TextView
    private lateinit var llLevelsButtonMoreResultsTooltipIconImageView: ImageView
    private lateinit var llLevelsButtonMoreResultsTooltipMoreResultsIconImageView: ImageView
    private lateinit var llSearchBottomSheetCoordinator : CoordinatorLayout
    private lateinit var llBottomSheetHeaderTopRimBackgroundDropShadow: View
    private lateinit var llBottomSheetHeaderTopRimBackground: View
    private lateinit var llBottomSheetHeaderSelectorCloseControl: ImageView
    private lateinit var llSearchHeader: View
    private lateinit var llSearchHeaderBackground: View
    private lateinit var llSearchInputFieldBackground: ImageView
    private lateinit var llSearchHintTextView: TextView
    private lateinit var llSearchEditText: EditText
    private lateinit var llMapScreenClearTextButton: ImageView
    private lateinit var llDirectionsButtonImageView: ImageView
    private lateinit var llLevelsButtonBackgroundImageView: ImageView
    private lateinit var llLevelsButtonImageView: ImageView
    private lateinit var llLevelsButtonMoreResultsIconImageView: ImageView
    private lateinit var llSearchContent: View
    private lateinit var llCustomActionsRecyclerView: RecyclerView
    private lateinit var llSearchNoResultsFoundLayout: View
    private lateinit var llSearchRecyclerViewsLayout: View
    private lateinit var llRecentSearchesRecyclerView: RecyclerView
    private lateinit var llSearchSuggestionsRecyclerView: RecyclerView
    private lateinit var llSuggestedLocationsLabel: View
    private lateinit var llSuggestedLocationsLabel_llSearchResultSectionHeaderTopDivider: View
    private lateinit var llSuggestedLocationsLabel_llSearchResultSectionHeaderBackground: View
    private lateinit var llSuggestedLocationsLabel_llSearchResultSectionHeaderTextView: TextView
    private lateinit var llSuggestedLocationsLabel_llSearchResultSectionHeaderBottomDivider: View
    private lateinit var llSuggestedLocationsRecyclerView: RecyclerView
    private lateinit var llMapScreenSearchImageView: ImageView
    private lateinit var llSearchBottomSheetTopSpacer: View
    private lateinit var llSearchBottomSheetBottomSpacer: View
    private lateinit var llSearchSubContent: View
    private lateinit var llSearchHeaderTopRim: View

    /**
     * Created in initBottomSheet from llSearchBottomSheetLayout; the header controller's click
     * handlers and the size observers move the sheet only through this behavior.
     */
    private lateinit var searchBottomSheetBehavior : BottomSheetBehavior<View>
    /**
     * Assigned only when isInitGrabFoodOrderingInProgress becomes true, so the two Grab observers
     * need that step to have happened first or they throw on this lateinit.
     */
    private lateinit var grabController: GrabController

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.ll_search_fragment, container, false)

    /**
     * The init steps run in a fixed order. Views are bound first because every later step reads
     * them. The recycler adapters are installed before the text watcher because the watcher's path
     * through maybeToggleSearchContent casts the custom actions adapter.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        LLFaultTolerantLambda {
            super.onViewCreated(view, savedInstanceState)
            initViewIDs()
            initFaders()
            initSearchResultSectionHeaders()
            initBottomSheet()
            initClearButton()
            initNavigationButton()
            initLevelsButton()
            initSearchResultsRecyclerViews()
            initSearchEditText()
        }
    }

    /**
     * Every lookup is asserted non-null, so a layout missing any of these ids fails here rather
     * than at first use.
     */
    private fun initViewIDs() {
        llContentFloatingAboveSearchHeaderTopRim = requireView().findViewById<View>(R.id.llContentFloatingAboveSearchHeaderTopRim)!!
        llMoreResultsOnOtherLevelsTooltip = requireView().findViewById<View>(R.id.llMoreResultsOnOtherLevelsTooltip)!!
        llLevelsButtonMoreResultsTooltipText = requireView().findViewById<TextView>(R.id.llLevelsButtonMoreResultsTooltipText)!!
        llLevelsButtonMoreResultsTooltipIconImageView = requireView().findViewById<ImageView>(R.id.llLevelsButtonMoreResultsTooltipIconImageView)!!
        llLevelsButtonMoreResultsTooltipMoreResultsIconImageView = requireView().findViewById<ImageView>(R.id.llLevelsButtonMoreResultsTooltipMoreResultsIconImageView)!!
        llSearchBottomSheetCoordinator = requireView().findViewById<CoordinatorLayout>(R.id.llSearchBottomSheetCoordinator)!!
        llBottomSheetHeaderTopRimBackgroundDropShadow = requireView().findViewById<View>(R.id.llBottomSheetHeaderTopRimBackgroundDropShadow)!!
        llBottomSheetHeaderTopRimBackground = requireView().findViewById<View>(R.id.llBottomSheetHeaderTopRimBackground)!!
        llBottomSheetHeaderSelectorCloseControl = requireView().findViewById<ImageView>(R.id.llBottomSheetHeaderSelectorCloseControl)!!
        llSearchHeader = requireView().findViewById<View>(R.id.llSearchHeader)!!
        llSearchHeaderBackground = requireView().findViewById<View>(R.id.llSearchHeaderBackground)!!
        llSearchInputFieldBackground = requireView().findViewById<ImageView>(R.id.llSearchInputFieldBackground)!!
        llSearchHintTextView = requireView().findViewById<TextView>(R.id.llSearchHintTextView)!!
        llSearchEditText = requireView().findViewById<EditText>(R.id.llSearchEditText)!!
        llMapScreenClearTextButton = requireView().findViewById<ImageView>(R.id.llMapScreenClearTextButton)!!
        llDirectionsButtonImageView = requireView().findViewById<ImageView>(R.id.llDirectionsButtonImageView)!!
        llLevelsButtonBackgroundImageView = requireView().findViewById<ImageView>(R.id.llLevelsButtonBackgroundImageView)!!
        llLevelsButtonImageView = requireView().findViewById<ImageView>(R.id.llLevelsButtonImageView)!!
        llLevelsButtonMoreResultsIconImageView = requireView().findViewById<ImageView>(R.id.llLevelsButtonMoreResultsIconImageView)!!
        llSearchContent = requireView().findViewById<View>(R.id.llSearchContent)!!
        llCustomActionsRecyclerView = requireView().findViewById<RecyclerView>(R.id.llCustomActionsRecyclerView)!!
        llSearchNoResultsFoundLayout = requireView().findViewById<View>(R.id.llSearchNoResultsFoundLayout)!!
        llSearchRecyclerViewsLayout = requireView().findViewById<View>(R.id.llSearchRecyclerViewsLayout)!!
        llRecentSearchesRecyclerView = requireView().findViewById<RecyclerView>(R.id.llRecentSearchesRecyclerView)!!
        llSearchSuggestionsRecyclerView = requireView().findViewById<RecyclerView>(R.id.llSearchSuggestionsRecyclerView)!!
        llSuggestedLocationsLabel = requireView().findViewById<View>(R.id.llSuggestedLocationsLabel)!!
        // The section header parts are looked up inside llSuggestedLocationsLabel rather than the
        // whole view, so they resolve to that header's own children even if the same ids appear
        // elsewhere in the layout.
        llSuggestedLocationsLabel_llSearchResultSectionHeaderTopDivider = llSuggestedLocationsLabel.findViewById<View>(R.id.llSearchResultSectionHeaderTopDivider)!!
        llSuggestedLocationsLabel_llSearchResultSectionHeaderBackground = llSuggestedLocationsLabel.findViewById<View>(R.id.llSearchResultSectionHeaderBackground)!!
        llSuggestedLocationsLabel_llSearchResultSectionHeaderTextView = llSuggestedLocationsLabel.findViewById<TextView>(R.id.llSearchResultSectionHeaderTextView)!!
        llSuggestedLocationsLabel_llSearchResultSectionHeaderBottomDivider = llSuggestedLocationsLabel.findViewById<View>(R.id.llSearchResultSectionHeaderBottomDivider)!!
        llSuggestedLocationsRecyclerView = requireView().findViewById<RecyclerView>(R.id.llSuggestedLocationsRecyclerView)!!
        llMapScreenSearchImageView = requireView().findViewById<ImageView>(R.id.llMapScreenSearchImageView)!!
        llSearchBottomSheetTopSpacer = requireView().findViewById<View>(R.id.llSearchBottomSheetTopSpacer)!!
        llSearchBottomSheetBottomSpacer = requireView().findViewById<View>(R.id.llSearchBottomSheetBottomSpacer)!!
        llSearchSubContent = requireView().findViewById<View>(R.id.llSearchSubContent)!!
        llSearchHeaderTopRim = requireView().findViewById<View>(R.id.llSearchHeaderTopRim)!!
    }

    /**
     * Needs llMoreResultsOnOtherLevelsTooltip, so it must follow initViewIDs; the fader is later
     * shown and hidden by the more-results tooltip observers.
     */
    private fun initFaders() {
        moreResultsOnOtherLevelTooltipFader = Fader(llMoreResultsOnOtherLevelsTooltip)
    }

    /**
     * Sets the title of the one section header from resources; its colors and fonts are applied
     * later in applyLLUITheme.
     */
    private fun initSearchResultSectionHeaders() {
        llSuggestedLocationsLabel_llSearchResultSectionHeaderTextView.text =
            requireContext().getString(R.string.ll_search_suggested_locations)
    }

    /**
     * Wires the sheet's slide and state callbacks, then sets the half-expanded ratio and keeps the
     * collapsed state. The peek height is not set here; initializePeekHeightAfterChildHeightsKnown
     * sets it once the header has a measured height.
     */
    private fun initBottomSheet() {
        searchBottomSheetBehavior = BottomSheetBehavior.from(requireView().findViewById<View>(R.id.llSearchBottomSheetLayout)!!)
        searchBottomSheetBehavior.addBottomSheetCallback(LLFaultTolerantBottomSheetCallback(
            { _, slideOffset ->
                if(slideOffset > 0.9)
                    // slideOffset runs from 0 when collapsed to 1 when fully expanded, so the
                    // floating content hides only in the top tenth of travel. At 0.95 it is gone,
                    // and at 0.5 it is visible again.
                    llContentFloatingAboveSearchHeaderTopRim.visibility = View.GONE
                else
                    llContentFloatingAboveSearchHeaderTopRim.visibility = View.VISIBLE

                // Dispatched on every slide callback, so one drag sends this action many times.
                llViewModel.dispatchAction(LLAction.MaybeLogMapImpressionAnalyticsEventStart)
            },
            { _, newState ->
                when (newState) {
                    // Collapsed and half-expanded share one follow-up: record the new size in
                    // state, hide the keyboard and refresh which content is shown.
                    BottomSheetBehavior.STATE_COLLAPSED,
                    BottomSheetBehavior.STATE_HALF_EXPANDED -> {
                        // The inner when only ever sees the two states matched above, so its else
                        // branch cannot be reached from here.
                        llViewModel.dispatchAction(
                            when (newState) {
                                BottomSheetBehavior.STATE_COLLAPSED -> LLAction.SetSearchViewMinimized
                                BottomSheetBehavior.STATE_HALF_EXPANDED -> LLAction.SetSearchViewHalfExpanded
                                else -> throw IllegalStateException("Unhandled bottom sheet newState")
                            }
                        )
                        // A sheet that is no longer maximized drops the keyboard. false is passed
                        // because no search result set is being shown at this point.
                        hideKeyboard(llSearchEditText)
                        maybeToggleSearchContent(false)
                    }
                    // Expanding only records the maximized state; focus and keyboard handling come
                    // from the search field's own listeners.
                    BottomSheetBehavior.STATE_EXPANDED -> {
                        llViewModel.dispatchAction(LLAction.SetSearchViewMaximized)
                    }
                    else -> {
                        // do nothing because STATE_DRAGGING, STATE_HIDDEN, STATE_SETTLING are not implemented
                    }
                }
            }
        ))

        // Applied once here: 5/12 of the parent height, about 0.417, so half-expanded sits a
        // little below the middle.
        searchBottomSheetBehavior.setHalfExpandedRatio(computeHalfExpandedRatio())

        // Leaves the collapsed state in place instead of skipping it, so STATE_COLLAPSED set by
        // the minimize button and observer is kept.
        searchBottomSheetBehavior.setSkipCollapsed(false)

        initBottomSheetHeaderViewController()
    }

    /**
     * The controller instance is not kept. It receives a maximize handler and a minimize handler
     * that set the sheet state directly, bypassing the view model, and null for its last handler.
     */
    private fun initBottomSheetHeaderViewController() {
        BottomSheetHeaderViewController(
            requireView(),
            LLFaultTolerantClickListener { searchBottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED) }, // maximize
            LLFaultTolerantClickListener { searchBottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED) }, // minimize
            null
        )
    }

    /**
     * Clicking only dispatches the action list from actionsForClearingSearchInputField; the field
     * itself is emptied in clearSearchTextField, which runs from the
     * isClearSearchInputFieldInProgress observer.
     */
    private fun initClearButton() {
        llMapScreenClearTextButton.setOnClickListener(LLFaultTolerantClickListener {
            llViewModel.dispatchMultipleActions(actionsForClearingSearchInputField())
        })
    }

    /**
     * Looks the directions button up by id again; it is the same view that initViewIDs stored in
     * llDirectionsButtonImageView.
     */
    private fun initNavigationButton() {
        requireView().findViewById<ImageView>(R.id.llDirectionsButtonImageView)!!.setOnClickListener(LLFaultTolerantClickListener {
            llViewModel.dispatchMultipleActions(actionsForShowingNavigationInput(llState(), null))
        })
    }

    /**
     * One listener is shared by the levels button's background and its icon, so tapping either one
     * opens the level selector.
     */
    private fun initLevelsButton() {
        val levelsButtonClickListener = LLFaultTolerantClickListener {
            llViewModel.dispatchMultipleActions(actionsForShowLevelSelector())
        }
        llLevelsButtonBackgroundImageView.setOnClickListener(levelsButtonClickListener)
        llLevelsButtonImageView.setOnClickListener(levelsButtonClickListener)
    }

    /**
     * Built when the fragment is constructed but attached only in initSearchEditText, so its
     * lambda reads views that exist by the time text changes. Every change first swaps the clear
     * and directions buttons, then either starts a search or restores the hint.
     */
    private val searchTextWatcher = LLFaultTolerantTextWatcher({ text ->
        toggleVisibilityOfClearButtonAndDirectionsButtonBecauseTheyOverlap()

        // Whitespace-only text counts as empty: "  " shows the hint and starts no search.
        if(text!= null && !text.isBlank()) {
            llSearchHintTextView.visibility = View.GONE

            // When preventSearchSideEffect is set in state, the text still updates the buttons and
            // hint, but no proximity search is dispatched.
            if(!llState().preventSearchSideEffect) {
                // Each non-blank edit starts a new query from the typed text, the map center, the
                // rendered ordinal, the current location and the context locale, with the source
                // "typing".
                llViewModel.dispatchAction(LLAction.ProximitySearchStart(ProximitySearchQuery(text.toString(),
                                                                                              null,
                                                                                              llViewModel.getMapboxCenter(),
                                                                                              llViewModel.getRenderedOrdinal(),
                                                                                              llState().currentLocation,
                                                                                              true,
                                                                                              requireContext().locale(),
                                                                                              "typing",
                                                                                              true,
                                                                                              false)))
            }
        } else {
            // An emptied field refreshes content with noResultsFound false, which for blank text
            // chooses between recent searches and custom actions.
            llSearchHintTextView.visibility = View.VISIBLE
            maybeToggleSearchContent(false)
        }
    }, null, null)

    /**
     * Assigned in initFaders; used only by the show and hide more-results tooltip observers.
     */
    private lateinit var moreResultsOnOtherLevelTooltipFader: Fader

    /**
     * Gaining focus and tapping an already focused field both maximize the sheet. The tap case
     * matters because focus does not change then, so the focus listener would not fire.
     */
    private fun initSearchEditText() {
        llSearchEditText.onFocusChangeListener = LLFaultTolerantOnFocusChangeListener { view, hasFocus ->
            llViewModel.dispatchAction(LLAction.SetSearchInputFocused(hasFocus))
            // Losing focus is still reported to state but causes no resize.
            if(hasFocus)
                focusSearchField()
        }

        llSearchEditText.setOnClickListener(LLFaultTolerantClickListener {
            if(llSearchEditText.hasFocus()) {
                focusSearchField()
            }
        })

        llSearchEditText.addTextChangedListener(searchTextWatcher)

        // Returning false for any other key lets the EditText handle it normally. This includes
        // Enter when the text is blank or there are no suggestions.
        llSearchEditText.setOnKeyListener(LLFaultTolerantOnKeyListener { v, keyCode, event ->
            // on enter, search for the suggested locations of all current suggestions
            var consumed = false
            // The cast runs on every key event and relies on initSearchSuggestionsRecyclerView
            // having installed a SearchResultsAdapter.
            val searchSuggestionsAdapter =
                llSearchSuggestionsRecyclerView.adapter as SearchResultsAdapter

            if (event != null) {
                // Only key-down counts, so one Enter press, which also sends a key-up, searches
                // once.
                if (event.action == KeyEvent.ACTION_DOWN) {
                    when (keyCode) {
                        KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.KEYCODE_ENTER -> {
                            // Example: the text "cof" with three suggestions searches for the
                            // suggested locations of all three suggestion strings; blank text or
                            // an empty suggestion list leaves the key unconsumed.
                            if(llSearchEditText.text.isNotBlank() && searchSuggestionsAdapter.llFaultTolerantGetItemCount() != 0) {
                                consumed = true
                                val first = searchSuggestionsAdapter.dataItems
                                val list = mutableListOf<String>()
                                // Every item of the suggestions adapter is treated as a
                                // SearchSuggestion, and its text is collected in adapter order.
                                first.forEach { searchResult ->
                                    searchResult as SearchSuggestion
                                    list.add(searchResult.searchSuggestion)
                                }
                                llViewModel.dispatchMultipleActions(actionsForProximitySearchForSuggestedLocationsThatWillBeHighlightedOnMap(llViewModel, llState(), null, list, requireContext().locale(), "typing"))
                            }
                        }
                    }
                }
            }

            // After a handled Enter, the sheet is sent to half-expanded and the content is
            // refreshed.
            if(consumed) {
                defocusSearchFieldAndHalfExpandSearchView()
            }

            consumed
        })
    }

    /**
     * These four can run in any order among themselves, but all must finish before the text
     * watcher is attached, since the watcher reaches adapter casts.
     */
    private fun initSearchResultsRecyclerViews() {
        initCustomActionRecyclerView()
        initRecentSearchesRecyclerView()
        initSearchSuggestionsRecyclerView()
        initSuggestedLocationsRecyclerView()
    }

    /**
     * Shared by the recent searches, suggestions and suggested locations lists. Each click is
     * handed, together with this fragment and the clicked result, to a closure object run through
     * LLFaultTolerantLambda.
     */
    private val searchResultPOIClickListener = object: SearchResultsAdapter.OnSearchResultClickListener {
        override fun onSearchResultClick(searchResult: SearchResult) {
            LLFaultTolerantLambda(SearchFragmentSearchResultPOIClickListenerOnSearchResultClickClosure1x1(this@SearchFragment, searchResult))
        }
    }

    /**
     * Clicks branch on behavior. Search half-expands and runs a suggested-locations search on the
     * parsed value, Grab starts the Grab flow for the venue, and POI highlights one point of
     * interest and logs it.
     */
    private fun initCustomActionRecyclerView() {
        llCustomActionsRecyclerView.layoutManager = LinearLayoutManager(requireView().context)
        llCustomActionsRecyclerView.adapter = CustomActionsAdapter(
            llViewModel,
            object : CustomActionsAdapter.OnCustomActionClickListener {
                override fun onCustomActionClick(customAction: CustomAction) {
                    when (customAction.behavior) {
                        CustomActionBehavior.Search -> {
                            // The half-expand request is dispatched before the search actions.
                            defocusSearchFieldAndHalfExpandSearchView()
                            // The action's name and its value, parsed by parseCustomActionValue,
                            // are passed with the source "customAction".
                            llViewModel.dispatchMultipleActions(
                                actionsForProximitySearchForSuggestedLocationsThatWillBeHighlightedOnMap(
                                    llViewModel,
                                    llState(),
                                    customAction.name,
                                    parseCustomActionValue(customAction.value),
                                    requireContext().locale(),
                                    "customAction"
                                )
                            )
                        }
                        CustomActionBehavior.Grab -> {
                            llViewModel.dispatchAction(LLAction.ShowGrabForVenueStart)
                        }
                        CustomActionBehavior.POI -> {
                            // Requires points of interest to be loaded in state; the custom
                            // action's value is looked up as a POI id.
                            val pois = llState().pois!!
                            val poi = findPOIByPOIID(pois, customAction.value)
                            // Highlighting and analytics go out in one dispatchMultipleActions
                            // call: the highlight actions first, then the log event with the POI
                            // wrapped as a SearchResultPOI.
                            val actions = mutableListOf<LLAction>()
                            actions.addAll(
                                actionsForHighlightingPOIsForSuggestedLocations(
                                    llViewModel,
                                    llState(),
                                    llViewModel.cameraPosition,
                                    listOf(poi)
                                )
                            )
                            actions.add(
                                LLAction.LogSearchAnalyticsEvent(
                                    customAction.value,
                                    listOf(SearchResultPOI(poi)),
                                    "customAction",
                                    true
                                )
                            )
                            llViewModel.dispatchMultipleActions(actions)
                        }
                    }
                }
            }
        )
    }

    /**
     * Each of the three result lists gets its own SearchResultsAdapter but the same click
     * listener.
     */
    private fun initRecentSearchesRecyclerView() {
        llRecentSearchesRecyclerView.layoutManager = LinearLayoutManager(requireView().context)
        llRecentSearchesRecyclerView.adapter = SearchResultsAdapter(llViewModel, searchResultPOIClickListener)
    }

    private fun initSearchSuggestionsRecyclerView() {
        llSearchSuggestionsRecyclerView.layoutManager = LinearLayoutManager(requireView().context)
        llSearchSuggestionsRecyclerView.adapter = SearchResultsAdapter(llViewModel, searchResultPOIClickListener)
    }

    private fun initSuggestedLocationsRecyclerView() {
        llSuggestedLocationsRecyclerView.layoutManager = LinearLayoutManager(requireView().context)
        llSuggestedLocationsRecyclerView.adapter = SearchResultsAdapter(llViewModel, searchResultPOIClickListener)
    }

    /**
     * The peek height has to wait until the header is laid out, so this work is posted to the main
     * looper after a delay. A height read too early could be 0 and leave the collapsed sheet with
     * no visible header. After the height is set, the sheet goes to half-expanded.
     */
    private fun initializePeekHeightAfterChildHeightsKnown() {
        val handler = Handler(Looper.getMainLooper(), null)
        handler.postDelayed(LLFaultTolerantRunnable {
            searchBottomSheetBehavior.setPeekHeight(llSearchHeader.height)
            requireView().invalidate()
            searchBottomSheetBehavior.setState(BottomSheetBehavior.STATE_HALF_EXPANDED)
        }, INITIALIZE_PEEK_HEIGHT_AFTER_CHILD_HEIGHT_KNOWN_DELAY_MILLISECONDS)
    }

    /**
     * Reads the current state snapshot and asserts it is non-null, so the view model's state must
     * be set before any UI callback here runs.
     */
    private fun llState(): LLState {
        return llViewModel.llState.value!!
    }

    /**
     * Every observer follows one pattern: when its InProgress flag becomes true, do the UI work,
     * then dispatch the matching Finish action; a false value does nothing. The LiveData objects
     * come from the state at registration time, and observers are removed when the view lifecycle
     * ends.
     */
    override fun initUIObservers() {
        llState().isInitSearchViewInProgress.observe(viewLifecycleOwner, LLFaultTolerantObserver {
            if (it) {
                // Init of the search view needs no UI work here, so the flag is acknowledged at
                // once.
                llViewModel.dispatchAction(LLAction.InitSearchViewFinish)
            }
        })

        llState().isInitGrabFoodOrderingInProgress.observe(viewLifecycleOwner, LLFaultTolerantObserver {
            if (it) {
                // This is the one observer that dispatches no Finish action.
                initGrabController()
            }
        })

        llState().isApplyLLUIThemeToSearchFragmentInProgress.observe(viewLifecycleOwner, LLFaultTolerantObserver {
            if (it) {
                applyLLUITheme()
                llViewModel.dispatchAction(LLAction.ApplyLLUIThemeToSearchFragmentFinish)
            }
        })

        llState().isShowSearchViewInProgress.observe(viewLifecycleOwner, LLFaultTolerantObserver {
            if (it) {
                // populate sets the hint and schedules the delayed peek height and half-expand, so
                // the sheet's final size arrives after ShowSearchViewFinish has been dispatched.
                populate()
                requireView().visibility = View.VISIBLE
                llViewModel.dispatchAction(LLAction.ShowSearchViewFinish)
            }
        })

        llState().isHideSearchViewInProgress.observe(viewLifecycleOwner, LLFaultTolerantObserver {
            if (it) {
                requireView().visibility = View.GONE
                llViewModel.dispatchAction(LLAction.HideSearchViewFinish)
            }
        })

        llState().isMaximizeSearchViewInProgress.observe(viewLifecycleOwner, LLFaultTolerantObserver {
            if (it) {
                searchBottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED)
                llViewModel.dispatchAction(LLAction.MaximizeSearchViewFinish)
            }
        })

        llState().isHalfExpandSearchViewInProgress.observe(viewLifecycleOwner, LLFaultTolerantObserver {
            if (it) {
                searchBottomSheetBehavior.setState(BottomSheetBehavior.STATE_HALF_EXPANDED)
                llViewModel.dispatchAction(LLAction.HalfExpandSearchViewFinish)
            }
        })

        llState().isMinimizeSearchViewInProgress.observe(viewLifecycleOwner, LLFaultTolerantObserver {
            if (it) {
                searchBottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED)
                llViewModel.dispatchAction(LLAction.MinimizeSearchViewFinish)
            }
        })

        llState().isShowSearchResultsInProgress.observe(viewLifecycleOwner, LLFaultTolerantObserver {
            if (it) {
                // Suggestions are shown only when both a query and suggestions exist; if
                // trimSearchSuggestions returns null, the list is also empty.
                val searchSuggestions = if (llState().proximitySearchQuery != null && llState().searchSuggestions != null)
                    trimSearchSuggestions(llState().searchSuggestions!!) ?: listOf()
                else
                    listOf()

                val suggestedLocations = suggestedLocationsSortedAndMaybeFilteredAndTrimmed(llState())

                // Example: no suggestions but two suggested locations is not a no-results case;
                // both lists must be empty.
                val noResultsFound = searchSuggestions.isEmpty() && suggestedLocations.isEmpty()

                // The content area is chosen before the adapters are filled. The lists inside
                // llSearchRecyclerViewsLayout then hide themselves one by one when they are empty.
                maybeToggleSearchContent(noResultsFound)

                updateSearchSuggestionsAdapterData(searchSuggestions)
                updateSuggestedLocationsAdapterData(suggestedLocations)

                // Analytics is logged only when a query exists, and it uses the same sorted and
                // filtered list the user sees.
                llState().proximitySearchQuery?.let {
                    llViewModel.maybeLogSearchAnalyticsEvent(it, suggestedLocations)
                }

                llViewModel.dispatchAction(LLAction.ShowSearchResultsFinish)
            }
        })

        llState().isDisableLevelsSelectorButtonInProgress.observe(viewLifecycleOwner, LLFaultTolerantObserver {
            if (it) {
                llLevelsButtonImageView.isEnabled = false
                llLevelsButtonBackgroundImageView.isEnabled = false
                llViewModel.dispatchAction(LLAction.DisableLevelsSelectorButtonFinish)
            }
        })

        llState().isEnableLevelsSelectorButtonInProgress.observe(viewLifecycleOwner, LLFaultTolerantObserver {
            if (it) {
                llLevelsButtonImageView.isEnabled = true
                llLevelsButtonBackgroundImageView.isEnabled = true
                llViewModel.dispatchAction(LLAction.EnableLevelsSelectorButtonFinish)
            }
        })

        llState().isShowMoreResultsIndicatorInProgress.observe(viewLifecycleOwner, LLFaultTolerantObserver {
            if (it) {
                llLevelsButtonMoreResultsIconImageView.visibility = View.VISIBLE
                llViewModel.dispatchAction(LLAction.ShowMoreResultsIndicatorFinish)
            }
        })

        llState().isHideMoreResultsIndicatorInProgress.observe(viewLifecycleOwner, LLFaultTolerantObserver {
            if (it) {
                llLevelsButtonMoreResultsIconImageView.visibility = View.GONE
                llViewModel.dispatchAction(LLAction.HideMoreResultsIndicatorFinish)
            }
        })

        llState().isSetQueryInProgress.observe(viewLifecycleOwner, LLFaultTolerantObserver {
            if (it) {
                // setText fires searchTextWatcher just as typing does, so whether this starts a
                // search depends on preventSearchSideEffect.
                llSearchEditText.setText(llState().query)
                llViewModel.dispatchAction(LLAction.SetQueryFinish)
            }
        })

        llState().isShowMoreResultsTooltipInProgress.observe(viewLifecycleOwner, LLFaultTolerantObserver {
            if (it) {
                moreResultsOnOtherLevelTooltipFader.show()
                // The tooltip is shown now, and a closure is posted to run after the show/hide
                // animation duration. ShowMoreResultsTooltipFinish is dispatched at once, without
                // waiting for that closure.
                Handler(Looper.getMainLooper(), null).postDelayed(
                    LLFaultTolerantRunnable(SearchFragmentInitUIObserversClosure15x1(this@SearchFragment)),
                    SHOW_HIDE_TOOLTIP_ANIMATION_DURATION_MILLISECONDS
                )
                llViewModel.dispatchAction(LLAction.ShowMoreResultsTooltipFinish)
            }
        })

        llState().isHideMoreResultsTooltipInProgress.observe(viewLifecycleOwner, LLFaultTolerantObserver {
            if (it) {
                moreResultsOnOtherLevelTooltipFader.hide()
                llViewModel.dispatchAction(LLAction.HideMoreResultsTooltipFinish)
            }
        })

        llState().isSetCustomActionsInProgress.observe(viewLifecycleOwner, LLFaultTolerantObserver {
            if (it) {
                // Requires customActions to be set in state. The bottom spacer is resized because
                // the list height changes.
                val customActionsAdapter = llCustomActionsRecyclerView.adapter as CustomActionsAdapter
                customActionsAdapter.updateDataItems(llState().customActions!!)
                updateBottomSpacerSize()
                llViewModel.dispatchAction(LLAction.SetCustomActionsFinish)
            }
        })

        llState().isShowGrabForVenueInProgress.observe(viewLifecycleOwner, LLFaultTolerantObserver {
            if (it) {
                // grabController exists only after the isInitGrabFoodOrderingInProgress observer
                // has fired.
                grabController.showGrab()
                llViewModel.dispatchAction(LLAction.ShowGrabForVenueFinish)
            }
        })

        llState().isShowGrabForSelectedPOIInProgress.observe(viewLifecycleOwner, LLFaultTolerantObserver {
            if (it) {
                // Requires a selected POI in state.
                grabController.showGrabForPOI(llState().selectedPOI!!)
                llViewModel.dispatchAction(LLAction.ShowGrabForSelectedPOIFinish)
            }
        })

        llState().isClearSearchInputFieldInProgress.observe(viewLifecycleOwner, LLFaultTolerantObserver {
            if (it) {
                // Emptying the text also runs searchTextWatcher, which restores the hint and the
                // directions button; the explicit refresh with noResultsFound false follows.
                clearSearchTextField()
                maybeToggleSearchContent(false)
                llViewModel.dispatchAction(LLAction.ClearSearchInputFieldFinish)
            }
        })
    }

    private fun initGrabController() {
        grabController = GrabController(llViewModel)
    }

    /**
     * Requests half-expansion through the view model instead of moving the sheet directly; the
     * isHalfExpandSearchViewInProgress observer then sets the sheet state.
     */
    private fun defocusSearchFieldAndHalfExpandSearchView() {
        llViewModel.dispatchAction(LLAction.HalfExpandSearchViewStart)
        maybeToggleSearchContent(false)
    }

    /**
     * internal, so callers outside this class can minimize the sheet through the same start action
     * and observer path.
     */
    internal fun defocusSearchFieldAndMinimizeSearchView() {
        llViewModel.dispatchAction(LLAction.MinimizeSearchViewStart)
        maybeToggleSearchContent(false)
    }

    /**
     * Maximizes through MaximizeSearchViewStart. It is reached both from focus gain and from taps
     * on an already focused field.
     */
    private fun focusSearchField() {
        llViewModel.dispatchAction(LLAction.MaximizeSearchViewStart)
        maybeToggleSearchContent(false)
    }

    private fun updateRecentSearchesAdapterData() {
        updateSearchResultAdapterData(llRecentSearchesRecyclerView, llState().recentSearches)
    }

    /**
     * Every list update ends with a delayed bottom spacer resize, since the sub content height may
     * have changed.
     */
    private fun updateSearchResultAdapterData(recyclerView: RecyclerView, searchResults: List<SearchResult>) {
        val adapter = recyclerView.adapter as SearchResultsAdapter
        adapter.updateDataItems(searchResults)
        updateBottomSpacerSize()
    }

    /**
     * An empty list hides the suggestions recycler, so it takes no space.
     */
    private fun updateSearchSuggestionsAdapterData(searchSuggestionsTrimmed: List<SearchSuggestion>) {
        updateSearchResultAdapterData(llSearchSuggestionsRecyclerView, searchSuggestionsTrimmed)
        llSearchSuggestionsRecyclerView.visibility = if(searchSuggestionsTrimmed.isEmpty()) View.GONE else View.VISIBLE
    }

    /**
     * The section label hides together with its list, so the header never shows above zero rows.
     */
    private fun updateSuggestedLocationsAdapterData(suggestedLocationsSortedAndTrimmedAndFiltered: List<SearchResultPOI>) {
        updateSearchResultAdapterData(llSuggestedLocationsRecyclerView, suggestedLocationsSortedAndTrimmedAndFiltered)
        llSuggestedLocationsRecyclerView.visibility = if(suggestedLocationsSortedAndTrimmedAndFiltered.isEmpty()) View.GONE else View.VISIBLE
        llSuggestedLocationsLabel.visibility = if(suggestedLocationsSortedAndTrimmedAndFiltered.isEmpty()) View.GONE else View.VISIBLE
    }

    private fun populate() {
        populateSearchTextViewHint()
        initializePeekHeightAfterChildHeightsKnown()
    }

    private fun populateSearchTextViewHint() {
        llSearchHintTextView.text = llState().searchTextViewHint()
    }

    /**
     * Shows exactly one of four content areas, or none. Blank text with focus shows recent
     * searches if any exist, and blank text without focus shows custom actions. Text with
     * noResultsFound shows the no-results layout, and any other text shows the result lists.
     * Blank, focused and with no recent searches shows nothing. noResultsFound only matters when
     * there is text.
     */
    private fun maybeToggleSearchContent(noResultsFound: Boolean) {
        val editText = llSearchEditText.text

        var showCustomActions = false
        var showRecentSearches = false
        var showSearchRecyclerViews = false
        var showSearchNoResultsFound = false

        if(editText.isNullOrBlank()) {
            if(llSearchEditText.hasFocus()) {
                val recentSearches = llState().recentSearches
                if(recentSearches.isNotEmpty()) {
                    showRecentSearches = true
                }
            } else {
                showCustomActions = true
            }
        } else { // editText has some text

            if(noResultsFound) {
                showSearchNoResultsFound = true
            } else {
                showSearchRecyclerViews = true
            }
        }

        llCustomActionsRecyclerView.visibility = if(showCustomActions) View.VISIBLE else View.GONE
        llRecentSearchesRecyclerView.visibility = if(showRecentSearches) View.VISIBLE else View.GONE
        llSearchRecyclerViewsLayout.visibility = if(showSearchRecyclerViews) View.VISIBLE else View.GONE
        llSearchNoResultsFoundLayout.visibility = if(showSearchNoResultsFound) View.VISIBLE else View.GONE

        // notifyDataSetChanged rebinds every custom action row whenever that list is visible after
        // a refresh.
        if(llCustomActionsRecyclerView.visibility == View.VISIBLE) {
            val customActionsAdapter = llCustomActionsRecyclerView.adapter as CustomActionsAdapter
            customActionsAdapter.notifyDataSetChanged()
        }

        // Both branches resize the bottom spacer; updateRecentSearchesAdapterData does it through
        // updateSearchResultAdapterData.
        if(showRecentSearches) {
            updateRecentSearchesAdapterData()
        } else {
            updateBottomSpacerSize()
        }


    }

    /**
     * setText("") runs searchTextWatcher through the EditText, which also swaps the clear and
     * directions buttons.
     */
    private fun clearSearchTextField() {
        llSearchEditText.setText("")
        llSearchHintTextView.visibility = View.VISIBLE
    }

    private fun updateBottomSpacerSize() {
        // resize the bottom spacer after a delay so that the measured heights are current
        val handler = Handler(Looper.getMainLooper(), null)
        handler.postDelayed(LLFaultTolerantRunnable {
            // requireView throws if the view is gone by the time the delayed runnable runs.
            val view = requireView()
            val applicationViewHeight = calculateApplicationViewHeight(view)
            val layoutParams = llSearchBottomSheetBottomSpacer.layoutParams
            // The spacer is the larger of 45% of the application view height and the height left
            // after the sub content, header background and top rim. Example: height 2000, sub
            // content 600, header 150 and rim 50 give max(900, 1200) = 1200; with sub content 1500
            // they give max(900, 300) = 900.
            layoutParams.height = max((applicationViewHeight * 0.45).toInt(), applicationViewHeight - llSearchSubContent.height - (llSearchHeaderBackground.height + llSearchHeaderTopRim.height))
            llSearchBottomSheetBottomSpacer.requestLayout()
        }, UPDATE_SEARCH_BOTTOM_SPACER_DELAY_MILLISECONDS)
    }

    /**
     * Requires a theme in state. Each call colors one view from a theme color, or styles a text
     * view with a text style and color.
     */
    private fun applyLLUITheme() {
        val llUITheme = llState().llUITheme!!

        llUITheme.let { theme ->
            applyLLUIThemeToBottomSheetTopRim(
                theme,
                llBottomSheetHeaderTopRimBackgroundDropShadow,
                llBottomSheetHeaderTopRimBackground,
                llBottomSheetHeaderSelectorCloseControl
            )

            applyLLUIThemeToViewBackgroundColor(
                theme.globalBackground,
                llSearchHeaderBackground
            )

            applyLLUIThemeToViewBackgroundColor(
                theme.globalPrimaryText,
                llSearchBottomSheetTopSpacer
            )

            applyLLUIThemeToViewBackgroundColor(
                theme.globalBackground,
                llSearchContent
            )

            applyLLUIThemeToImageView(
                theme.globalPrimaryText,
                llSearchInputFieldBackground
            )

            applyLLUIThemeToImageView(
                theme.globalSecondaryText,
                llMapScreenSearchImageView
            )

            applyLLUIThemeToTextView(
                theme.h2Regular,
                theme.globalPrimaryText,
                llSearchHintTextView
            )

            applyLLUIThemeToTextView(
                theme.h2Regular,
                theme.globalPrimaryText,
                llSearchEditText
            )

            // Tappable icons (clear, directions and the levels icon) get the selector variant,
            // which takes both the secondary and the primary text colors.
            applyLLUIThemeSelectorToImageView(
                theme.globalSecondaryText,
                theme.globalPrimaryText,
                llMapScreenClearTextButton
            )

            applyLLUIThemeSelectorToImageView(
                theme.globalSecondaryText,
                theme.globalPrimaryText,
                llDirectionsButtonImageView
            )

            applyLLUIThemeToImageView(
                theme.globalPrimaryText,
                llLevelsButtonBackgroundImageView
            )

            applyLLUIThemeSelectorToImageView(
                theme.globalSecondaryText,
                theme.globalPrimaryText,
                llLevelsButtonImageView
            )

            applyLLUIThemeToImageView(
                theme.mapNavSearchResults,
                llLevelsButtonMoreResultsIconImageView
            )

            applyLLUIThemeToSearchResultSectionHeader(
                llUITheme,
                llSuggestedLocationsLabel_llSearchResultSectionHeaderTopDivider,
                llSuggestedLocationsLabel_llSearchResultSectionHeaderBackground,
                llSuggestedLocationsLabel_llSearchResultSectionHeaderTextView,
                llSuggestedLocationsLabel_llSearchResultSectionHeaderBottomDivider
            )

            applyLLUIThemeToViewBackgroundColor(
                theme.globalBackground,
                llSearchNoResultsFoundLayout
            )

            applyLLUIThemeToViewBackgroundColor(
                theme.globalPrimaryText,
                llSearchBottomSheetBottomSpacer
            )

            applyLLUIThemeToImageView(
                theme.globalSecondaryText,
                llLevelsButtonMoreResultsTooltipIconImageView
            )

            applyLLUIThemeToImageView(
                theme.mapNavSearchResults,
                llLevelsButtonMoreResultsTooltipMoreResultsIconImageView
            )

            applyLLUIThemeToTextView(
                theme.h5Regular,
                theme.globalSecondaryText,
                llLevelsButtonMoreResultsTooltipText
            )

            applyLLUIThemeToViewBackgroundColorFilter(
                theme.globalBackground,
                llMoreResultsOnOtherLevelsTooltip
            )
        }
    }

    /**
     * Exactly one of the two buttons is visible: non-blank text shows clear, and blank or
     * whitespace-only text shows directions.
     */
    private fun toggleVisibilityOfClearButtonAndDirectionsButtonBecauseTheyOverlap() {
        val editText = llSearchEditText.text
        if(editText != null && !editText.isBlank()) {
            llDirectionsButtonImageView.visibility = View.GONE
            llMapScreenClearTextButton.visibility = View.VISIBLE
        } else {
            llDirectionsButtonImageView.visibility = View.VISIBLE
            llMapScreenClearTextButton.visibility = View.GONE
        }
    }

    /**
     * A constant fraction of the parent height. BottomSheetBehavior rejects values that are not
     * strictly between 0 and 1.
     */
    private fun computeHalfExpandedRatio(): Float {
        return 5f / 12f // slightly less than half way up
    }

}
