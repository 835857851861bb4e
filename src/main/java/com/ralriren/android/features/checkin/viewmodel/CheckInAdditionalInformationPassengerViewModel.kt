/*
 * Declares a BaseViewModel subclass that adds no members of its own.
 */
package com.ralriren.android.features.checkin.viewmodel

class CheckInAdditionalInformationPassengerViewModel() : BaseViewModel()
