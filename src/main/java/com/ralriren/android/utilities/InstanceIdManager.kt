package com.ralriren.android.utilities

import android.content.Context
import com.ralriren.RalriRenAndroid.utilities.config.RalriRenConfig

/** This install's id, the one support looks an install up by: the config's UUID, made once on first use and kept. */
class InstanceIdManager(private val context: Context) {

    fun instanceId(): String = RalriRenConfig.getUuid(context)
}
