package com.dradalin.chatsdk.repository.event

import com.dradalin.chatsdk.repository.http.ASAPPApiV2Error

/** What the chat repository tells its listeners. */
abstract class ChatRepositoryBaseEvent

/** What the event log tells its listeners. */
abstract class EventLogBaseEvent

/** What the file uploader tells its listeners. */
abstract class FileUploaderEvent

/** A request to the chat API failed; its error names the form inputs it refused. */
class ApiRequestErrorChatRepositoryEvent(val apiError: ASAPPApiV2Error?) : ChatRepositoryBaseEvent()
