/*
 * Top-level wrapper whose only field is the JSON object under "GetPromosResult".
 */
package com.ralriren.RalriRenAndroid.data.remote.model.home

import com.google.gson.annotations.SerializedName

data class HeroesResponse (@SerializedName("GetPromosResult") val promos: GetPromosResult? = null,)
