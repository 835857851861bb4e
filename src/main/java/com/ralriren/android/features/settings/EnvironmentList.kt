package com.ralriren.android.features.settings

import com.ralriren.RalriRenAndroid.utilities.AppUtils
import com.ralriren.RalriRenAndroid.utilities.config.RalriRenConfig

/** The environments the app can run against, by the names the settings' environment list shows. */
object EnvironmentList {
    fun environments(): Array<String> = RalriRenConfig.ENVIRONMENTS.map { AppUtils.getShapeEnvironment(it) }.toTypedArray()

    fun indexOf(environment: String): Int = environments().indexOf(environment)
}
