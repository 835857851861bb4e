/*
 * Adds no fields, so the reply is read only through what BaseCheckInResponse declares.
 */
package com.ralriren.RalriRenAndroid.data.remote.model.checkin.response

class UpdateFqtvResponse: BaseCheckInResponse()
