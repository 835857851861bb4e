/*
 * Lists snack and drink categories from two resource arrays and opens the chosen one in
 * CachedWebViewActivity. onCreate builds the items and attaches an InflightAdapter with this
 * activity as the click listener. onItemClick maps the row position to a title string and to a URL
 * read from ConfigProvider under one of the companion keys, then passes the title, URL and
 * tracking names as extras. Every resume also records an analytics event.
 */
package com.ralriren.RalriRenAndroid.features.inflight.snacks

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.ui.binding.ActivityInflightSnacksAndDrinksBinding
import com.ralriren.RalriRenAndroid.R
import com.ralriren.RalriRenAndroid.ViewIds
import com.ralriren.RalriRenAndroid.common.base.BaseActivity
import com.ralriren.RalriRenAndroid.common.list.InflightAdapter
import com.ralriren.RalriRenAndroid.common.list.InflightItem
import com.ralriren.RalriRenAndroid.features.webview.CachedWebViewActivity
import com.ralriren.RalriRenAndroid.utilities.config.ConfigProvider

class InflightSnacksAndDrinksActivity : BaseActivity(), InflightAdapter.ItemClickListener {

    private var binding: ActivityInflightSnacksAndDrinksBinding ?= null

    /**
     * Looks the list up by id on each call, so it returns null until onCreate has set the content
     * view.
     */
    override fun getContentView(): View? = findViewById(R.id.list_view)

    /**
     * The icon array's length drives the loop, so the title array needs at least as many entries.
     * Rows get no description. The TypedArray is recycled once all ids have been read.
     */
    @SuppressLint("Recycle")
    private fun buildSnackItems(): ArrayList<InflightItem> {
        val itemList = ArrayList<InflightItem>()
        val resources = resources
        val images = resources.obtainTypedArray(R.array.inflight_snacks_drinks_icons)
        val inflightTitleList = resources.getStringArray(R.array.inflight_snacks_drinks_titles)
        for (i in 0 until images.length()) {
            val resourceId = images.getResourceId(i, 0)
            itemList.add(InflightItem(resourceId, inflightTitleList[i], null))
        }
        images.recycle()
        return itemList
    }

    override fun getEventName(): String? = getString(R.string.mparticle_evt_snacks_drinks)
    override fun getScreenName(): String? = getString(R.string.mparticle_evt_eat_up)

    /**
     * Positions outside 0 to 3 keep the empty title and URL and still launch the web screen. A
     * missing config entry makes the safe call yield a null URL, which is put into the intent as
     * it is.
     */
    override fun onItemClick(position: Int) {
        val intent = Intent(this, CachedWebViewActivity::class.java)
        var title = ""
        var url: String? = ""
        when (position) {
            0 -> {
                title = getString(R.string.inflight_snacks_and_drinks_snacks)
                url = ConfigProvider.getAppConfig(this, KEY_INFLIGHT_SNACKS)?.getUrl()
            }
            1 -> {
                title = getString(R.string.inflight_snacks_and_drinks_beverages)
                url = ConfigProvider.getAppConfig(this, KEY_INFLIGHT_BEVERAGES)?.getUrl()
            }
            2 -> {
                title = getString(R.string.inflight_snacks_and_drinks_eat_up)
                url = ConfigProvider.getAppConfig(this, KEY_INFLIGHT_BOXEDMEALS)?.getUrl()
            }
            3 -> {
                title = getString(R.string.inflight_snacks_and_drinks_alcoholic_beverages)
                url = ConfigProvider.getAppConfig(this, KEY_INFLIGHT_COCKTAILS)?.getUrl()
            }
        }
        intent.putExtra("com.ralriren.RalriRenAndroid.title", title)
        intent.putExtra("com.ralriren.RalriRenAndroid.destination_url", url)
        // For example, the title "Snacks" becomes "Inflight guide: Snacks & drinks: Snacks" as the
        // screen name, while the event name below stays just "Snacks".
        val mParticleTitle = String.format("Inflight guide: Snacks & drinks: %s", title)
        intent.putExtra("com.ralriren.RalriRenAndroid.screen_name", mParticleTitle)
        intent.putExtra("INTENT_KEY_EVENT_NAME", title)
        startActivity(intent)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_inflight_snacks_and_drinks)
        setToolbarTitle(R.string.inflight_snacks_and_drinks)
        val snackItems = buildSnackItems()
        findViewById<RecyclerView>(ViewIds.list_view).adapter = InflightAdapter(snackItems, this, R.layout.inflight_snacks_and_drinks_row)
        findViewById<RecyclerView>(ViewIds.list_view).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(ViewIds.list_view).setHasFixedSize(true)
    }

    /**
     * Fires on every resume, including each return from a web page opened here, not only the first
     * display.
     */
    override fun onResume() {
        super.onResume()
        analyticsManager.trackEvent(this, "Check_in_Activity", getString(R.string.apptentive_snacks_selected), null)
    }

    /**
     * Config keys looked up through ConfigProvider.getAppConfig, one for each row from 0 to 3 in
     * onItemClick.
     */
    companion object {
        private const val KEY_INFLIGHT_SNACKS = "inflight_snacks"
        private const val KEY_INFLIGHT_BEVERAGES = "inflight_beverages"
        private const val KEY_INFLIGHT_BOXEDMEALS = "inflight_boxedmeals"
        private const val KEY_INFLIGHT_COCKTAILS = "inflight_cocktails"
    }
}
