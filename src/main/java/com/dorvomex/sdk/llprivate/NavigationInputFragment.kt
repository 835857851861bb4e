package com.dorvomex.sdk.llprivate

import android.app.AlertDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.MutableLiveData
import com.dorvomex.sdk.R

/**
 * The navigation input of the map screen, written from the store's navigation-input actions: it
 * shows the origin and destination. The store has no action that makes a search result an end, so
 * a tap on either lists the venue's navigable places; once both ends are set it asks the store for
 * the route, which the directions summary then shows.
 */
class NavigationInputFragment : Fragment(), LLUIObserver {

    /** Shared with the map screen that hosts it, as its other child fragments do. */
    private val llViewModel: LLViewModel by viewModels(ownerProducer = { requireParentFragment() })

    private val llState get() = llViewModel.llState.value!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.ll_navigation_input, container, false).apply {
            findViewById<View>(R.id.llNavigationInputOriginTextView)!!.setOnClickListener(LLFaultTolerantClickListener {
                choosePlace(R.string.ll_navigation_input_origin_hint, llState.destination) { LLAction.SetOriginStart(it) }
            })
            findViewById<View>(R.id.llNavigationInputDestinationTextView)!!.setOnClickListener(LLFaultTolerantClickListener {
                choosePlace(R.string.ll_navigation_input_destination_hint, llState.origin) { LLAction.SetDestinationStart(it) }
            })
        }

    override fun initUIObservers() {
        onStart(llState.isApplyLLUIThemeToNavigationInputFragmentInProgress, LLAction.ApplyLLUIThemeToNavigationInputFragmentFinish) {}
        onStart(llState.isSetOriginInProgress, LLAction.SetOriginFinish) { showOriginAndDestination() }
        onStart(llState.isSetDestinationInProgress, LLAction.SetDestinationFinish) { showOriginAndDestination() }
        onStart(llState.isSwapOriginAndDestinationInProgress, LLAction.SwapOriginAndDestinationFinish) { showOriginAndDestination() }
        onStart(llState.isShowNavigationInputInProgress, LLAction.ShowNavigationInputFinish) { show() }
        onStart(llState.isShowNavigationInputFromPOIViewInProgress, LLAction.ShowNavigationInputFromPOIViewFinish) { show() }
        onStart(llState.isShowNavigationInputFromBackTapInProgress, LLAction.ShowNavigationInputFromBackTapFinish) { show() }
        onStart(llState.isHideNavigationInputInProgress, LLAction.HideNavigationInputFinish) {
            requireView().visibility = View.GONE
        }
    }

    private fun show() {
        showOriginAndDestination()
        requireView().visibility = View.VISIBLE
        // Opened with both ends known (a current location), the route is asked for at once.
        if (llState.automaticallyGetDirections) requireView().post { maybeGetDirections() }
    }

    private fun showOriginAndDestination() {
        requireView().findViewById<TextView>(R.id.llNavigationInputOriginTextView)!!.text = llState.origin?.name
        requireView().findViewById<TextView>(R.id.llNavigationInputDestinationTextView)!!.text = llState.destination?.name
    }

    // Lists the venue's navigable places but the other end; the one picked is set with the given action.
    private fun choosePlace(title: Int, otherEnd: LLLocation?, set: (POI) -> LLAction) {
        val places = llState.pois.orEmpty().filter { it.isNavigable && it != otherEnd }.sortedBy { it.name }
        AlertDialog.Builder(requireContext())
            .setTitle(title)
            .setItems(places.map { it.name }.toTypedArray()) { _, which ->
                llViewModel.dispatchAction(set(places[which]))
                maybeGetDirections()
            }
            .show()
    }

    private fun maybeGetDirections() {
        if (llState.origin != null && llState.destination != null) {
            llViewModel.dispatchAction(LLAction.CalculateNavPathForDirectionsSummaryStart)
        }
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
