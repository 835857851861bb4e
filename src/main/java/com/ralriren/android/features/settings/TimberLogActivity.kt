/*
 * Finds the list and its empty placeholder, then collects the log table's flow from the database
 * for the activity's lifetime. Each emission is turned into formatted strings in a fresh adapter.
 */
package com.ralriren.android.features.settings

import android.os.Bundle
import android.text.format.DateFormat
import android.view.View
import android.widget.ArrayAdapter
import android.widget.ListView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.lifecycle.lifecycleScope
import com.ralriren.RalriRenAndroid.JBApplication
import com.ralriren.RalriRenAndroid.R
import com.ralriren.android.data.local.model.TimberLog
import kotlinx.coroutines.launch

/**
 * The settings' debug screen of the app's logged requests: the `TimberLog` table, newest first (time, method, status
 * code, address), kept up to date while it shows.
 */
class TimberLogActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.timber_log)
        setTitle(R.string.timber_log_title)
        val list = ActivityCompat.requireViewById<ListView>(this, R.id.timber_log_list)
        // The placeholder shows while the adapter is missing or empty, including before the first
        // emission arrives.
        list.emptyView = ActivityCompat.requireViewById<View>(this, R.id.timber_log_empty)
        val dao = JBApplication.fromContext(this)!!.appComponent.database.get().timberLogDao()
        // Tied to lifecycleScope, so collection stops when the activity is destroyed. Each
        // emission replaces the whole adapter, so the list is rebuilt rather than diffed.
        lifecycleScope.launch {
            dao.timberLogsFlow.collect { logs ->
                list.adapter = ArrayAdapter(this@TimberLogActivity, android.R.layout.simple_list_item_1, logs.map(::row))
            }
        }
    }

    /**
     * The string resource takes, in order, the time on a 24-hour clock, the method, the status
     * code and the address.
     */
    private fun row(log: TimberLog): String =
        getString(R.string.timber_log_row, DateFormat.format("yyyy-MM-dd HH:mm:ss", log.timestamp), log.method, log.code, log.url)
}
