package com.dradalin.chatsdk.models

/** What the chat allows the customer to send besides text: photos, documents of the given types. */
data class SDKSettings(
    val isPhotoUploadingEnabled: Boolean = false,
    val isDocumentUploadingEnabled: Boolean = false,
    val supportedUploadMIMETypes: List<String> = emptyList()
)
