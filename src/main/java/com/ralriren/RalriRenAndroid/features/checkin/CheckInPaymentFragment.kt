/*
 * Renders the view model's payment state into two view groups and a total, fills the card expiry
 * spinners, and turns payment events into the loading indicator, an error message or a seat
 * dialog. State and events flow one way, from view model to views. The only calls back are
 * submitPayment, built from the whole binding, and returnToSeatMap from the dialog. inflateContent
 * creates the lateinit binding, so it must run before setUpViews reads it.
 */
package com.ralriren.RalriRenAndroid.features.checkin

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import com.ralriren.RalriRenAndroid.R
import com.ralriren.RalriRenAndroid.utilities.Currency
import com.ralriren.RalriRenAndroid.utilities.ErrorMessageHelper
import com.ralriren.RalriRenAndroid.utilities.FeeFormatter
import com.ralriren.databinding.features.checkin.viewmodel.CheckInPaymentViewModel
import com.ralriren.databinding.features.checkin.viewmodel.CheckInPaymentViewModel.PaymentEvent
import dagger.android.support.AndroidSupportInjection
import generated.checkin.databinding.CheckInPaymentBinding
import java.util.Calendar

/**
 * The payment step (written for [CheckInPaymentViewModel] and its binding, which nothing showed):
 * the flights with the travelers' seats, the amounts due and their total, and the card form; pay
 * sends the card to the session, which goes on from there. A payment refused for the seats offers
 * the seat map again.
 */
class CheckInPaymentFragment : BaseCheckinFragment() {

    lateinit var viewModelFactory: ViewModelProvider.Factory
    lateinit var viewModel: CheckInPaymentViewModel
    lateinit var binding: CheckInPaymentBinding

    override fun onAttach(context: Context) {
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
        viewModel = ViewModelProvider(this, viewModelFactory)[CheckInPaymentViewModel::class.java]
    }

    override fun inflateContent(inflater: LayoutInflater, group: ViewGroup?, bundle: Bundle?) {
        binding = CheckInPaymentBinding.inflate(inflater, group, true)
    }

    override fun setUpViews() {
        val context = requireContext()
        // Months appear as 01 to 12, each padded to two digits.
        binding.expiryMonthSpinner.adapter = ArrayAdapter(context, android.R.layout.simple_spinner_item, (1..12).map { "%02d".format(it) })
        val year = Calendar.getInstance().get(Calendar.YEAR)
        // For a current year Y the choices run from Y to Y + 10 inclusive, eleven entries.
        binding.expiryYearSpinner.adapter = ArrayAdapter(context, android.R.layout.simple_spinner_item, (year..year + 10).map { it.toString() })
        viewModel.state.observe(viewLifecycleOwner) { state ->
            binding.flightRows.removeAllViews()
            binding.paymentRows.removeAllViews()
            // Both lists are cleared before the null check, so a null state empties them but
            // leaves the previous total text in place.
            state ?: return@observe
            state.flightRows.forEach { flight ->
                addLine(binding.flightRows, getString(R.string.checkin_payment_flight, flight.departureAirport, flight.departureDate,
                    flight.departureTime, flight.arrivalAirport, flight.arrivalTime))
                // Each flight line is followed by one line per traveler on that flight, giving
                // name and seat.
                flight.passengerRows.forEach { addLine(binding.flightRows, "${it.name} · ${it.seatName}") }
            }
            // The map's grouping keys are dropped; every row of every group is listed in the map's
            // iteration order.
            state.paymentRows.values.flatten().forEach {
                // Each row is formatted in the currency named by its own code, so rows in
                // different currencies each show their own.
                addLine(binding.paymentRows, "${it.subTitleText} · ${FeeFormatter.format(Currency.fromCode(it.currency), it.amount)}")
            }
            binding.totalText.text = state.totalText
        }
        viewModel.events.observe(viewLifecycleOwner) { event ->
            setLoading(event is PaymentEvent.Loading)
            when (event) {
                is PaymentEvent.ServiceError -> checkInActivity?.onServiceFailure(getString(R.string.bummer_error_title),
                    ErrorMessageHelper.getErrorMessage(context, event.errorCode))
                is PaymentEvent.SeatError -> AlertDialog.Builder(context)
                    .setMessage(R.string.checkin_payment_seat_error)
                    .setPositiveButton(R.string.check_in_continue) { _, _ -> viewModel.returnToSeatMap() }
                    .show()
                else -> {}
            }
        }
        binding.payButton.setOnClickListener {
            // The submission is built from the whole binding at tap time, so it reads the card
            // fields and spinners as they are then.
            viewModel.submitPayment(CheckInPaymentViewModel.PaymentSubmission.fromBinding(binding))
        }
    }

    private fun addLine(group: ViewGroup, text: String) {
        group.addView(TextView(requireContext()).apply { this.text = text })
    }

    override fun getScreenName(): String = "check_in_payment"

    override fun onLoadComplete() {
    }
}
