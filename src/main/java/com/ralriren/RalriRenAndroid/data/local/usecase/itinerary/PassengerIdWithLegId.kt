/*
 * Holds a passenger id and a leg id; two values are equal when both fields match.
 */
package com.ralriren.RalriRenAndroid.data.local.usecase.itinerary

data class PassengerIdWithLegId(
    val passengerId: String,
    val legId: Int
)
