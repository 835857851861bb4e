/*
 * Fieldless response type; any JSON body maps to it with nothing kept.
 */
package com.ralriren.RalriRenAndroid.data.remote.model.checkin.response

class EndSessionResponse
