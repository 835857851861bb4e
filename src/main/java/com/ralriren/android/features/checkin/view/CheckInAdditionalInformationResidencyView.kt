package com.ralriren.android.features.checkin.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.lifecycle.MutableLiveData
import com.ralriren.android.data.remote.client.checkin.CheckInServiceClientSession
import com.ralriren.core.data.remote.model.checkin.response.Country
import com.ralriren.core.data.remote.model.checkin.response.PassengerResponse
import com.ralriren.core.data.remote.model.checkin.response.ResidencyDataResponse
import bindings.ResidencyViewBinding
import listeners.FieldsFilledListener
import java.util.HashMap

/**
 * A view that allows users to enter residency information.
 */
class CheckInAdditionalInformationResidencyView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val binding = ResidencyViewBinding.inflate(LayoutInflater.from(getContext()), this, true)

    private val fieldValidity: MutableMap<String, Boolean> = HashMap()

    /**
     * Empty when no session exists; toResidencyData then leaves the country unset.
     */
    val countries: List<Country> = CheckInServiceClientSession.getInstance()?.countryList ?: listOf()

    val countryNames: List<String> = countries.map { it.name }

    var selectedCountry = MutableLiveData<String>()

    private var fieldsFilledListener: FieldsFilledListener? = null

    init {
        setOrientation(LinearLayout.VERTICAL)

        fieldValidity[K_COUNTRY] = false

        binding.setView(this)

        // Observes without a lifecycle, so the observer stays registered for the life of this
        // LiveData.
        selectedCountry.observeForever { onCountryChanged(it) }
    }

    private fun notifyFieldsFilled() {
        var filled = true
        fieldValidity.values.forEach { fieldValid -> filled = filled and fieldValid }
        fieldsFilledListener?.onFieldsFilled(this, filled)
    }

    private fun onCountryChanged(newCountry: String?) {
        // Any non empty name counts as valid, even one not in the country list.
        fieldValidity[K_COUNTRY] = !newCountry.isNullOrEmpty()
        notifyFieldsFilled()
    }

    /**
     * Create a residency data object from the selected country.
     *
     * @return a [ResidencyDataResponse] for the selected country, or for the first country if none matches.
     */
    fun toResidencyData(): ResidencyDataResponse {
        val residencyData = ResidencyDataResponse()
        // An unmatched or empty selection falls back to the first country in the list.
        val selectedCountryIndex = countries.indices.firstOrNull { countries[it].name == selectedCountry.value }
                ?: 0
        countries.getOrNull(selectedCountryIndex)?.let {
            residencyData.countryCode = it.code
            residencyData.countryName = it.name
        }
        residencyData.required = null
        return residencyData
    }

    /**
     * Use this listener to receive an alert when all required fields are filled.
     *
     * @param fieldsFilledListener
     */
    fun setFieldsFilledListener(fieldsFilledListener: FieldsFilledListener?) {
        this.fieldsFilledListener = fieldsFilledListener
        // Reports the current state at once so a new listener does not wait for the next change.
        notifyFieldsFilled()
    }

    /**
     * Set passenger view has a [PassengerResponse] with residency information.
     *
     * @param passengerResponse
     */
    fun setPassenger(passengerResponse: PassengerResponse) {
        passengerResponse.regDocInfo?.residencyData?.let {
            // Setting the value triggers onCountryChanged and so the listener.
            selectedCountry.value = it.countryName
        }
    }

    companion object {
        const val K_COUNTRY = "country"
    }
}
