/*
 * Shows one traveler's travel-document form at a time and walks through every selected traveler
 * whose documents are incomplete. The view model's passenger step, a pair of index and "still
 * incomplete" flag, drives the message, the form and the exit. The submit button takes the request
 * from the current form and hands it to the view model. Forms report copied emergency contact and
 * destination data back to the fragment through the copy listener. When the index passes the last
 * traveler, or there is no one to fill in, finish() moves the flow on.
 */
package com.ralriren.RalriRenAndroid.features.checkin

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.ralriren.RalriRenAndroid.R
import com.ralriren.RalriRenAndroid.data.remote.client.checkin.CheckInScreen
import com.ralriren.RalriRenAndroid.data.remote.model.checkin.response.CheckInErrorResponse
import com.ralriren.RalriRenAndroid.data.remote.model.checkin.response.DestinationDataResponse
import com.ralriren.RalriRenAndroid.data.remote.model.checkin.response.EmergencyContactResponse
import com.ralriren.databinding.features.checkin.view.CheckInAdditionalInformationView
import com.ralriren.databinding.features.checkin.viewmodel.CheckInAdditionalInformationViewModel
import dagger.android.support.AndroidSupportInjection

/**
 * The additional information step (written for [CheckInAdditionalInformationViewModel], which
 * nothing showed): the form of each selected traveler whose travel documents are incomplete, one
 * after another; submit sends it, the next traveler's form follows once the backend has it
 * complete, and after the last the flow goes on. An emergency contact or destination given with
 * "use for all travelers" fills the next travelers' forms.
 */
class CheckInAdditionalInformationFragment : BaseCheckinFragment(), CheckInFlow.CopyAdditionalInfoListener {

    /**
     * Injected by AndroidSupportInjection in onAttach, and read on the next lines there, so it
     * must be set before the view model is created.
     */
    lateinit var viewModelFactory: ViewModelProvider.Factory
    /**
     * Scoped to this fragment through ViewModelProvider, so it survives configuration changes and
     * keeps the list of incomplete travelers and the current step.
     */
    lateinit var viewModel: CheckInAdditionalInformationViewModel

    /** The form of the traveler on screen. */
    var form: CheckInAdditionalInformationView? = null
        private set

    /**
     * Both properties come from CopyAdditionalInfoListener and are written only by the two
     * callbacks below, which each form calls because showForm registers this fragment as its
     * listener.
     */
    override var emergencyContact: EmergencyContactResponse? = null
    override var destinationData: DestinationDataResponse? = null

    override fun storeEmergencyContact(emergencyContact: EmergencyContactResponse) {
        this.emergencyContact = emergencyContact
    }

    override fun applyDestinationData(destinationData: DestinationDataResponse) {
        this.destinationData = destinationData
    }

    /**
     * The inject call comes first because viewModelFactory is lateinit and is read two lines
     * later; without it that read throws UninitializedPropertyAccessException.
     */
    override fun onAttach(context: Context) {
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
        viewModel = ViewModelProvider(this, viewModelFactory)[CheckInAdditionalInformationViewModel::class.java]
    }

    override fun inflateContent(inflater: LayoutInflater, group: ViewGroup?, bundle: Bundle?) {
        // The last argument is true, so the layout is added straight into the base fragment's
        // group.
        inflater.inflate(R.layout.fragment_checkin_additional_information, group, true)
    }

    override fun setUpViews() {
        val view = requireView()
        val submit = view.requireViewById<Button>(R.id.checkin_additional_info_submit)
        val message = view.requireViewById<TextView>(R.id.checkin_additional_info_message)
        // Every emitted step first ends the loading state, whether it moves on, repeats the
        // traveler or finishes. A null step is ignored.
        viewModel.getPassengerStep().observe(viewLifecycleOwner) { step: Pair<Int, Boolean>? ->
            setLoading(false)
            val (index, incomplete) = step ?: return@observe
            // With two incomplete travelers, index 2 means both are done, so the flow leaves this
            // screen instead of showing a form.
            if (index >= viewModel.incompletePassengers.size) return@observe finish()
            // The progress text counts from one: index 0 of 3 incomplete travelers is passed as 1
            // and 3.
            message.text = if (incomplete) getString(R.string.check_in_additional_information_incomplete) else
                getString(R.string.check_in_additional_information_progress, index + 1, viewModel.incompletePassengers.size)
            // A new form is built when the step advances or none exists yet. When the backend
            // reports the same traveler still incomplete, the existing form stays, so what was
            // typed is kept and only the message changes.
            if (!incomplete || form == null) showForm(view, submit, index)
        }
        viewModel.getSubmitting().observe(viewLifecycleOwner) { submitting: Boolean? -> setLoading(submitting == true) }
        // The activity shows the backend's message, or the generic one when the error or its
        // message is null. Nothing is shown while detached from the activity.
        viewModel.getSubmitError().observe(viewLifecycleOwner) { error: CheckInErrorResponse? ->
            checkInActivity?.onServiceFailure(getString(R.string.bummer_error_title), error?.errorMessage ?: getString(R.string.bummer_error_message))
        }
        submit.setOnClickListener {
            // Without a request (an emergency contact half given) the form shows what is missing.
            val request = form?.getUpdateRequest() ?: return@setOnClickListener
            // The request must be stored before submitRegDoc runs, because submit takes no
            // argument.
            viewModel.setRegDocRequest(request)
            viewModel.submitRegDoc()
        }
        // The observers above are already registered when the list is collected. An empty list
        // skips this step at once.
        viewModel.collectIncompletePassengers()
        if (viewModel.incompletePassengers.isEmpty()) finish()
    }

    /**
     * A fresh view is built for each traveler rather than reusing the old one, so no field values
     * carry over except through the copy listener.
     */
    private fun showForm(view: View, submit: Button, index: Int) {
        val next = CheckInAdditionalInformationView(requireContext())
        next.setFieldsFilledListener(object : CheckInFlow.FieldsFilledListener {
            override fun onFieldsFilled(isFilled: Boolean) {
                // Submit stays disabled until the form reports all its required fields filled.
                submit.isEnabled = isFilled
            }
        })
        next.setPassenger(viewModel.incompletePassengers[index])
        // The "use for all" checkboxes show for every traveler but the last. With 3 travelers,
        // indexes 0 and 1 show them and index 2 does not, since no one follows to copy to.
        next.setShowCopyCheckboxes(index < viewModel.incompletePassengers.size - 1)
        next.setCopyAdditionalInfoListener(this)
        next.setAllowDestinationDataCollection(true)
        view.requireViewById<FrameLayout>(R.id.checkin_additional_info_form).apply {
            // The container holds exactly one form, so the previous traveler's form is removed
            // first.
            removeAllViews()
            addView(next)
        }
        // This is set last so the step observer's `form == null` check sees a form only once it is
        // on screen.
        form = next
    }

    /** All travelers' documents are complete: on to the fast path's choices or the next step. */
    private fun finish() {
        // In fast-path mode the callback shows the fast path screen, and a null callback does
        // nothing. Otherwise the requester advances to the next screen.
        if (checkInRequester.isInFastPathMode) checkInRequester.callback?.showScreen(CheckInScreen.FAST_PATH)
        else checkInRequester.currentScreenComplete()
    }

    override fun getScreenName(): String = "check_in_additional_information"

    /**
     * Left empty. The loading state is ended by the step and submitting observers instead.
     */
    override fun onLoadComplete() {
    }
}
