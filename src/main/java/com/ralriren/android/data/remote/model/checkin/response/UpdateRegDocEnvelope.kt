/*
 * Outer layer of a reg-doc update reply. Callers unwrap it to reach UpdateRegDocResponse.
 */
package com.ralriren.android.data.remote.model.checkin.response

import com.google.gson.annotations.SerializedName
import kotlin.jvm.JvmField

class UpdateRegDocEnvelope : BaseCheckInResponse() {
    /**
     * The JSON key is regDocUpdateResponse, but the property name is updateRegDocResponse, so the
     * two names differ.
     */
    @JvmField
    @SerializedName("regDocUpdateResponse")
    var updateRegDocResponse: UpdateRegDocResponse? = null
}
