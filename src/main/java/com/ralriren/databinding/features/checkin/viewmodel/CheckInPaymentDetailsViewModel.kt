/*
 * Turns payment rows into display rows for a payment-details list: one PaymentItem per row, then a
 * divider and a TotalItem holding the sum of the amounts. When the first row is a change seat fee
 * row, the input is first cut down to the first row for each passenger ordinal, and only those
 * rows are summed. Rows are appended to the list already held, so each updateRows call adds to
 * what earlier calls left.
 */
package com.ralriren.databinding.features.checkin.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.ralriren.RalriRenAndroid.R
import com.ralriren.RalriRenAndroid.features.checkin.viewmodel.BaseCheckInViewModel
import com.ralriren.RalriRenAndroid.utilities.Currency
import com.ralriren.RalriRenAndroid.utilities.FeeFormatter
import app.ui.features.checkin.payment.rows.DividerItem
import app.ui.features.checkin.payment.rows.PaymentItem
import app.ui.features.checkin.payment.rows.TotalItem

class CheckInPaymentDetailsViewModel() : BaseCheckInViewModel() {
    /**
     * The list is changed in place and re-set once rows are added, so observers are notified when
     * rows are added.
     */
    private val mutableRows = MutableLiveData<MutableList<Any>>(mutableListOf())
    val rows: LiveData<MutableList<Any>> = mutableRows

    fun updateRows(paymentRowList: MutableList<PaymentRow>, paxOrdinalNameMap: HashMap<String, String>) {
        var total = 0.0
        var changeSeatFeeRows: List<PaymentRow> = paymentRowList

        // Change seat fee rows are condensed to have only one row per pax.
        val firstPaymentRow = changeSeatFeeRows.firstOrNull()
        // Only the first row's type is checked. For example, fee rows for ordinals A, A, B become
        // two rows: A's first row and B's row.
        if (firstPaymentRow?.type == PaymentRowType.CHANGE_SEAT_FEES) {
            val uniquesPaxOrdinals = HashSet<String>()
            val condensedRows = mutableListOf<PaymentRow>()
            paymentRowList.forEach{ paymentRow ->
                if (uniquesPaxOrdinals.add(paymentRow.paxOrdinal) == true) {
                    condensedRows.add(paymentRow)
                }
            }
            changeSeatFeeRows = condensedRows.toList()
        }

        // Add a row per payment, then a divider and the total.
        changeSeatFeeRows.forEach({
            total += it.amount
            mutableRows.value?.add(
                PaymentItem(
                    paxOrdinalNameMap[it.paxOrdinal] ?: "",
                    FeeFormatter.format(Currency.parse(it.currencyCode), it.amount),
                    Currency.parse(it.currencyCode).abbreviation
                ))
        })
        mutableRows.value?.add(DividerItem(R.color.sky_blue))
        // The total is formatted with the first kept row's currency for every amount. With an
        // empty input the currency code passed is null and the total is 0.0.
        mutableRows.value?.add(TotalItem(
            FeeFormatter.format(Currency.parse(changeSeatFeeRows.firstOrNull()?.currencyCode), total),
            Currency.parse(changeSeatFeeRows.firstOrNull()?.currencyCode).abbreviation))
        mutableRows.value = mutableRows.value
    }
}
