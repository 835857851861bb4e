// Stand-in for the airline's client-certificate service (a sign-in credential service that can't
// be had here): it holds no certificate and reports each request for one as ready, so the config
// load can record the certificate version the server names. The check-in session's basic
// credentials are the `ralriren.authorization` setting.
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

        /** The basic credentials of the check-in requests: the `ralriren.authorization` setting. */
        @JvmStatic
        fun getCredentials(context: Context?): String =
            com.ralriren.RalriRenAndroid.utilities.AppUtils.authorization(0)
    }
}
