/*
 * Registers three web feeds and checks which ones getCacheExpiredEndpoints reports. faq and
 * contract use a throttle value of 300, and hertz uses 0. faq was cached 600,000 ms ago and
 * contract 60,000 ms ago, so with 300 only faq comes back. This means the period is read at a
 * scale where 600 seconds passes it and 60 seconds does not. hertz has no cache time and is still
 * not listed.
 */
package com.ralriren.RalriRenAndroid.utilities

import android.app.Application
import com.ralriren.RalriRenAndroid.utilities.config.RalriRenConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.util.Date

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MobileWebFeedConfigTest {

    @Test
    fun onlyThrottledPagesPastTheirPeriodAreExpired() {
        val context = RuntimeEnvironment.getApplication()
        MobileWebFeedConfig.setConfig(context, "faq", "http://127.0.0.1/faq", 300, 0, -1)
        MobileWebFeedConfig.setConfig(context, "contract", "http://127.0.0.1/contract", 300, 0, -1)
        MobileWebFeedConfig.setConfig(context, MobileWebFeedConfig.KEY_HERTZ, "http://127.0.0.1/hertz", 0, 0, -1)
        val now = Date().time
        RalriRenConfig.setUrlCacheUpdatedTime(context, "http://127.0.0.1/faq", now - 600_000)
        RalriRenConfig.setUrlCacheUpdatedTime(context, "http://127.0.0.1/contract", now - 60_000)

        assertEquals(listOf("http://127.0.0.1/faq"), MobileWebFeedConfig.getCacheExpiredEndpoints(context))

        // Refreshing faq's cache time to now leaves no feed past its period.
        RalriRenConfig.setUrlCacheUpdatedTime(context, "http://127.0.0.1/faq", now)
        // When nothing has expired the method returns null, not an empty list.
        assertNull(MobileWebFeedConfig.getCacheExpiredEndpoints(context))
    }
}
