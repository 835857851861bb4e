package com.ralriren.RalriRenAndroid.utilities

import android.net.Uri

object UriUtils {

    /** [uri] without any query parameter named [name]; the other parameters keep their order. */
    @JvmStatic
    fun stripParameter(uri: Uri, name: String): Uri {
        val builder = uri.buildUpon().clearQuery()
        for (parameter in uri.queryParameterNames) {
            if (parameter != name) {
                uri.getQueryParameters(parameter).forEach { builder.appendQueryParameter(parameter, it) }
            }
        }
        return builder.build()
    }
}
