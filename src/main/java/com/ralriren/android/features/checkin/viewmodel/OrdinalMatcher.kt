/*
 * Predicate that is true when an update request's ordinal equals the response's ordinal. With a
 * null response it compares against null, so only a null ordinal can match.
 */
package com.ralriren.android.features.checkin.viewmodel

import com.ralriren.RalriRenAndroid.data.remote.model.checkin.request.UpdateMerchandiseItemRequest
import com.ralriren.RalriRenAndroid.data.remote.model.checkin.response.MerchandiseResponse

class OrdinalMatcher(private val response: MerchandiseResponse?) : Function1<UpdateMerchandiseItemRequest, Boolean> {
    override fun invoke(request: UpdateMerchandiseItemRequest): Boolean {
        return request.ordinal == response?.ordinal
    }
}
