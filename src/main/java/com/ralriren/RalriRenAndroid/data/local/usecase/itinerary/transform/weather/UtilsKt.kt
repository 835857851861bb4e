/*
 * Appends a Fahrenheit suffix to a temperature string using a US locale, keeping null as null.
 */
package com.ralriren.RalriRenAndroid.data.local.usecase.itinerary.transform.weather

import java.util.Locale

fun getFahrenheitTemperatureString(temperature: String?) = if (temperature == null) null
    else String.format(Locale.US, "%s°F", temperature)
