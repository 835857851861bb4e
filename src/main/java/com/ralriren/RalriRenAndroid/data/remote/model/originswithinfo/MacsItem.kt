/*
 * Holds one grouped-airport entry parsed by Gson, with every field nullable and defaulted to null
 * so absent keys still parse.
 */
package com.ralriren.RalriRenAndroid.data.remote.model.originswithinfo

import com.google.gson.annotations.SerializedName

/**
 * city is recomputed on each read and is not trimmed: a needle "A, B,C" gives " B", and a needle
 * with no comma gives null.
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
	// The city name is the second comma-separated part of the needle
	val city get() = needle?.split(",")?.getOrNull(1)
}
