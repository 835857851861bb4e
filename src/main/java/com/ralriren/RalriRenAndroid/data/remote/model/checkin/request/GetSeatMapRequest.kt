/*
 * Request body that names a flight by its integer ordinal under flightOrdinal.
 */
package com.ralriren.RalriRenAndroid.data.remote.model.checkin.request

import com.google.gson.annotations.SerializedName

class GetSeatMapRequest(@SerializedName("flightOrdinal") var flightOrdinal: Int)
