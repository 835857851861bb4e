/*
 * Lists each banner message with its title string resource, the FeedbackType that picks its
 * colours and icon, and whether it stays until replaced or cleared. FeedbackBannerView clears
 * entries whose isIndefinite is false after its long delay. The four true entries,
 * FAILED_ACTION_CONNECTING, FAILED_ACTION_DISCONNECTED, CHECK_CONNECTION and CONNECTING, persist
 * until replaced or cleared.
 */
package com.dradalin.chatsdk.views

import androidx.annotation.StringRes
import com.dradalin.chatsdk.R

internal enum class FeedbackData(@StringRes val title: Int,
                               val type: FeedbackType,
                               val isIndefinite: Boolean) {
    /**
     * Same kind of failure as the next two, but timed rather than persistent.
     */
    FAILED_ACTION_CONNECTED(R.string.asapp_connection_status_connected_action_fail, FeedbackType.ERROR, false),
    FAILED_ACTION_CONNECTING(R.string.asapp_connection_status_connecting_action_fail, FeedbackType.WARNING, true),
    FAILED_ACTION_DISCONNECTED(R.string.asapp_connection_status_disconnected_action_fail, FeedbackType.ERROR, true),
    BAD_FLOW(R.string.asapp_flow_expired_error, FeedbackType.ERROR, false),
    BAD_IMAGE(R.string.asapp_chat_input_attach_image_failure_message, FeedbackType.ERROR, false),
    BAD_FILE(R.string.asapp_chat_input_attach_file_failure_message, FeedbackType.ERROR, false),
    CHECK_CONNECTION(R.string.asapp_chat_connection_status_disconnected, FeedbackType.ERROR, true),
    CONNECTING(R.string.asapp_chat_connection_status_connecting, FeedbackType.WARNING, true),
    /**
     * The only SUCCESS entry.
     */
    CONNECTED(R.string.asapp_chat_connection_status_connected, FeedbackType.SUCCESS, false),
    TOO_LONG(R.string.asapp_chat_input_message_too_long, FeedbackType.ERROR, false)
}
