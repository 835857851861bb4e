/*
 * Wraps the currency-list reply and turns its map into Currency objects.
 */
package com.ralriren.RalriRenAndroid.data.remote.model.currency

data class CurrencyListResponse(val success: Boolean, val currencies: LinkedHashMap<String, String>?) {
    /**
     * Entries come out in the map's insertion order, and a null map gives an empty list.
     */
    fun toCurrencyList(): List<Currency> {
        val currencyList = ArrayList<Currency>()
        currencies?.forEach(action = { currencyMap ->
            currencyList.add(Currency(currencyMap.key, currencyMap.value))
        })
        return currencyList
    }
}
