/*
 * Predicate that matches an update-merchandise request to the given merchandise response by equal
 * ordinal; with a null response, it matches only requests whose ordinal is null.
 */
package com.ralriren.databinding.features.checkin.viewmodel

import com.ralriren.RalriRenAndroid.data.remote.model.checkin.request.UpdateMerchandiseItemRequest
import com.ralriren.RalriRenAndroid.data.remote.model.checkin.response.MerchandiseResponse

internal class MerchandiseOrdinalMatcher(private val response: MerchandiseResponse?) : (UpdateMerchandiseItemRequest) -> Boolean {
    override fun invoke(item: UpdateMerchandiseItemRequest) = item.ordinal == response?.ordinal
}
