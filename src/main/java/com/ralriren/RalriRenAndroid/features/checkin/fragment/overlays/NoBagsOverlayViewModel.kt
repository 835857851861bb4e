/*
 * Fills the gate carry-on fee from the session configuration into the no-bags confirmation
 * template, then publishes it as HTML-rendered text.
 */
package com.ralriren.RalriRenAndroid.features.checkin.fragment.overlays

import android.text.Spanned

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.ralriren.RalriRenAndroid.data.usecase.staticText.GetStaticStringsUseCase
import com.ralriren.RalriRenAndroid.features.checkin.viewmodel.BaseCheckInViewModel
import com.ralriren.RalriRenAndroid.utilities.Currency
import com.ralriren.RalriRenAndroid.utilities.FeeFormatter
import com.ralriren.RalriRenAndroid.utilities.HtmlFormatter

import kotlinx.coroutines.launch

class NoBagsOverlayViewModel(
    val getStaticStringsUseCase: GetStaticStringsUseCase
) : BaseCheckInViewModel() {
    
    /**
     * Stays null until the init coroutine posts the formatted message.
     */
    val text: MutableLiveData<Spanned> = MutableLiveData(null)

    init {
        viewModelScope.launch {
            // A missing strings response or message gives an empty template, so the result is
            // empty text.
            val string = getStaticStringsUseCase.invoke()?.checkinBagsNoBagConfirmMsg.orEmpty()
            val currency = Currency.fromCode(session?.configurationResponse?.currencyCode)
            // Without a configured fee, the placeholder becomes a formatted 0.0.
            val fee = session?.configurationResponse?.carryOnBagFee ?: 0.0

            // Replaces every occurrence of the placeholder; a template lacking it passes through
            // unchanged.
            val fixedText = string.replace(
                oldValue = "{{carryOnFeeAtGate}}",
                newValue = FeeFormatter.format(currency, fee)
            )
            text.postValue(HtmlFormatter.fromHtml(fixedText))
        }
    }

    companion object
}
