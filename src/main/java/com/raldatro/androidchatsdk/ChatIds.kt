package com.raldatro.androidchatsdk

/**
 * The chat screen's layouts and the views it looks up.
 */
object ChatLayoutIds {
    val activity_chat = R.layout.raldatro_activity_chat
    val chat_action_bar = R.layout.raldatro_chat_action_bar
}

object ChatViewIds {
    val webView = R.id.raldatro_web_view
    val loadingLayout = R.id.raldatro_loading_layout
    val titleTextView = R.id.raldatro_title
    val backButtonLeft = R.id.raldatro_back_left
    val backButtonRight = R.id.raldatro_back_right
}
