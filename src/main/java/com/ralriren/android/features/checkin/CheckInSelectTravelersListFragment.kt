/*
 * Lists the travelers on a check-in booking as checkable views and keeps the action buttons in
 * step with which travelers are checked and valid. The fragment is built through create, which
 * stores a mode that onCreate passes to the view model before it records a screen-view analytics
 * event. setUpObservers wires the buttons, requests traveler state, and subscribes handlers that
 * inflate traveler, unselectable-traveler and flight-info views into the layout's containers as
 * the view model emits. Each checkbox change recomputes button enablement and select-all state,
 * and each button click passes the list of traveler views to the view model. A True Blue click on
 * a traveler whose name matches the signed-in user opens a dialog that can copy the user's number
 * into that traveler's view.
 */
package com.ralriren.android.features.checkin

import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.CompoundButton
import androidx.lifecycle.Lifecycle
import com.appdynamics.eumagent.runtime.c_2
import com.ralriren.android.data.controllers.UserController
import com.ralriren.android.data.remote.model.checkin.response.CheckInErrorResponse
import com.ralriren.android.data.remote.model.checkin.response.PassengerResponse
import com.ralriren.android.features.checkin.view.ExpandingTravelerDetailView
import com.ralriren.android.features.checkin.view.TravelerFlightDetailView
import com.ralriren.android.features.checkin.view.UnselectableTravelerView
import com.ralriren.android.features.checkin.viewmodel.CheckInSelectTravelersListViewModel
import com.ralriren.android.utilities.JBAlert
import dagger.hilt.android.AndroidEntryPoint
import databinding.CheckInSelectTravelersListBinding
import javax.inject.Inject
import res.LayoutResources
import res.StringResources
import util.PassengerNameNormalizer

@AndroidEntryPoint
class CheckInSelectTravelersListFragment : Hilt_CheckInSelectTravelersListFragment<CheckInSelectTravelersListViewModel, CheckInSelectTravelersListBinding>() {

    companion object {
        /**
         * Puts mode under key_mode in a new Bundle and sets that Bundle as the fragment's
         * arguments, where onCreate reads it back.
         */
        fun create(mode: Int): CheckInSelectTravelersListFragment {
            return Bundle().apply {
                putInt("key_mode", mode)
            }.let {
                CheckInSelectTravelersListFragment().apply {
                    arguments = it
                }
            }
        }
    }

    @Inject
    lateinit var userController: UserController

    /**
     * Assigned in setUpObservers before any observer is registered, because every inflating
     * handler uses it; moving that assignment below the observe calls could leave it uninitialized
     * when a value arrives.
     */
    private lateinit var inflater: LayoutInflater

    private val itemLayoutRes = LayoutResources.check_in_select_travelers_list
    private val binding: CheckInSelectTravelersListBinding get() = requireBinding()
    private val viewModel: CheckInSelectTravelersListViewModel get() = requireViewModel()
    /**
     * Holds only the selectable traveler views from the latest travelers emission, in passenger
     * order; every check-state calculation and every button click reads this list, while
     * unselectable and flight-info views are never added to it.
     */
    private val travelerViews = mutableListOf<ExpandingTravelerDetailView>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // With no arguments the view model's mode is not set here; with arguments but no key_mode
        // the mode is 0.
        arguments?.let {
            viewModel.setCheckInMode(it.getInt("key_mode", 0))
        }

        // analyticsParams is declared last but is initialized during construction, before onCreate
        // runs, so it is ready here; a missing session or record locator is sent as an empty
        // string.
        with(analyticsParams) {
            put("screen", "select_travelers")
            put("record_locator", viewModel.checkInSession?.recordLocator.orEmpty())
        }

        getAnalyticsManager().trackScreen(analyticsParams)
    }

    override fun setUpObservers() {
        c_2.C(binding.continueButton) { onContinueClick(it) }
        c_2.C(binding.selectAllButton) { onSelectAllClick(it) }
        c_2.C(binding.nextButton) { onNextClick(it) }

        inflater = LayoutInflater.from(context)
        viewModel.loadTravelerState()

        // Any emission shows the unaccompanied-child alert, since the handler never reads the
        // Boolean value.
        viewModel.readyToProceed.observe(viewLifecycleOwner, unaccompaniedChildHandler)

        viewModel.loading.observe(viewLifecycleOwner, enabledChangedHandler)
        viewModel.checkInError.observe(viewLifecycleOwner, errorHandler)

        viewModel.selectedTravelers.observe(viewLifecycleOwner, travelersLoadedHandler)
        viewModel.flightMap2.observe(viewLifecycleOwner, flightInfoHandler)
        viewModel.unselectableTravelers.observe(viewLifecycleOwner, unselectableTravelersHandler)
        // continueVisible only serves as a signal to pre-check the first traveler; its value is
        // ignored.
        viewModel.continueVisible.observe(viewLifecycleOwner, selectFirstHandler)

        viewModel.selectAllTrigger.observe(viewLifecycleOwner, selectionChangedHandler)

        binding.setViewModel(viewModel)
    }

    override fun getLayoutResId() = itemLayoutRes
    override fun getTitle() = "MACI | Traveler Selection"

    private fun onContinueClick(view: View) {
        // Each click handler passes the travelerViews list as it stands when the button is
        // pressed.
        viewModel.checkAllTravelers(travelerViews)
    }

    private fun onSelectAllClick(view: View) {
        viewModel.validateTravelerDetails(travelerViews)
    }

    private fun onNextClick(view: View) {
        viewModel.submitTravelerDetails(travelerViews)
    }

    /**
     * Recomputes button and select-all state from every selectable traveler view; buttonView and
     * isChecked are not read, only each view's current state.
     */
    private fun onTravelerCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        // allChecked starts true, so an empty list counts as all checked; valid starts false, so
        // with nothing checked both buttons end up disabled.
        var allChecked = true
        var isFirstChecked = true
        var valid = false

        travelerViews.forEach {
            allChecked = allChecked && it.isChecked

            // Example: checked views that are valid, invalid and valid give valid = true, then
            // false, then it stays false; an unchecked invalid view is skipped and leaves valid
            // unchanged.
            if (it.isChecked) {
                val isValidPassenger = it.isValidPassenger
                // Enabled only when at least one traveler is checked and every checked traveler is valid
                valid = if (isFirstChecked) isValidPassenger else valid && isValidPassenger
                isFirstChecked = false
            }
        }

        binding.selectAllButton.isEnabled = valid
        binding.nextButton.isEnabled = valid

        // travelerCheckedState becomes the inverse of allChecked, so two of three checked gives
        // selectAllDisabled false and travelerCheckedState true; updateSelectAllColor runs after
        // both are set.
        viewModel.selectAllDisabled.value = allChecked
        viewModel.travelerCheckedState.value = !viewModel.selectAllDisabled.value!!
        viewModel.updateSelectAllColor()
    }

    private fun addTravelerViews(triple: Triple<List<PassengerResponse?>, *, Boolean?>) {
        // Each emission appends one view per passenger to both travelerViews and the container.
        // Views from an earlier emission are removed first.
        travelerViews.forEach { binding.travelersContainer.removeView(it) }
        // Only views in travelerViews are removed, so unselectable-traveler views that another
        // handler added to the same container stay in place.
        travelerViews.clear()
        triple.first.forEach { passenger ->
            (inflater.inflate(LayoutResources.item_passenger_detail, binding.travelersContainer, false) as ExpandingTravelerDetailView)
                .apply {
                    // The triple's first element is the passenger list, its middle element is not
                    // read here, and its possibly null third element sets enableDHPHFlow on every
                    // view.
                    enableDHPHFlow = triple.third
                    setPassenger(passenger)
                    setOnAddTrueBlueClickListener(TrueBlueListener())
                    travelerViews.add(this)
                }.also { view ->
                    view.onCheckedChangedListener =
                        CompoundButton.OnCheckedChangeListener { buttonView, isChecked -> onTravelerCheckedChanged(buttonView, isChecked) }

                    // The view can call triggerSelectAll on the view model;
                    // selectionChangedHandler recomputes button state when selectAllTrigger emits.
                    view.setCheckContinueButtonCallback {
                        viewModel.triggerSelectAll()
                    }

                    binding.travelersContainer.addView(view)
                }
        }
    }

    /**
     * Used as the OK button listener of the unaccompanied-child alert; which is ignored.
     */
    private fun dismissAlert(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }

    private val unaccompaniedChildHandler: (Boolean) -> Unit = {
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            JBAlert.newInstance(
                context, StringResources.oops,
                StringResources.check_in_unaccompanied_child,
                StringResources.ok, DialogInterface.OnClickListener { dialog, which -> dismissAlert(dialog, which) },
                0, null
            ).also {
                // Shown through childFragmentManager with an empty tag.
                it.show(childFragmentManager, "")
            }
        }
    }

    private val enabledChangedHandler: (Boolean) -> Unit = {
        showLoading(it)
    }

    private val errorHandler: (CheckInErrorResponse?) -> Unit = {
        showCheckInError(it?.errorCode, it?.subErrorCode)
    }

    private val travelersLoadedHandler: (Triple<List<PassengerResponse?>, *, Boolean?>) -> Unit = {
        addTravelerViews(it)
    }

    /**
     * Each map entry becomes one flight-info view, which is given the whole entry: the flight
     * together with its passengers. A null map adds nothing, and views from earlier emissions are
     * not removed.
     */
    private val flightInfoHandler: (Map<FlightInfo, List<PassengerResponse?>>?) -> Unit = {
        it?.forEach { data ->
            inflater.inflate(LayoutResources.item_check_in_select_travelers_flight_info, binding.flightInfoContainer, false).apply {
                (this as TravelerFlightDetailView).setPassenger(data)
            }.also {
                binding.flightInfoContainer.addView(it)
            }
        }
    }

    private val unselectableTravelersHandler: (List<PassengerResponse?>) -> Unit = {
        it.forEach {
            // Unselectable passengers are appended after what is already in travelersContainer and
            // are never put into travelerViews, so they play no part in check-state calculations
            // or clicks.
            inflater.inflate(LayoutResources.item_unselectable_passenger_detail, binding.travelersContainer, false).apply {
                (this as UnselectableTravelerView).bindPassenger(it)
            }.also {
                binding.travelersContainer.addView(it)
            }
        }
    }

    private val selectFirstHandler: (Boolean) -> Unit = {
        if (travelerViews.size > 0) {
            travelerViews[0].isChecked = true
        }
    }

    /**
     * Runs the same check-state calculation as onTravelerCheckedChanged, here whenever
     * selectAllTrigger emits; the Boolean value is ignored.
     */
    private val selectionChangedHandler: (Boolean) -> Unit = {
        var allChecked = true
        var isFirstChecked = true
        var valid = false

        travelerViews.forEach {
            allChecked = allChecked && it.isChecked

            if (it.isChecked) {
                val isValidPassenger = it.isValidPassenger
                // Enabled only when at least one traveler is checked and every checked traveler is valid
                valid = if (isFirstChecked) isValidPassenger else valid && isValidPassenger
                isFirstChecked = false
            }
        }

        binding.selectAllButton.isEnabled = valid
        binding.nextButton.isEnabled = valid

        viewModel.selectAllDisabled.value = allChecked
        viewModel.travelerCheckedState.value = !viewModel.selectAllDisabled.value!!
        viewModel.updateSelectAllColor()
    }

    private inner class TrueBlueListener : ExpandingTravelerDetailView.OnAddTrueBlueClickListener {
        /**
         * Returns true only when the prompt is shown; a guest user, no stored user, a null first
         * name or a name mismatch all return false.
         */
        override fun onAddTrueBlueClick(detailView: ExpandingTravelerDetailView, passengerClicked: PassengerResponse): Boolean {
            if (userController.isGuest) {
                return false
            }

            val user = userController.getUser() ?: return false

            // Check to see if the clicked traveler info matches the user info
            // If so, then prompt them to pre-populate the True Blue info
            passengerClicked.firstName?.let {
                // First names are compared with PassengerNameNormalizer.namesMatch, while last
                // names must be equal ignoring case, so Smith and SMITH match.
                if (PassengerNameNormalizer.namesMatch(it, user.firstName) &&
                    passengerClicked.lastName.equals(user.lastName, ignoreCase = true)
                ) {
                    // One listener instance serves both Yes and No, so the dismiss listener can
                    // read whether No was pressed.
                    val dialogClickListener = TrueBlueDialogClickListener(detailView, user.trueBlueNumber)
                    AlertDialog.Builder(context)
                        .setMessage(getString(StringResources.true_blue_populate_message, user.email, user.trueBlueNumber))
                        .setPositiveButton(StringResources.yes, dialogClickListener)
                        .setNegativeButton(StringResources.no, dialogClickListener)
                        .setNeutralButton(StringResources.cancel, null)
                        .setOnDismissListener { dialog ->
                            if (dialogClickListener.isConfirmed) {
                                // Runs only when No was pressed, since only that button sets
                                // isConfirmed; dismissals through Yes, Cancel or a back press skip
                                // it.
                                detailView.onTrueBlueDeclined()
                            }
                        }
                        .show()
                    return true
                }
            }
            return false
        }

        private inner class TrueBlueDialogClickListener(private val detailView: ExpandingTravelerDetailView,
                                                        private val trueBlueNumber: String) : DialogInterface.OnClickListener {

            /**
             * Only this listener can change it; the dialog's dismiss listener reads it.
             */
            var isConfirmed = false
                private set

            override fun onClick(dialog: DialogInterface, which: Int) {
                when (which) {
                    DialogInterface.BUTTON_NEGATIVE -> {
                        isConfirmed = true
                        dialog.dismiss()
                    }
                    // Yes copies the user's True Blue number into the traveler view, and the
                    // AlertDialog's own button handling then closes the dialog.
                    DialogInterface.BUTTON_POSITIVE -> detailView.trueBlueNumber = trueBlueNumber
                }
            }
        }
    }

    /**
     * Filled in onCreate and passed whole to trackScreen.
     */
    private val analyticsParams: MutableMap<String, String> = mutableMapOf()
}
