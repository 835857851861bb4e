/*
 * Gson model for one merchandise item: its category, labels, quantity limits, purchase state, and
 * unit and total prices with tax lists. Every field is nullable and starts null, so a key the
 * server omits reads as null rather than zero or false. Nothing is computed here, so any link
 * between unit and total amounts, or between the quantity fields, comes only from the JSON values.
 */
package com.ralriren.android.data.remote.model.checkin.response

import com.google.gson.annotations.SerializedName

class MerchandiseResponse {
    @SerializedName("category")
    var category: String? = null

    @SerializedName("currency")
    var currency: String? = null

    @SerializedName("description")
    var description: String? = null

    @SerializedName("flightOrdinals")
    var flightOrdinals: List<String>? = null

    @SerializedName("included")
    var included: Boolean? = null

    @SerializedName("label")
    var label: String? = null

    /**
     * minQuantity and maxQuantity are stored as sent; nothing here checks that
     * currentSelectedQuantity falls between them.
     */
    @SerializedName("maxQuantity")
    var maxQuantity: Int? = null

    @SerializedName("minQuantity")
    var minQuantity: Int? = null

    @SerializedName("mandatory")
    var mandatory: Boolean? = null

    @SerializedName("ordinal")
    var ordinal: String? = null

    @SerializedName("paymentType")
    var paymentType: String? = null

    @SerializedName("purchased")
    var purchased: Boolean? = null

    @SerializedName("currentSelectedQuantity")
    var currentSelectedQuantity: Int? = null

    @SerializedName("totalFinalCost")
    var totalFinalCost: Float? = null

    @SerializedName("totalInventory")
    var totalInventory: Int? = null

    @SerializedName("totalTax")
    var totalTax: List<Float>? = null

    @SerializedName("totalCost")
    var totalCost: Float? = null

    @SerializedName("unitFinalCost")
    var unitFinalCost: Float? = null

    @SerializedName("unitTax")
    var unitTax: List<Float>? = null

    @SerializedName("unitCost")
    var unitCost: Float? = null
}
