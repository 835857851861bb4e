/*
 * Adds nothing to BaseCheckInResponse and exists so that the payment call has its own response
 * type.
 */
package com.ralriren.RalriRenAndroid.data.remote.model.checkin.response

class ProcessPaymentResponse : BaseCheckInResponse()
