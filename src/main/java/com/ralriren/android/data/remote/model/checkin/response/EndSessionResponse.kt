/*
 * Marks an end-session reply, adding nothing to BaseCheckInResponse.
 */
package com.ralriren.android.data.remote.model.checkin.response

class EndSessionResponse : BaseCheckInResponse()
