/*
 * Response type that declares no fields of its own beyond BaseCheckInResponse.
 */
package com.ralriren.android.data.remote.model.checkin.response

class UpdateFqtvResponse : BaseCheckInResponse()
