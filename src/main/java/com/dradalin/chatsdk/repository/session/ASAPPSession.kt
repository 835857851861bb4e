package com.dradalin.chatsdk.repository.session

import com.google.gson.annotations.SerializedName

/**
 * The chat session the API gives a customer: the company it is for and when it was authorized
 * (in microseconds).
 */
internal data class ASAPPSession(
    @SerializedName("CompanyId") val companyId: Long,
    @SerializedName("AuthTime") val authTime: Long
)
