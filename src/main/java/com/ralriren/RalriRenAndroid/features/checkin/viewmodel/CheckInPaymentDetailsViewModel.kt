/*
 * Builds the rows of a payment summary: one PassengerPaymentItem per charge, then a divider and a
 * TotalItem. All rows are held in one LiveData list that observers read through getRows.
 */
package com.ralriren.RalriRenAndroid.features.checkin.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.ralriren.RalriRenAndroid.R
import com.ralriren.RalriRenAndroid.features.checkin.DividerItem
import com.ralriren.RalriRenAndroid.features.checkin.PassengerPaymentItem
import com.ralriren.RalriRenAndroid.features.checkin.PaymentRow
import com.ralriren.RalriRenAndroid.features.checkin.PaymentRowType
import com.ralriren.RalriRenAndroid.features.checkin.TotalItem
import com.ralriren.RalriRenAndroid.utilities.Currency
import com.ralriren.RalriRenAndroid.utilities.CurrencyFormatter

import java.util.HashMap

class CheckInPaymentDetailsViewModel : BaseCheckInViewModel() {
    private val rows = MutableLiveData<MutableList<Any>>(mutableListOf<Any>())

    /**
     * Rows are appended to the existing list, so calling this twice duplicates them; the list is
     * changed in place and then re-set, so observers are notified.
     */
    fun buildPaymentRows(paymentRowList: List<PaymentRow>, paxOrdinalNameMap: HashMap<String, String>) {
        var rowList = paymentRowList
        // Seat change fees are shown once per passenger
        if (paymentRowList.firstOrNull()?.type === PaymentRowType.CHANGE_SEAT_FEES) {
            // distinctBy keeps the first row for each paxOrdinal. Rows for pax 1, 1 and 2 at 10.0,
            // 10.0 and 5.0 become two rows totalling 15.0. Only the first row's type decides
            // whether this step runs.
            rowList = paymentRowList.distinctBy { row: PaymentRow -> row.paxOrdinal }.toMutableList()
        }
        var totalAmount = 0.0
        for (row in rowList) {
            totalAmount += row.amount
            // A passenger missing from paxOrdinalNameMap is shown with an empty name.
            rows.value?.add(PassengerPaymentItem(paxOrdinalNameMap[row.paxOrdinal] ?: "", CurrencyFormatter.formatAmount(Currency.fromCode(row.currencyCode), row.amount), Currency.fromCode(row.currencyCode).abbreviation))
        }
        rows.value?.add(DividerItem(R.color.sky_blue))
        // The total is formatted in the first row's currency. With no rows it shows 0.0, and
        // Currency.fromCode receives null.
        rows.value?.add(TotalItem(CurrencyFormatter.formatAmount(Currency.fromCode(rowList.firstOrNull()?.currencyCode), totalAmount), Currency.fromCode(rowList.firstOrNull()?.currencyCode).abbreviation))
        rows.value = rows.value
    }

    fun getRows() : LiveData<MutableList<Any>> = rows
}
