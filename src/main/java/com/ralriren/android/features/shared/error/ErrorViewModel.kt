/*
 * Holds the text and action-button state an error screen observes through LiveData. showError sets
 * the header and message, using string resources when given null; handleActionKey, for the
 * MFA_Enrollment_Error key only, sets the action label, shows the action and stores a launcher.
 * onActionClick acts only after that launcher is stored, and it opens WebViewActivity with a built
 * URL, then finishes the activity.
 */
package com.ralriren.android.features.shared.error

import analytics.AnalyticsManager
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import base.BaseViewModel
import com.ralriren.android.features.webview.WebViewActivity
import config.MobileWebFeedConfig
import core.R
import strings.StringLookup

/**
 * View model for errors.
 */
class ErrorViewModel(
    private val stringLookup: StringLookup,
    private val mobileWebFeedConfig: MobileWebFeedConfig,
    private val analyticsManager: AnalyticsManager
) : BaseViewModel() {

    val header: LiveData<String?>
        get() = headerState

    val message: LiveData<String?>
        get() = messageState

    val action: LiveData<String?>
        get() = actionState

    val actionVisibility: LiveData<Int>
        get() = actionVisibilityState

    private val headerState = MutableLiveData<String?>()

    private val messageState = MutableLiveData<String?>()

    private val actionState = MutableLiveData<String?>()

    /**
     * Starts as View.GONE, so the action stays hidden until handleActionKey recognizes a key.
     */
    private val actionVisibilityState = MutableLiveData<Int>(View.GONE)

    /**
     * Null until handleActionKey stores a launcher; onActionClick does nothing while it is null.
     */
    private var webViewLauncher: ((Context) -> Unit)? = null

    /**
     * Appends the visitor id and version to the URI, plus the platform parameter only when
     * shouldAddPlatformQuery is true.
     */
    private fun buildPlatformUrl(uri: Uri, shouldAddPlatformQuery: Boolean=false): String {
        return uri.buildUpon().apply {
            if (shouldAddPlatformQuery) {
                appendQueryParameter("un_jtt_application_platform", "android")
            }
            appendQueryParameter("visid", analyticsManager.getVisitorId())
            appendQueryParameter("version", "7.12.2")
        }.build().toString()
    }

    fun onActionClick(view: View) {
        webViewLauncher?.invoke(view.context)
    }

    /**
     * Handles the action key using string resources and desired views.
     */
    fun handleActionKey(actionMobileWebKey: String?) {
        // A null key or any key other than MFA_Enrollment_Error leaves the action label,
        // visibility and launcher unchanged.
        if (actionMobileWebKey == null) {
            return
        }
        val actionString: String? = if (actionMobileWebKey == "MFA_Enrollment_Error") {
            stringLookup.getString(R.string.okta_error_preference_center)
        } else {
            null
        }
        if (actionMobileWebKey == "MFA_Enrollment_Error") {
            // The lambda defers reading the web feed URL and building the intent until the user
            // taps the action.
            webViewLauncher = { context ->
                val intent = Intent(context, WebViewActivity::class.java)
                val url = mobileWebFeedConfig.getWebFeedUrl("MFA_Enrollment_Error")
                val platformUrl = buildPlatformUrl(
                    uri = Uri.parse(url),
                    shouldAddPlatformQuery = false
                )
                intent.putExtra(
                    "com.ralriren.android.title",
                    context.resources.getString(R.string.okta_error_preference_center))
                intent.putExtra(
                    "com.ralriren.android.page_name",
                    context.getString(R.string.okta_error_preference_center))
                intent.putExtra(
                    "com.ralriren.android.destination_url",
                    platformUrl)
                intent.putExtra("enable_dom_storage", true)
                context.startActivity(intent)
                (context as? Activity)?.finish()
            }
            actionState.value = actionString
            actionVisibilityState.value = View.VISIBLE
        } else {
            return
        }
    }

    /**
     * Shows an error using string resources.
     */
    fun showError(header: String?, message: String?) {
        // Null arguments fall back to generic string resources, so this method never sets header
        // or message to null.
        headerState.value = header ?: stringLookup.getString(R.string.bummer)
        messageState.value = message ?: stringLookup.getString(R.string.bummer_error_message)
    }
}
