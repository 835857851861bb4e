/*
 * Check-in view model that adds nothing to the shared base behaviour.
 */
package com.ralriren.RalriRenAndroid.features.checkin.viewmodel

class CheckInAdditionalInformationPassengerViewModel : BaseCheckInViewModel()
