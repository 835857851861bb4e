/*
 * Declares the Retrofit endpoints for converting an amount between currencies and for listing
 * supported currencies, each sending the access key as a query parameter.
 */
package com.ralriren.RalriRenAndroid.data.remote.api

import com.ralriren.RalriRenAndroid.data.remote.model.currency.CurrencyConversionResponse
import com.ralriren.RalriRenAndroid.data.remote.model.currency.CurrencyListResponse

import io.reactivex.Observable

import retrofit2.http.GET
import retrofit2.http.Query

interface CurrencyConverterRetrofitService {
    /**
     * Retrofit leaves out a query parameter whose value is null, so calls that skip format send
     * none.
     */
    @GET("currency_convert")
    fun convertCurrency(@Query("access_key") apiKey: String, @Query("from") from: String, @Query("to") to: String, @Query("amount") amount: Float, @Query("format") format: Int? = null): Observable<CurrencyConversionResponse>

    @GET("currency_list")
    fun listCurrencies(@Query("access_key") apiKey: String): Observable<CurrencyListResponse>
}
