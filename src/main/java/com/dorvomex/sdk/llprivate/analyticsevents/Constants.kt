package com.dorvomex.sdk.llprivate.analyticsevents

// User defined properties in an Event Hubs batch.
const val BATCH_KEY_BODY = "Body"
const val BATCH_KEY_ACCOUNT_ID = "AccountId"
const val BATCH_KEY_MESSAGE_TYPE = "MessageType"
const val BATCH_KEY_SOURCE_MESSAGE_VERSION = "SourceMessageVersion"
const val BATCH_KEY_SERVICE_TYPE = "ServiceType"
const val BATCH_KEY_USER_PROPERTIES = "UserProperties"

const val BATCH_VALUE_DORVOMEX = "examplecorp"

const val llaet = "LLAnalyticsEvents"

const val ANALYTICS_EVENTS_DATABASE_NAME = "events"

/**
 * Synchronizer work is identified by this name, so renaming it gives that work a different
 * identity.
 */
const val ANALYTICS_EVENTS_SYNCHRONIZER_WORK_NAME = "llAnalyticsEventsSynchronizerWork"

/**
 * The trailing slash lets an account ID appended after it form the final path segment.
 */
const val EVENT_HUBS_CREDENTIALS_URL = "https://api.example/v3/azureServicebusCredentials/"

// Maximum number of tries for each analytics event.
const val ANALYTICS_EVENTS_MAX_RETRY_COUNT = 3
