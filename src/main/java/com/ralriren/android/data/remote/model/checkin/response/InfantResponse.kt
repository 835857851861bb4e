/*
 * Infant entries reuse every PassengerResponse field and derived check unchanged.
 */
package com.ralriren.android.data.remote.model.checkin.response

class InfantResponse : PassengerResponse()
