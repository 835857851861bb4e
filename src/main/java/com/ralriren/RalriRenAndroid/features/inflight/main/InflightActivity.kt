/*
 * Shows the inflight guide as a list built from parallel resource arrays of icons, titles and
 * descriptions, where tapping a row opens a page or another screen chosen by the row's position.
 * onCreate inflates the layout, checks the launch intent for a movie deep link, then builds the
 * items and hands them to an InflightAdapter with this activity as the click listener. Web
 * destinations go through openWebView, and most URLs come from the injected ralriRenRequest by
 * content key. handleDeepLink in onCreate and every click read ralriRenRequest, so injection has
 * to have happened by then.
 */
package com.ralriren.RalriRenAndroid.features.inflight.main

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.RelativeSizeSpan
import android.text.style.SuperscriptSpan
import android.view.View

import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.ui.binding.ActivityInflightBinding
import com.ralriren.RalriRenAndroid.R
import com.ralriren.RalriRenAndroid.ViewIds
import com.ralriren.RalriRenAndroid.common.base.BaseActivity
import com.ralriren.RalriRenAndroid.common.list.InflightAdapter
import com.ralriren.RalriRenAndroid.common.list.InflightItem
import com.ralriren.RalriRenAndroid.common.navigation.attribution.AttributionHelper
import com.ralriren.RalriRenAndroid.common.navigation.attribution.AttributionSource
import com.ralriren.RalriRenAndroid.features.inflight.snacks.InflightSnacksAndDrinksActivity
import com.ralriren.RalriRenAndroid.features.webview.CachedWebViewActivity
import com.ralriren.RalriRenAndroid.features.webview.WebViewActivity
import com.ralriren.RalriRenAndroid.network.RalriRenRequest

import java.util.regex.Pattern

import javax.inject.Inject

class InflightActivity : BaseActivity(), InflightAdapter.ItemClickListener {

    /**
     * Stays null until onCreate inflates the layout, so getContentView returns null before that.
     */
    private var binding: ActivityInflightBinding?= null

    @Inject
    lateinit var ralriRenRequest: RalriRenRequest

    // Opens the DirecTV page when launched from a movie deep link
    private fun handleDeepLink() {
        val intentUrl = intent.dataString
        if (!intentUrl.isNullOrEmpty()  && movieIdPattern.matcher(intentUrl).find()) {
            val webViewTitle = getString(R.string.directv)
            val webViewDestination = ralriRenRequest.getUrl(RalriRenRequest.ContentKey.INFLIGHT_DIRECTV)
            val pageName = getString(R.string.mparticle_directv)
            openWebView(webViewTitle, webViewDestination, pageName)
        }
    }

    override fun getContentView(): View? = binding?.container

    override fun getScreenName(): String? = "inflight_guide"

    /**
     * The icon array's length drives the loop, so the title and description arrays must have at
     * least as many entries or indexing throws. An icon entry that is not a resource gives id 0.
     * The loop index is also passed to superscriptString as the character where the raised text
     * starts, so row 2's title is raised from its third character.
     */
    @SuppressLint("Recycle")
    private fun buildInflightItems(): ArrayList<InflightItem> {
        val itemList = ArrayList<InflightItem>()
        val resources = resources
        val images = resources.obtainTypedArray(R.array.inflight_icons)
        val inflightTitleList = resources.getStringArray(R.array.inflight_titles)
        val descriptions = resources.getStringArray(R.array.inflight_descriptions)
        for (i in 0 until images.length()) {
            val resourceId = images.getResourceId(i, 0)
            val superscriptTitle = superscriptString(inflightTitleList[i], i).toString()
            itemList.add(InflightItem(resourceId, superscriptTitle, descriptions[i]))
        }
        return itemList
    }

    /**
     * Does nothing when the URL is empty, and leaves out the title extra when the title is empty.
     * The tracking name may be null or empty and is passed through as it is.
     */
    private fun openWebView(title: String, url: String, tracking: String?) {
        if (url.isNotEmpty()) {
            val intent = Intent(this, WebViewActivity::class.java)
            intent.putExtra("destination_url", url)
            intent.putExtra("page_name", tracking)
            if (title.isNotEmpty()) {
                intent.putExtra("title", title)
            }
            startActivity(intent)
        }
    }

    // Shrinks and raises the two characters starting at the given position
    private fun superscriptString(itemText: String, position: Int): SpannableStringBuilder {
        // The spans cover [position, position + 2), so a position within two characters of the end
        // makes setSpan throw IndexOutOfBoundsException. Both size spans apply, giving 0.65 × 0.8
        // = 0.52 of the normal size. For example, position 1 on "Menu" shrinks and raises "en".
        val spannableString = SpannableStringBuilder(itemText)
        spannableString.setSpan(RelativeSizeSpan(0.65f), position, position + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannableString.setSpan(SuperscriptSpan(), position, position + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannableString.setSpan(RelativeSizeSpan(0.8f), position, position + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        return spannableString
    }

    /**
     * Positions follow the order of the resource arrays used in buildInflightItems. Any position
     * outside 0 to 6 matches no branch and does nothing.
     */
    override fun onItemClick(position: Int) {
        var webViewTitle: String
        var pageName: String
        var webViewDestination: String
        when (position) {
            0 -> {
                webViewTitle = getString(R.string.inflight_seatback_card_title)
                // The card URL is appended to a document-viewer address, and the page name is
                // empty, so openWebView still sends an empty tracking extra.
                webViewDestination = "https://docs.google.com/viewer?url=" + ralriRenRequest.getUrl(RalriRenRequest.ContentKey.SEATBACK_CARD)
                pageName = ""
                openWebView(webViewTitle, webViewDestination, pageName)
            }
            1 -> {
                webViewTitle = getString(R.string.directv)
                webViewDestination = ralriRenRequest.getUrl(RalriRenRequest.ContentKey.INFLIGHT_DIRECTV)
                pageName = getString(R.string.mparticle_directv)
                openWebView(webViewTitle, webViewDestination, pageName)
            }
            2 -> {
                webViewTitle = getString(R.string.inflight_movies)
                webViewDestination = ralriRenRequest.getUrl(RalriRenRequest.ContentKey.INFLIGHT_MOVIES)
                pageName = getString(R.string.mparticle_movies)
                openWebView(webViewTitle, webViewDestination, pageName)
            }
            3 -> {
                val intent = Intent()
                // setIntent replaces the activity's own intent, so getIntent() now returns this
                // new one. The launch intent, and any deep-link data in it, can no longer be read
                // through intent afterwards.
                setIntent(intent)
                AttributionHelper.attribute(getIntent(), this, AttributionSource.FLYFI)
                startActivity(getIntent())
            }
            4 -> {
                val intent = Intent(this, InflightSnacksAndDrinksActivity::class.java)
                setIntent(intent)
                startActivity(getIntent())
            }
            5 -> {
                webViewTitle = getString(R.string.inflight_magazines)
                webViewDestination = ralriRenRequest.getUrl(RalriRenRequest.ContentKey.INFLIGHT_MAGAZINES)
                pageName = getString(R.string.mparticle_magazines)
                openWebView(webViewTitle, webViewDestination, pageName)
            }
            6 -> {
                val intent = Intent(this, CachedWebViewActivity::class.java)
                setIntent(intent)
                // This screen uses package-prefixed extra keys rather than the short keys in
                // openWebView. Its URL comes from ContentUrls.getUrl with this context instead of
                // the injected ralriRenRequest.
                getIntent().putExtra("com.ralriren.RalriRenAndroid.destination_url",
                        RalriRenRequest.ContentUrls.getUrl(this, RalriRenRequest.ContentKey.INFLIGHT_SHUT_EYE))
                        .putExtra("INTENT_KEY_SUPERSCRIPT_TITLE", true)
                        .putExtra("com.ralriren.RalriRenAndroid.title", getString(R.string.shut_eye_service))
                        .putExtra("INTENT_KEY_EVENT_NAME", getString(R.string.mparticle_inflight_shut_eye))
                        .putExtra("com.ralriren.RalriRenAndroid.screen_name", getString(R.string.mparticle_inflight_shut_eye))
                startActivity(getIntent())
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Assigning binding here lets getContentView return the container from now on.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_inflight)
        setToolbarTitle(R.string.inflight_guide)
        // Runs before the list is built, so a matching deep link starts the web page while this
        // activity keeps finishing its setup underneath it.
        handleDeepLink()
        val inflightItems = buildInflightItems()
        findViewById<RecyclerView>(ViewIds.list_view).adapter = InflightAdapter(inflightItems, this, R.layout.inflight_row)
        findViewById<RecyclerView>(ViewIds.list_view).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(ViewIds.list_view).setHasFixedSize(true)
    }

    companion object {
        /**
         * The group captures only a single digit, and nothing reads the captured value; matching
         * alone decides.
         */
        private val movieIdPattern = Pattern.compile("ralriren://moviewithid(\\d)")
    }
}
