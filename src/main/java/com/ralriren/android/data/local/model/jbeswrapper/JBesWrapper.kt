/*
 * Marker interface shared by all itinerary wrapper types; it declares no members.
 */
package com.ralriren.android.data.local.model.jbeswrapper

interface JBesWrapper
