/*
 * Request parameters made from a context map and passed straight to BaseRequestParams.
 */
package com.dradalin.chatsdk.api.model

internal class GetConversationStatusParams(context: Map<String, Any>) :
    BaseRequestParams(context)
