/*
 * Adds nothing to PassengerResponse; it only gives infants a distinct type.
 */
package com.ralriren.RalriRenAndroid.data.remote.model.checkin.response

class InfantResponse : PassengerResponse()
