package com.ralriren.RalriRenAndroid.features.more

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.ralriren.RalriRenAndroid.JBApplication
import com.ralriren.RalriRenAndroid.TripsTestBackend
import com.ralriren.RalriRenAndroid.features.settings.SettingsActivity
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication

@RunWith(RobolectricTestRunner::class)
@Config(application = JBApplication::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class MoreActivityTest {
    private lateinit var env: TripsTestBackend

    @Before
    fun start() { env = TripsTestBackend() }

    @After
    fun stop() = env.stop()

    @Test
    fun theComposeMenuShowsSettingsAndATapOpensIt() {
        val more = Robolectric.buildActivity(MoreActivity::class.java).setup().get()

        // The menu is built once the stored static text has been read (its labels, else the app's);
        // the clock moves on so that Compose draws the frame that shows it.
        val owner = composeRoot(more.window.decorView)!!.semanticsOwner
        val end = System.currentTimeMillis() + 20_000
        while (find(owner.rootSemanticsNode, "Settings") == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(20)
        }
        val settings = find(owner.rootSemanticsNode, "Settings")!!
        settings.config[SemanticsActions.OnClick].action!!.invoke()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(SettingsActivity::class.java.name, shadowOf(more).nextStartedActivity.component!!.className)
    }

    private fun composeRoot(view: View): ViewRootForTest? = view as? ViewRootForTest
        ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { composeRoot(group.getChildAt(it)) } }

    private fun find(node: SemanticsNode, text: String): SemanticsNode? =
        if (node.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true) node
        else node.children.firstNotNullOfOrNull { find(it, text) }
}
