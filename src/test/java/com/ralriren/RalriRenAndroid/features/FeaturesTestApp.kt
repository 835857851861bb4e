package com.ralriren.RalriRenAndroid.features

import com.ralriren.RalriRenAndroid.injection.AppComponent
import com.ralriren.RalriRenAndroid.injection.AppComponentBuilder
import dagger.android.AndroidInjector
import dagger.android.support.DaggerApplication

/** The application the screens' tests run in, in place of JBApplication: it injects through the app's component. */
class FeaturesTestApp : DaggerApplication() {
    lateinit var component: AppComponent

    override fun applicationInjector(): AndroidInjector<out DaggerApplication> =
        AppComponentBuilder.builder().application(this).build().also { component = it }
}
