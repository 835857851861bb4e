/*
 * Serializable Gson model for the price of one baggage quantity, splitting base cost, taxes and
 * totals. Each numeric field stays zero when the JSON omits it.
 */
package com.ralriren.RalriRenAndroid.data.remote.model.checkin.response

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class BaggageCosts : Serializable {

    @SerializedName("cost")
    var cost: Double = 0.toDouble()

    @SerializedName("costWithTaxes")
    var costWithTaxes: Double = 0.toDouble()

    @SerializedName("deltaCost")
    var deltaCost: Double = 0.toDouble()

    @SerializedName("quantity")
    var quantity: Int = 0

    @SerializedName("taxPercentage")
    var taxPercentage: Double = 0.toDouble()

    @SerializedName("taxes")
    var taxes: Double = 0.toDouble()
}
