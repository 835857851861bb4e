/*
 * Request body with no fields, so Gson writes it as an empty JSON object.
 */
package com.ralriren.RalriRenAndroid.data.remote.model.checkin.request

class CancelCheckinRequest
