package com.dorvomex.sdk

import com.dorvomex.sdk.llprivate.LLPrivateDependencyInjector
import com.dorvomex.sdk.llpublic.LLConfiguration
import com.dorvomex.sdk.llpublic.LLDependencyInjector
import com.dorvomex.stub.DorvoMexAssetServer
import org.junit.After
import org.junit.Before
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import androidx.startup.InitializationProvider
import androidx.work.WorkManager

/**
 * Starts the asset stand-in and gives each test a fresh SDK configuration for account "demo".
 */
abstract class DorvoMexTestBase {
    protected lateinit var server: DorvoMexAssetServer

    @Before
    fun startStandInAndConfigure() {
        server = DorvoMexAssetServer.start()
        // Robolectric starts no content providers: start the manifest's androidx.startup one,
        // which initializes WorkManager, as a device would before the application.
        if (!WorkManager.isInitialized()) {
            Robolectric.setupContentProvider(InitializationProvider::class.java, "com.ralriren.RalriRenAndroid.androidx-startup")
        }
        LLConfiguration.singleton = LLConfiguration()
        LLDependencyInjector.singleton = LLDependencyInjector()
        LLConfiguration.singleton.applicationContext = RuntimeEnvironment.getApplication()
        LLPrivateDependencyInjector.singleton = LLPrivateDependencyInjector()
        LLConfiguration.singleton.accountID = "demo"
    }

    @After
    fun stopStandIn() {
        server.stop()
    }
}
