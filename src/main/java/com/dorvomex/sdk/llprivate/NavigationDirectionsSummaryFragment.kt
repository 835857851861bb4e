package com.dorvomex.sdk.llprivate

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dorvomex.sdk.R

/**
 * The directions summary of the map screen, written from the store's directions-summary actions:
 * the route's steps for the chosen accessibility type (a `RouteSummaryAdapter` row each); a tap on
 * a step shows it on the map.
 */
class NavigationDirectionsSummaryFragment : Fragment(), LLUIObserver, RouteSummaryAdapter.OnNavSegmentSelectionListener {

    /** Shared with the map screen that hosts it, as its other child fragments do. */
    private val llViewModel: LLViewModel by viewModels(ownerProducer = { requireParentFragment() })

    private val llState get() = llViewModel.llState.value!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.ll_navigation_directions_summary, container, false).apply {
            (this as RecyclerView).layoutManager = LinearLayoutManager(context)
        }

    override fun initUIObservers() {
        // The rows take the theme as they are made, when the summary is populated.
        onStart(llState.isApplyLLUIThemeToNavigationDirectionsSummaryFragmentInProgress, LLAction.ApplyLLUIThemeToNavigationDirectionsSummaryFragmentFinish) {}
        onStart(llState.isShowNavigationDirectionsSummaryInProgress, LLAction.ShowNavigationDirectionsSummaryFinish) {
            requireView().visibility = View.VISIBLE
        }
        onStart(llState.isHideNavigationDirectionsSummaryInProgress, LLAction.HideNavigationDirectionsSummaryFinish) {
            requireView().visibility = View.GONE
        }
        onStart(llState.isPopulateNavigationDirectionsSummaryInProgress, LLAction.PopulateNavigationDirectionsSummaryFinish) {
            (requireView() as RecyclerView).adapter = RouteSummaryAdapter(llState.llUITheme!!, this).apply {
                updateDataItems(llState.navSegmentsByNavAccessibilityType[llState.navAccessibilityType].orEmpty())
            }
        }
    }

    override fun onNavSegmentClick(index: Int) {
        llViewModel.dispatchMultipleActions(actionsForShowNavigationStepX(llState, true, false, index, false))
    }

    // Does the screen's part of a request whose flag is raised, then finishes it.
    private fun onStart(inProgress: MutableLiveData<Boolean>, finish: LLAction, work: () -> Unit) {
        inProgress.observe(viewLifecycleOwner, LLFaultTolerantObserver { isInProgress: Boolean ->
            if (isInProgress) {
                work()
                llViewModel.dispatchAction(finish)
            }
        })
    }
}

/**
 * A step's icon: a level change up or down (stairs, elevator, escalator), the security checkpoint,
 * else walking.
 */
internal fun setNavigationInstructionImageViewResource(levelDifference: Int, navSegmentType: NavEdgeType, imageView: ImageView) {
    imageView.setImageResource(
        when {
            navSegmentType == NavEdgeType.SecurityCheckpoint -> R.drawable.ll_nav_step_security
            levelDifference > 0 -> R.drawable.ll_nav_step_up
            levelDifference < 0 -> R.drawable.ll_nav_step_down
            else -> R.drawable.ll_nav_step_walk
        }
    )
}
