/*
 * Gson request body wrapping a list of merchandise item updates, which may be null.
 */
package com.ralriren.RalriRenAndroid.data.remote.model.checkin.request

import com.google.gson.annotations.SerializedName

class UpdateMerchandiseRequest(
    @SerializedName("merchandiseUpdates")
    var merchandiseUpdates: List<UpdateMerchandiseItemRequest>?
)
