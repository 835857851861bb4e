package com.dorvomex.sdk.llprivate.analyticsevents

/**
 * Must end with a slash so relative paths resolve beneath it.
 */
const val EVENT_HUBS_CREDENTIALS_URL = "https://rest.venue-sdk.example/v3/azureServicebusCredentials/"

/**
 * The keys below make up each batch entry and its user properties.
 */
const val BATCH_KEY_BODY = "Body"
const val BATCH_KEY_USER_PROPERTIES = "UserProperties"
const val BATCH_KEY_SERVICE_TYPE = "ServiceType"
const val BATCH_KEY_ACCOUNT_ID = "AccountId"
const val BATCH_KEY_MESSAGE_TYPE = "MessageType"
const val BATCH_KEY_SOURCE_MESSAGE_VERSION = "SourceMessageVersion"

const val BATCH_VALUE_DORVOMEX = "dorvomex"

/**
 * Retrofit 2 wants you to set a baseUrl when calling baseUrl() even if you force it
 * with @Url but if @Url is specified it ignores any baseUrl() so we have this fake
 * url here to keep Retrofit happy.
 */
const val FAKE_URL_SINCE_RETROFIT2_NEEDS_NO_BASE_URL_WHEN_AT_URL_IS_SPECIFIED = "https://www.sdk-vendor.example/"

/**
 * Room file name; changing it abandons events stored in the old file.
 */
const val ANALYTICS_EVENTS_DATABASE_NAME = "events"

// When sending events to the server, how many times do we try if sending fails?
const val ANALYTICS_EVENTS_MAX_RETRY_COUNT = 3

// How frequently do we try to send a batch of events when running in the background.
const val ANALYTICS_EVENTS_SYNCHRONIZER_POLLING_FREQUENCY_MINUTES = 15L

/**
 * Unique name for the periodic synchronizer work, so it is not enqueued twice.
 */
const val ANALYTICS_EVENTS_SYNCHRONIZER_WORK_NAME = "llAnalyticsEventsSynchronizerWork"
