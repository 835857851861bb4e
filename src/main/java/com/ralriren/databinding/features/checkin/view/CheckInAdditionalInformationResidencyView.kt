/*
 * Builds the residency section of check-in as a single country spinner. It is filled from the
 * session's country list and preselects the adapter's default index. buildResponse reads the
 * country at the selected position and always marks the data as required.
 */
package com.ralriren.databinding.features.checkin.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout

import app.ui.databinding.CheckInAdditionalInformationResidencyBinding

import com.ralriren.RalriRenAndroid.R
import com.ralriren.RalriRenAndroid.data.remote.client.checkin.CheckInServiceClientSession
import com.ralriren.RalriRenAndroid.data.remote.model.checkin.response.ResidencyDataResponse
import com.ralriren.RalriRenAndroid.features.checkin.adapter.CountryAdapter

class CheckInAdditionalInformationResidencyView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : LinearLayout(context, attrs, defStyle) {
    private var countryAdapter: CountryAdapter? = null
    private val binding: CheckInAdditionalInformationResidencyBinding =
        CheckInAdditionalInformationResidencyBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        orientation = VERTICAL
        val countries = CheckInServiceClientSession.getInstance()?.countryList ?: emptyList()

        countryAdapter = CountryAdapter(context, context.getString(R.string.country), countries)
        binding.countrySpinner.adapter = countryAdapter
        binding.countrySpinner.setSelection(countryAdapter?.defaultIndex() ?: 0)
    }

    fun buildResponse(): ResidencyDataResponse {
        val responseResidencyDataResponse = ResidencyDataResponse()
        // A null adapter leaves both the code and the name null.
        val country = countryAdapter?.getItem(binding.countrySpinner.selectedItemPosition)
        responseResidencyDataResponse.countryCode = country?.code
        responseResidencyDataResponse.countryName = country?.name
        responseResidencyDataResponse.required = true

        return responseResidencyDataResponse
    }
}
