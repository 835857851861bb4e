/*
 * Navigation endpoint given by a name, coordinates and a level identifier.
 */
package com.dorvomex.sdk.llpublic

data class LLNavigationPointForPosition(val name: String, val latitude: Double, val longitude: Double, val levelID: String): LLNavigationPoint()
