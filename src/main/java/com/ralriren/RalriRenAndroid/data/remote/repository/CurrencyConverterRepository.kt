/*
 * Defines the currency operations callers rely on, each delivered as an Observable, and the two
 * failures they signal: an invalid currency or a network error.
 */
package com.ralriren.RalriRenAndroid.data.remote.repository

import com.ralriren.RalriRenAndroid.data.remote.model.currency.Currency

import io.reactivex.Observable

interface CurrencyConverterRepository {
    fun convert(toCurrency: String, amount: Float): Observable<String>
    fun list(): Observable<List<Currency>>

    /**
     * Keeps the message as a non-null String property for callers.
     */
    abstract class CurrencyConverterException(val errorMessage: String) : Exception(errorMessage)
    class InvalidCurrencyException(errorMessage: String) : CurrencyConverterException(errorMessage)
    class NetworkErrorException(errorMessage: String) : CurrencyConverterException(errorMessage)
}
