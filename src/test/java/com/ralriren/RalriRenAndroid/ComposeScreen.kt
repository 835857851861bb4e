package com.ralriren.RalriRenAndroid

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import java.time.Duration
import org.junit.Assert.assertEquals
import org.robolectric.Shadows.shadowOf

/**
 * An activity's Compose content as a user sees it: Robolectric draws no frame, and Compose lays new content out in the
 * draw, so each look asks for that layout first.
 */
@OptIn(ExperimentalComposeUiApi::class)
class ComposeScreen(private val activity: Activity) {

    /** Waits until a node showing [text] is [shown] (or not), and returns it. */
    fun await(text: String, shown: Boolean = true): SemanticsNode? {
        val end = System.currentTimeMillis() + 10_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            val root = composeRoot(activity.window.decorView)
            root?.measureAndLayoutForTest()
            val node = root?.let { find(it.semanticsOwner.rootSemanticsNode, text) }
            if ((node != null) == shown || System.currentTimeMillis() > end) return node.also { assertEquals(text, shown, it != null) }
        }
    }

    fun tap(text: String) {
        await(text)!!.config[SemanticsActions.OnClick].action!!.invoke()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The texts the Compose content shows, in order (none where the activity shows no Compose content). */
    fun texts(): List<String> = composeRoot(activity.window.decorView)?.let { root ->
        root.measureAndLayoutForTest()
        texts(root.semanticsOwner.rootSemanticsNode)
    }.orEmpty()

    private fun texts(node: SemanticsNode): List<String> =
        node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + node.children.flatMap { texts(it) }

    private fun composeRoot(view: View): ViewRootForTest? = view as? ViewRootForTest
        ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { composeRoot(group.getChildAt(it)) } }

    private fun find(node: SemanticsNode, text: String): SemanticsNode? =
        if (node.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true) node
        else node.children.firstNotNullOfOrNull { find(it, text) }
}
