/*
 * Lets the passenger pick a country of residency from a spinner and turns the selection into a
 * ResidencyDataResponse that is always marked as required. Countries are loaded at construction
 * through a listener given this view. buildResponse only reads what the spinner currently shows.
 */
package com.ralriren.RalriRenAndroid.features.checkin.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.ralriren.RalriRenAndroid.data.remote.model.checkin.response.ResidencyDataResponse
import com.ralriren.RalriRenAndroid.databinding.ViewCheckInAdditionalInformationResidencyBinding
import com.ralriren.RalriRenAndroid.features.checkin.adapter.CountryAdapter

class CheckInAdditionalInformationResidencyView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val binding: ViewCheckInAdditionalInformationResidencyBinding =
        ViewCheckInAdditionalInformationResidencyBinding.inflate(LayoutInflater.from(context), this, true)
    private var countryAdapter: CountryAdapter? = null

    init {
        orientation = VERTICAL
        CheckInDateHelper().loadCountries(ResidencyLoadListener(this, context))
    }

    fun buildResponse(): ResidencyDataResponse {
        val residencyResponse = ResidencyDataResponse()
        // The adapter is fetched on each call. If it is missing or is not a CountryAdapter, the
        // code and name come out null instead of throwing.
        countryAdapter = binding.country.adapter as? CountryAdapter
        val country = countryAdapter?.getItem(binding.country.selectedItemPosition)
        residencyResponse.countryCode = country?.countryCode
        residencyResponse.countryName = country?.name
        residencyResponse.required = true
        return residencyResponse
    }

}
