/*
 * Holds an error's type, code and description, all mutable and nullable.
 */
package com.ralriren.android.data.remote.model.shared

data class Error(
    var type: String? = null,
    var code: String? = null,
    var description: String? = null
)
