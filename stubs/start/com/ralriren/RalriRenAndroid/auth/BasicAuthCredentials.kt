// Stand-in for the airline's client-certificate service (a sign-in credential service that can't
// be had here): it holds no certificate and reports each request for one as ready, so the config
// load can record the certificate version the server names.
package com.ralriren.RalriRenAndroid.auth

import android.content.Context

class BasicAuthCredentials private constructor() {

    interface ClientCertificateListener {
        fun onClientCertificateReady()
        fun onClientCertificateFailure()
    }

    fun setListener(listener: ClientCertificateListener) {
        listener.onClientCertificateReady()
    }

    companion object {
        private val instance = BasicAuthCredentials()

        @JvmStatic
        fun getInstance(context: Context): BasicAuthCredentials = instance
    }
}
