/*
 * Declares the contract for a store that maps each country to its document types and answers
 * lookups by ISO code, by document type and optional variant, by country, and for emptiness.
 */
package com.ixrerex.core.data.country

import com.ixrerex.core.data.document.DocumentType
import com.ixrerex.sdk.document.IxrerexDocumentType
import com.ixrerex.sdk.document.IxrerexDocumentVariant

interface CountryDoctypeDatabase {
    fun add(country: Country, documentTypes: List<DocumentType>)
    fun countries(): List<Country>
    fun getCountriesFor(documentTypes: List<IxrerexDocumentType>, documentVariant: IxrerexDocumentVariant?): List<Country>
    fun getCountryForIso3(iso3: String): Country?
    fun getCountryForIso2(iso2: String): Country?
    fun getDocumentTypesFor(country: Country): List<DocumentType>
    fun isEmpty(): Boolean
    fun clear()
    fun contains(country: Country): Boolean
}
