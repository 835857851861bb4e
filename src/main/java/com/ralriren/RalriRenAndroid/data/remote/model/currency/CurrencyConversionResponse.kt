/*
 * Result of a currency conversion: a success flag and the converted amount.
 */
package com.ralriren.RalriRenAndroid.data.remote.model.currency

data class CurrencyConversionResponse(val success: Boolean, val result: Float? = 0f)
