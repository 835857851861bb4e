/*
 * Holds one response's macs and airports lists; both are nullable and default to null.
 */
package com.ralriren.android.data.remote.model.originswithinfo

import com.google.gson.annotations.SerializedName

data class OriginsWithInfoResponse(

	@SerializedName("macs")
	val macs: List<MacsItem>? = null,

	@SerializedName("airports")
	val airports: List<AirportsItem>? = null
)
