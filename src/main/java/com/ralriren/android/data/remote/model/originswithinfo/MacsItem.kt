/*
 * Holds one macs entry from the JSON, with every field nullable and its JSON key set by
 * @SerializedName, and derives a city from the needle string.
 */
package com.ralriren.android.data.remote.model.originswithinfo

import com.google.gson.annotations.SerializedName

/**
 * getCity does not trim, so needle "X, Y, Z" gives " Y". A needle with no comma gives null.
 */
data class MacsItem(

	@SerializedName("childCode")
	val childCode: List<String>? = null,

	@SerializedName("iATAAirportCode")
	val IATACode: String? = null,

	@SerializedName("iATAAirportName")
	val iATAAirportName: String? = null,

	@SerializedName("isRalriRen")
	val isRalriRen: Boolean? = null,

	@SerializedName("needle")
	val needle: String? = null,

	@SerializedName("timezoneCode")
	val timezoneCode: String? = null,

	@SerializedName("cityDisplayName")
	val cityDisplayName: String? = null
) {

	// The city is the second comma-separated part of the needle
	fun getCity(): String? = needle?.split(",")?.let { if (it.size > 1) it[1] else null }
}
