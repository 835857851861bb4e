/*
 * Drives a bottom sheet that lists buildings as expandable groups and their levels as children,
 * all from state held in the parent fragment's LLViewModel. onViewCreated binds the views, hides
 * the root and sets up the sheet hidden. Each observer registered in initUIObservers waits for an
 * "in progress" flag, does its UI work, then dispatches the matching Finish action. The adapter is
 * only created when the levels selector initialize flag is handled, so the show and highlight
 * flags must arrive after it. Choosing a building or a level turns into LLAction lists dispatched
 * back to the view model.
 */
package com.dorvomex.sdk.llprivate

import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ExpandableListView
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.dorvomex.sdk.R

class LevelsSelectorFragment : Fragment(), LLUIObserver {

    /**
     * Scoped to the parent fragment, so this fragment reads and dispatches on the parent's
     * LLViewModel instance rather than one of its own.
     */
    private val llViewModel: LLViewModel by viewModels(ownerProducer = { requireParentFragment() })

    private lateinit var levelsBottomSheetBehavior: BottomSheetBehavior<View>
    private lateinit var llBottomSheetHeaderTopRimBackgroundDropShadow: View
    private lateinit var llBottomSheetHeaderTopRimBackground: View
    private lateinit var llBottomSheetHeaderSelectorCloseControl: ImageView
    private lateinit var llLevelSelectorListView: ExpandableListView
    /**
     * Assigned only in initExpandableListView; populate, collapseAllBuildings and the highlight
     * observer throw UninitializedPropertyAccessException if they run first.
     */
    private lateinit var levelResultAdapter: LevelSelectorExpandableListAdapter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.ll_levels_selector_coordinator, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        LLFaultTolerantLambda {
            super.onViewCreated(view, savedInstanceState)
            initViewIDs()
            // The root starts GONE and becomes visible only in the show observer.
            view.visibility = View.GONE
            initBottomSheet()
        }
    }

    /**
     * Observers are tied to viewLifecycleOwner, so they stop when the view is destroyed; a false
     * flag is ignored and dispatches nothing.
     */
    override fun initUIObservers() {
        llState().isApplyLLUIThemeToLevelsSelectorFragmentInProgress.observe(viewLifecycleOwner, LLFaultTolerantObserver { isApplyLLUIThemeToLevelsSelectorFragmentInProgress ->
            if (isApplyLLUIThemeToLevelsSelectorFragmentInProgress) {
                applyLLUITheme()
                llViewModel.dispatchAction(LLAction.ApplyLLUIThemeToLevelsSelectorFragmentFinish)
            }
        })
        llState().isLevelsSelectorInitializeInProgress.observe(viewLifecycleOwner, LLFaultTolerantObserver { isLevelsSelectorInitializeInProgress ->
            if (isLevelsSelectorInitializeInProgress) {
                initExpandableListView()
                llViewModel.dispatchAction(LLAction.LevelsSelectorInitializeFinish)
            }
        })
        llState().isShowLevelsSelectorInProgress.observe(viewLifecycleOwner, LLFaultTolerantObserver { isShowLevelsSelectorInProgress ->
            if (isShowLevelsSelectorInProgress) {
                // Groups are expanded or collapsed before the sheet is shown, so the selected
                // level's building is already open when it appears.
                populate()
                requireView().visibility = View.VISIBLE
                levelsBottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
                llViewModel.dispatchAction(LLAction.ShowLevelsSelectorFinish)
            }
        })
        llState().isHideLevelsSelectorInProgress.observe(viewLifecycleOwner, LLFaultTolerantObserver { isHideLevelsSelectorInProgress ->
            if (isHideLevelsSelectorInProgress) {
                levelsBottomSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
                requireView().visibility = View.GONE
                llViewModel.dispatchAction(LLAction.HideLevelsSelectorFinish)
            }
        })
        llState().isHighlightSelectedLevelInProgress.observe(viewLifecycleOwner, LLFaultTolerantObserver { isHighlightSelectedLevelInProgress ->
            if (isHighlightSelectedLevelInProgress) {
                levelResultAdapter.notifyDataSetInvalidated() // this invalidates the levels building list view
                llViewModel.dispatchAction(LLAction.HighlightSelectedLevelFinish)
            }
        })
    }

    /**
     * Throws NullPointerException if the state LiveData has no value yet.
     */
    private fun llState() = llViewModel.llState.value!!

    private fun initViewIDs() {
        llBottomSheetHeaderTopRimBackgroundDropShadow =
            requireView().findViewById<View>(R.id.llBottomSheetHeaderTopRimBackgroundDropShadow)!!
        llBottomSheetHeaderTopRimBackground =
            requireView().findViewById<View>(R.id.llBottomSheetHeaderTopRimBackground)!!
        llBottomSheetHeaderSelectorCloseControl =
            requireView().findViewById<ImageView>(R.id.llBottomSheetHeaderSelectorCloseControl)!!
        llLevelSelectorListView =
            requireView().findViewById<ExpandableListView>(R.id.llLevelSelectorListView)!!
    }

    /**
     * With a selected level, only that level's building is expanded; with none, every building
     * group is collapsed.
     */
    private fun populate() {
        val state = llState()
        val building = state.selectedLevel?.building
        if (building !== null) {
            expandBuilding(building)
        } else {
            collapseAllBuildings()
        }
    }

    private fun initBottomSheet() {
        levelsBottomSheetBehavior =
            BottomSheetBehavior.from(requireView().findViewById<View>(R.id.llLevelSheetLayout)!!)
        // With a peek height of 0 and hiding allowed, a collapsed sheet shows nothing, which is
        // why the callback below treats collapsed and hidden alike.
        levelsBottomSheetBehavior.peekHeight = 0
        levelsBottomSheetBehavior.isHideable = true

        // onSlide can fire many times during one drag, and each call dispatches the analytics
        // start action.
        levelsBottomSheetBehavior.addBottomSheetCallback(
            LLFaultTolerantBottomSheetCallback(
                llFaultTolerantOnSlide = { _, _ ->
                    llViewModel.dispatchAction(LLAction.MaybeLogMapImpressionAnalyticsEventStart)
                },
                llFaultTolerantOnStateChanged = { _, newState ->
                    when (newState) {
                        BottomSheetBehavior.STATE_COLLAPSED, BottomSheetBehavior.STATE_HIDDEN -> {
                            // Hide actions are dispatched only while the state still records the
                            // selector as displayed.
                            if (llState().isLevelsSelectorDisplayed) {
                                hideFragment()
                            }
                        }
                    }
                }
            )
        )
        // The sheet begins hidden, matching the GONE root set in onViewCreated.
        levelsBottomSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN

        initBottomSheetHeaderViewController()
    }

    private fun initBottomSheetHeaderViewController() {
        // The header's expand and collapse clicks only change the sheet state; collapsing then
        // reaches the state callback above, which hides the selector.
        BottomSheetHeaderViewController(
            requireView(),
            LLFaultTolerantClickListener {
                levelsBottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
            },
            LLFaultTolerantClickListener {
                levelsBottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
            },
            null
        )
    }

    private fun initExpandableListView() {
        // The adapter gets a lambda instead of a state value, so it reads the current state each
        // time it needs it.
        levelResultAdapter = LevelSelectorExpandableListAdapter(
            requireView().context,
            llViewModel,
            { llState() }
        )
        levelResultAdapter.setLLUITheme(llState().llUITheme!!)
        llLevelSelectorListView.setAdapter(levelResultAdapter)
        // Accordion behaviour: expanding a group collapses all others, so at most one building is
        // open; with groups 0 to 2, expanding 1 collapses 0 and 2.
        llLevelSelectorListView.setOnGroupExpandListener { groupPosition ->
            val groupCount = levelResultAdapter.groupCount
            for (i in 0..groupCount - 1) {
                if (i != groupPosition) {
                    llLevelSelectorListView.collapseGroup(i)
                }
            }
            val actions = mutableListOf<LLAction>()
            // Group positions index venue.visibleBuildings(); level-change actions toward the
            // building's default level are queued only when that building is not already selected.
            if (llState().selectedBuilding != llState().venue!!.visibleBuildings()
                    .get(groupPosition)
            ) {
                actions.addAll(actionsForChangingLevelAndZoomingToSearchResultsOrBuildingCenter(
                    llState(),
                    llState().venue!!.visibleBuildings().get(groupPosition).defaultLevel,
                    llViewModel.cameraPosition.target,
                    llViewModel.cameraPosition,
                    true,
                    false
                ).toMutableList())
            }
            // The highlight is always queued last, so it runs after any level change in the same
            // batch.
            actions.add(LLAction.HighlightSelectedLevelStart)
            llViewModel.dispatchMultipleActions(actions)
        }
        // A level click combines the hide-selector actions and the level change in one dispatch;
        // returning true marks the click as handled.
        llLevelSelectorListView.setOnChildClickListener { _, _, groupPosition, childPosition, _ ->
            val actions = actionsForHideLevelSelector().toMutableList()
            val level =
                llState().venue!!.visibleBuildings().get(groupPosition).levels.get(childPosition)
            actions.addAll(actionsForChangingLevelAndZoomingToSearchResultsOrBuildingCenter(
                llState(),
                level,
                llViewModel.cameraPosition.target,
                llViewModel.cameraPosition,
                false,
                false
            ))
            llViewModel.dispatchMultipleActions(actions)
            true
        }
    }

    private fun applyLLUITheme() {
        val state = llState()
        val theme = state.llUITheme!!
        applyLLUIThemeToBottomSheetTopRim(
            theme,
            llBottomSheetHeaderTopRimBackgroundDropShadow,
            llBottomSheetHeaderTopRimBackground,
            llBottomSheetHeaderSelectorCloseControl
        )
        applyLLUIThemeToViewBackgroundColor(
            theme.globalBackground,
            llLevelSelectorListView
        )
        val noDivider = ColorDrawable().apply {
            theme.globalPrimaryText
            alpha = 10
        }
        // The same drawable instance serves as both group and child divider.
        llLevelSelectorListView.setDivider(noDivider)
        llLevelSelectorListView.setChildDivider(noDivider)

        // Tint the building group indicator with the theme's primary text color
        val buildingRowAccordionIcon: Drawable? = ContextCompat.getDrawable(
            requireContext(),
            R.drawable.ll_level_selector_building_group_indicator
        )
        // The non-null assertion throws if the drawable resource cannot be loaded; the icon is
        // tinted before it becomes the group indicator.
        applyLLUIThemeToDrawable(theme.globalPrimaryText, buildingRowAccordionIcon!!)
        llLevelSelectorListView.setGroupIndicator(buildingRowAccordionIcon)
    }

    private fun collapseAllBuildings() {
        val groupCount = levelResultAdapter.groupCount
        for (i in 0 until groupCount) {
            llLevelSelectorListView.collapseGroup(i)
        }
    }

    private fun expandBuilding(building: Building) {
        val venue = llState().venue!!
        // The group position comes from the building's index in visibleBuildings(), the same order
        // the expand and child listeners use to map positions back to buildings.
        val groupPosition = venue.visibleBuildings().indexOf(building)
        llLevelSelectorListView.expandGroup(groupPosition, true /* animate */)
    }

    private fun hideFragment() {
        // Dispatches the same hide actions a level click uses, but with no level change.
        val actions = actionsForHideLevelSelector().toMutableList()
        llViewModel.dispatchMultipleActions(actions)
    }
}
