/*
 * Lets the traveler choose which travelers of the trip to check in, using two view models.
 * stateViewModel's check-in state picks the flow mode before the list view model loads passengers.
 * The selectable and unselectable lists are each redrawn from scratch whenever they change. Each
 * selectable row is an ExpandingTravelerDetailView kept in travelerViews. Any check change
 * recomputes whether continue and check all are enabled, and both buttons hand the whole row list
 * to the view model. Service errors go to the activity's failure handler, and an
 * unaccompanied-minor notice opens a dialog.
 */
package com.ralriren.RalriRenAndroid.features.checkin

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import com.ralriren.RalriRenAndroid.R
import com.ralriren.RalriRenAndroid.features.checkin.view.ExpandingTravelerDetailView
import com.ralriren.RalriRenAndroid.features.checkin.view.UnselectableTravelerView
import com.ralriren.databinding.features.checkin.viewmodel.CheckInSelectTravelersListViewModel
import com.ralriren.databinding.features.checkin.viewmodel.CheckInSelectTravelersViewModel
import dagger.android.support.AndroidSupportInjection

/**
 * The check-in step after the lookup (written for [CheckInSelectTravelersListViewModel], which
 * nothing showed): a row per traveler of the trip who can be checked in, those who can't below
 * them, and continue, which sends the checked travelers on into the check-in steps (it waits for one
 * to be checked, and check all for one not checked, as the first commit's selection does). When everyone
 * is already checked in ([CheckInSelectTravelersViewModel]), the list is the checked-in travelers,
 * whose check-in can be modified.
 */
class CheckInSelectTravelersFragment : BaseCheckinFragment() {

    lateinit var viewModelFactory: ViewModelProvider.Factory
    lateinit var viewModel: CheckInSelectTravelersListViewModel
    lateinit var stateViewModel: CheckInSelectTravelersViewModel

    /**
     * Mirrors the selectable rows in display order and is cleared together with their container,
     * so it never holds rows that are no longer shown; the view model receives this list from both
     * buttons.
     */
    val travelerViews = mutableListOf<ExpandingTravelerDetailView>()

    override fun onAttach(context: Context) {
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
        viewModel = ViewModelProvider(this, viewModelFactory)[CheckInSelectTravelersListViewModel::class.java]
        stateViewModel = ViewModelProvider(this, viewModelFactory)[CheckInSelectTravelersViewModel::class.java]
    }

    override fun inflateContent(inflater: LayoutInflater, group: ViewGroup?, bundle: Bundle?) {
        inflater.inflate(R.layout.fragment_checkin_select_travelers, group, true)
    }

    override fun setUpViews() {
        val view = requireView()
        val travelers = view.requireViewById<LinearLayout>(R.id.checkin_travelers)
        val others = view.requireViewById<LinearLayout>(R.id.checkin_unselectable_travelers)
        val continueButton = view.requireViewById<Button>(R.id.checkin_continue_travelers)
        val checkAll = view.requireViewById<Button>(R.id.checkin_check_all)
        // Continue is enabled when at least one row is checked, and check all is enabled unless
        // every row is checked. With 3 rows and 1 checked, both are on; with all 3 checked, check
        // all turns off. With no rows, any gives false and all gives true, so both are off.
        fun selectionChanged() {
            continueButton.isEnabled = travelerViews.any { it.isChecked() }
            // This sets the LiveData on the calling thread, and its observer then enables the
            // check all button.
            viewModel.checkAllEnabled.value = !travelerViews.all { it.isChecked() }
        }
        viewModel.selectablePassengers.observe(viewLifecycleOwner) { passengers ->
            travelers.removeAllViews()
            travelerViews.clear()
            passengers.forEach {
                val row = ExpandingTravelerDetailView(requireContext(), false)
                row.bind(it)
                row.setOnCheckedChangedListener { _, _ -> selectionChanged() }
                travelerViews.add(row)
                travelers.addView(row)
            }
            // Run once after rebuilding, because binding rows fires no check change of its own.
            selectionChanged()
        }
        viewModel.unselectablePassengers.observe(viewLifecycleOwner) { passengers ->
            others.removeAllViews()
            passengers.forEach { others.addView(UnselectableTravelerView(requireContext()).apply { bind(it) }) }
        }
        // titleVisibility holds a View visibility constant, which is applied as it is.
        viewModel.titleVisibility.observe(viewLifecycleOwner) { view.requireViewById<View>(R.id.checkin_select_title).visibility = it }
        viewModel.continueLabel.observe(viewLifecycleOwner) { continueButton.text = it }
        viewModel.checkAllEnabled.observe(viewLifecycleOwner) { checkAll.isEnabled = it }
        viewModel.loadingVisible.observe(viewLifecycleOwner) { setLoading(it) }
        viewModel.serviceError.observe(viewLifecycleOwner) {
            // Nothing is reported when the fragment has no check-in activity; a null error or
            // error text gets the generic message.
            checkInActivity?.onServiceFailure(getString(R.string.bummer_error_title), it?.errorMessage ?: getString(R.string.bummer_error_message))
        }
        viewModel.unaccompaniedMinorPending.observe(viewLifecycleOwner) {
            AlertDialog.Builder(requireContext()).setMessage(R.string.check_in_unaccompanied_minor)
                .setPositiveButton(android.R.string.ok, null).show()
        }
        checkAll.setOnClickListener { viewModel.checkAllTravelers(travelerViews) }
        continueButton.setOnClickListener { viewModel.continueWithTravelers(travelerViews) }
        // The order matters: the state is refreshed, then its value is read right away to set the
        // mode, then the passengers load under that mode. A state of 1 gives mode 1; null or any
        // other value gives mode 0.
        stateViewModel.refreshCheckInState()
        viewModel.setFlowMode(if (stateViewModel.checkInState.value == 1) 1 else 0)
        viewModel.loadPassengers()
    }

    override fun getScreenName(): String = "check_in_select_travelers"

    override fun onLoadComplete() {
    }
}
