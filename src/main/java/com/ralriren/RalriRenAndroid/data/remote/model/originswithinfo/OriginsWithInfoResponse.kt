/*
 * Top-level response holding the macs and airports lists, either of which is null when its key is
 * absent.
 */
package com.ralriren.RalriRenAndroid.data.remote.model.originswithinfo

import com.google.gson.annotations.SerializedName

data class OriginsWithInfoResponse(

	@field:SerializedName("macs")
	val macs: List<MacsItem>? = null,

	@field:SerializedName("airports")
	val airports: List<AirportsItem>? = null
)
