package com.ralriren.RalriRenAndroid.data.remote.client.okhttp

import java.io.IOException

/*
     * Custom exception wrapper to pass along http response codes
     */
open class OkHttpResponseErrorException(override var message: String?, var httpResponseCode: Int?) : IOException(message)
