/*
 * Single shared MessageAdapterItemUpdate value; it carries no data of its own.
 */
package com.dradalin.chatsdk.chatmessages

internal object ItemPendingMessageChanged : MessageAdapterItemUpdate()
