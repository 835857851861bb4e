/*
 * Singleton endpoint meaning the current location, carrying no data of its own.
 */
package com.dorvomex.sdk.llpublic

object LLNavigationPointForCurrentLocation: LLNavigationPoint()
