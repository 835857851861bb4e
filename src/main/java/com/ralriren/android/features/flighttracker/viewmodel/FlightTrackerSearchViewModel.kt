/*
 * Empty subclass of BaseViewModel that adds no members of its own.
 */
package com.ralriren.android.features.flighttracker.viewmodel

import ma.BaseViewModel

class FlightTrackerSearchViewModel : BaseViewModel()
