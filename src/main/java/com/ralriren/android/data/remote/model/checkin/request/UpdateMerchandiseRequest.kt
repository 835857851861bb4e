/*
 * Puts a nullable mutable list of item updates under merchandiseUpdates; the list is held by
 * reference, so later edits to it show in the body.
 */
package com.ralriren.android.data.remote.model.checkin.request

import com.google.gson.annotations.SerializedName

class UpdateMerchandiseRequest(merchandiseList: MutableList<UpdateMerchandiseItemRequest>?) {

    @SerializedName("merchandiseUpdates")
    var merchandiseUpdates = merchandiseList
}
