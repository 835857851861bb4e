/*
 * Declares the weather values a wrapper exposes (sky, current temperature and UTC offset), all
 * nullable so a source may omit any.
 */
package com.ralriren.RalriRenAndroid.data.local.model.jbeswrapper

interface JBesWeatherWrapper : JBesWrapper {
    val sky: String?
    val currentTemperature: String?
    val utcOffset: Int?
}
