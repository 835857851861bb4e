/*
 * Gson-mapped merchandise offer: identity, quantity limits and costs. Numeric fields are nullable
 * boxed types, so an absent key stays null rather than reading as zero.
 */
package com.ralriren.RalriRenAndroid.data.remote.model.checkin.response

import com.google.gson.annotations.SerializedName

class MerchandiseResponse {

    @JvmField
    @SerializedName("category")
    var category: String? = null

    @SerializedName("currency")
    var currency: String? = null

    @SerializedName("currentSelectedQuantity")
    var currentSelectedQuantity: Int? = null

    @SerializedName("description")
    var description: String? = null

    @SerializedName("flightOrdinals")
    var flightOrdinals: List<String>? = null

    @SerializedName("label")
    var label: String? = null

    @SerializedName("mandatory")
    var mandatory: Boolean? = null

    @SerializedName("maxQuantity")
    var maxQuantity: Int? = null

    @SerializedName("minQuantity")
    var minQuantity: Int? = null

    /**
     * PassengerMerchandiseResponse.equals compares two entries by this value, so it serves as the
     * offer's identity there.
     */
    @JvmField
    @SerializedName("ordinal")
    var ordinal: String? = null

    @SerializedName("paymentType")
    var paymentType: String? = null

    @SerializedName("totalCost")
    var totalCost: Float? = null

    @SerializedName("totalFinalCost")
    var totalFinalCost: Float? = null

    @SerializedName("totalInventory")
    var totalInventory: Int? = null

    /**
     * Taxes come as lists of Float, unlike the single Float costs; totals and unit values are
     * separate fields and nothing here derives one from another.
     */
    @SerializedName("totalTax")
    var totalTax: List<Float>? = null

    @SerializedName("unitCost")
    var unitCost: Float? = null

    @SerializedName("unitFinalCost")
    var unitFinalCost: Float? = null

    @SerializedName("unitTax")
    var unitTax: List<Float>? = null
}
