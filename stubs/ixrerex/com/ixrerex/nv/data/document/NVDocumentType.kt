/*
 * Stand-in for NVDocumentType of the ixrerex identity-scan SDK, which can't be had here: the
 * document types that the app's check-in document views show.
 */
package com.ixrerex.nv.data.document

enum class NVDocumentType {
    PASSPORT,
    DRIVER_LICENSE,
}
