/*
 * Declares an empty internal type with no fields or behavior.
 */
package com.ralriren.android.data.remote.model.checkin.request

internal class CancelCheckinRequest
