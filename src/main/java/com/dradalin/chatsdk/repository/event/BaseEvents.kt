package com.dradalin.chatsdk.repository.event

/** What the chat repository tells its listeners. */
abstract class ChatRepositoryBaseEvent

/** What the event log tells its listeners. */
abstract class EventLogBaseEvent

/** What the file uploader tells its listeners. */
abstract class FileUploaderEvent
