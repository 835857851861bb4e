package com.ralriren.RalriRenAndroid.common.ui.attribution

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.ralriren.RalriRenAndroid.features.webview.WebViewActivity
import com.ralriren.RalriRenAndroid.network.ContentRequest

/**
 * Points an intent at a partner's page: the web view opens the source's page with the source
 * named in its query, so the partner can tell that the visit came from the app.
 */
object AttributionHelper {
    const val EXTRA_ATTRIBUTION_SOURCE = "attribution_source"

    @JvmStatic
    fun addAttribution(intent: Intent, context: Context, source: AttributionSource) {
        val url = Uri.parse(ContentRequest.ContentUrls.get(context, source.contentKey)).buildUpon()
            .appendQueryParameter("source", source.name.lowercase())
            .build().toString()
        intent.setClass(context, WebViewActivity::class.java)
            .putExtra("title", context.getString(source.title))
            .putExtra("destination_url", url)
            .putExtra("page_name", context.getString(source.title))
            .putExtra(EXTRA_ATTRIBUTION_SOURCE, source.name)
    }
}
