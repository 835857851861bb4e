/*
 * Checks that a failure handed to llLogFailure reaches the listener set on the injector singleton
 * as the very same Throwable.
 */
package com.dorvomex.sdk

import android.app.Application
import com.dorvomex.sdk.llprivate.llLogFailure
import com.dorvomex.sdk.llpublic.LLDependencyInjector
import com.dorvomex.sdk.llpublic.LLOnFailureListener
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import android.os.Looper

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LLDependencyInjectorTest : DorvoMexTestBase() {

    @Test
    fun failuresReachTheHostAppsListener() {
        var reported: Throwable? = null
        LLDependencyInjector.getSingleton().setOnFailureListener(object : LLOnFailureListener {
            override fun onFailure(throwable: Throwable) { reported = throwable }
        })
        val failure = IllegalStateException("map failed")
        llLogFailure(failure)
        // Runs whatever is queued on the main looper, where the report may be delivered, before
        // the check.
        shadowOf(Looper.getMainLooper()).idle()
        // assertSame compares identity, so a wrapped or copied failure would not pass.
        assertSame(failure, reported)
    }
}
