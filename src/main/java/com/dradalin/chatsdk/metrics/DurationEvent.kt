package com.dradalin.chatsdk.metrics

/** A timed metric: started, then ended, and sent with the time between. */
enum class DurationEvent(val key: String) {
    FULLSCREEN_PAGE_LOGIN("fullscreen_page_login"),
    FULLSCREEN_PAGE_CONNECTION_ERROR("fullscreen_page_connection_error"),
    FULLSCREEN_PAGE_CALL_IN_PROGRESS("fullscreen_page_call_in_progress")
}
