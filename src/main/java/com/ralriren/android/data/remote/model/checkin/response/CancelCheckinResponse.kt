/*
 * Adds no fields, so Gson reads only the inherited errorResponse from a cancel-check-in reply.
 */
package com.ralriren.android.data.remote.model.checkin.response

class CancelCheckinResponse : BaseCheckInResponse()
