/*
 * One baggage price entry from check-in JSON, Serializable so it can travel inside BaggageDetails.
 * Gson fills each number as sent; nothing here computes costWithTaxes or checks it against cost,
 * taxes or taxPercentage.
 */
package com.ralriren.android.data.remote.model.checkin.response

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class BaggageCosts : Serializable {

    @SerializedName("cost")
    var cost: Double = 0.toDouble()

    @SerializedName("quantity")
    var quantity: Int = 0

    @SerializedName("deltaCost")
    var deltaCost: Double = 0.toDouble()

    @SerializedName("taxes")
    var taxes: Double = 0.toDouble()

    @SerializedName("taxPercentage")
    var taxPercentage: Double = 0.toDouble()

    @SerializedName("costWithTaxes")
    var costWithTaxes: Double = 0.toDouble()
}
