/*
 * Signals an I/O failure that carries only a message string.
 */
package com.ralriren.RalriRenAndroid.injection.modules.networking

import java.io.IOException

class TtlException(private val errorMessage: String) : IOException(errorMessage)
