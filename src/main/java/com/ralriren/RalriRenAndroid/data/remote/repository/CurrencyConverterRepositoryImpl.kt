/*
 * Implements the repository on top of the Retrofit service, always converting from USD. Each
 * method first turns any service error into NetworkErrorException, then checks the reply in
 * flatMap. A successful reply that carries data is emitted, and any other reply fails with
 * InvalidCurrencyException.
 */
package com.ralriren.RalriRenAndroid.data.remote.repository

import com.ralriren.RalriRenAndroid.data.remote.api.CurrencyConverterRetrofitService
import com.ralriren.RalriRenAndroid.data.remote.model.currency.Currency
import com.ralriren.RalriRenAndroid.data.remote.model.currency.CurrencyConversionResponse
import com.ralriren.RalriRenAndroid.data.remote.model.currency.CurrencyListResponse

import io.reactivex.Observable

class CurrencyConverterRepositoryImpl(private val service: CurrencyConverterRetrofitService) : CurrencyConverterRepository {
    override fun convert(toCurrency: String, amount: Float): Observable<String> {
        // onErrorResumeNext comes before flatMap, so only service errors are wrapped; the
        // InvalidCurrencyException raised below passes through unchanged. A null localized message
        // becomes an empty string.
        return service.convertCurrency("YOUR_CURRENCY_API_ACCESS_KEY", "USD", toCurrency, amount)
                .onErrorResumeNext { t: Throwable -> Observable.error<CurrencyConversionResponse>(CurrencyConverterRepository.NetworkErrorException(t.localizedMessage ?: ""))}
                .flatMap { response ->
                    when (response.success && response.result != null) {
                        // The result is emitted as its toString text, not as a number.
                        true -> Observable.just(response.result.toString())
                        false -> Observable.error(CurrencyConverterRepository.InvalidCurrencyException("Invalid Currency"))
                    }
                }
    }

    override fun list(): Observable<List<Currency>> {
        return service.listCurrencies("YOUR_CURRENCY_API_ACCESS_KEY")
                .onErrorResumeNext { t: Throwable -> Observable.error<CurrencyListResponse>(CurrencyConverterRepository.NetworkErrorException(t.localizedMessage ?: ""))}
                .flatMap { response ->
                    when (response.success && response.currencies != null) {
                        // Both success and a non-null map are required, so a successful reply with
                        // no currencies still counts as invalid.
                        true -> Observable.just(response.toCurrencyList())
                        false -> Observable.error(CurrencyConverterRepository.InvalidCurrencyException("Invalid Currencies"))
                    }
                }
    }
}
