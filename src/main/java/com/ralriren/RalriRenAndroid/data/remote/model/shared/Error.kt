/*
 * Holds an error's type, code and description; every field is mutable and optional.
 */
package com.ralriren.RalriRenAndroid.data.remote.model.shared

data class Error(var type: String? = null,
                 var code: String? = null,
                 var description: String? = null)
