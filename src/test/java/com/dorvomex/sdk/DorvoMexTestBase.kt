package com.dorvomex.sdk

import android.os.Looper
import com.dorvomex.sdk.llprivate.LLPrivateDependencyInjector
import com.dorvomex.sdk.llprivate.LLState
import com.dorvomex.sdk.llprivate.LLViewModel
import java.time.Duration
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
import com.dorvomex.sdk.llpublic.LLConfiguration
import com.dorvomex.sdk.llpublic.LLDependencyInjector
import com.dorvomex.sdk.llpublic.LLOnFailureListener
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
    protected val failures = mutableListOf<Throwable>()
    protected lateinit var llViewModel: LLViewModel

    // The store's side effects run on the main looper and on IO threads: run the looper until the
    // state holds, failing on the first side effect that failed.
    protected fun awaitState(condition: (LLState) -> Boolean): LLState {
        val deadline = System.currentTimeMillis() + 30_000
        while (!condition(llViewModel.llState.value!!)) {
            assertTrue("side effects failed: $failures", failures.isEmpty())
            assertTrue("timed out", System.currentTimeMillis() < deadline)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(20)
        }
        return llViewModel.llState.value!!
    }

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
        LLDependencyInjector.singleton.onFailureListener = LLOnFailureListener { failures += it }
    }

    @After
    fun stopStandIn() {
        server.stop()
    }
}
