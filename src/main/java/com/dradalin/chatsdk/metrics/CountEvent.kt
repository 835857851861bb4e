/*
 * Counted metrics. MetricsManager.count sends an event's key as the metric's Name, with Type
 * "Count" and a Value of 1.
 */
package com.dradalin.chatsdk.metrics

/** A counted metric, sent under its key. */
enum class CountEvent(val key: String) {
    CHAT_INSTEAD_LOADING("chat_instead_loading"),
    CHAT_INSTEAD_DISMISS("chat_instead_dismiss"),
    FULLSCREEN_PAGE_LOGIN_BUTTON("fullscreen_page_login_button"),
    FULLSCREEN_PAGE_CONNECTION_ERROR_BUTTON("fullscreen_page_connection_error_button"),
    FULLSCREEN_PAGE_CALL_IN_PROGRESS_BUTTON("fullscreen_page_call_in_progress_button"),
    PUSH_NOTIFICATION_RECEIVED("push_notification_received")
}
