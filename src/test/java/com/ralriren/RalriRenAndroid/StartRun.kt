package com.ralriren.RalriRenAndroid

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import backend.BackendStandIn
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import com.google.firebase.provider.FirebaseInitProvider
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowLooper

/**
 * The README's start command (not one of the tests): starts the backend stand-in, launches the
 * manifest's application and launcher activity as a user does, with -Dshortcut=NAME or
 * -Dlink=URI, then runs the steps of -Dsteps ("tap:TEXT_OR_ID", "type:ID=TEXT", "back", separated
 * by ";"), printing the activity on screen and its visible texts after each, with a screenshot in
 * target/start/.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
// The application is made after the backend's address is set, as in StartTest.
@LazyApplication(LazyApplication.LazyLoad.ON)
class StartRun {
    private val stack = ArrayList<Activity>()

    @Test
    fun run() {
        val backend = BackendStandIn.start(0)
        System.setProperty("ralriren.backend", backend.baseUrl())
        val app = RuntimeEnvironment.getApplication()
        // Android starts the manifest's Firebase provider with the app; Robolectric doesn't.
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java, "${app.packageName}.firebaseinitprovider")
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        System.getProperty("shortcut")?.let { intent.putExtra("shortcut_name", it) }
        System.getProperty("link")?.let { intent.data = Uri.parse(it) }
        open(intent)
        show("start")
        System.getProperty("steps").orEmpty().split(";").filter { it.isNotBlank() }.forEach { step ->
            val activity = stack.last()
            when {
                step == "back" -> activity.onBackPressed()
                step.startsWith("tap:") -> find(activity.window.decorView, step.removePrefix("tap:"))!!.performClick()
                step.startsWith("type:") -> step.removePrefix("type:").split("=", limit = 2).let { (id, text) ->
                    (find(activity.window.decorView, id) as EditText).setText(text)
                }
            }
            settle()
            show(step)
        }
        backend.stop()
    }

    private fun open(intent: Intent) {
        stack.add(Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get())
        settle()
    }

    /** Runs the main looper until the screen stops changing, following each activity started. */
    private fun settle() {
        repeat(100) {
            ShadowLooper.idleMainLooper()
            // Read before the finished activities go: the splash starts home and finishes at once.
            val next = stack.flatMap { listOfNotNull(shadowOf(it).nextStartedActivity) }.firstOrNull()
            stack.removeAll { it.isFinishing }
            if (next != null) open(next) else Thread.sleep(50)
        }
    }

    private fun show(step: String) {
        val activity = stack.lastOrNull() ?: return println("[$step] no activity on screen")
        val root = activity.window.decorView
        println("[$step] ${activity.javaClass.name}: " + texts(root).joinToString(" | "))
        if (root.width > 0 && root.height > 0) {
            val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            val file = File("target/start/${stack.size}-${step.replace(Regex("\\W"), "_")}.png")
            file.parentFile!!.mkdirs()
            file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
    }

    private fun views(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else emptyList()

    private fun texts(root: View) = views(root).filter { it is TextView && it.isShown && it.text.isNotBlank() }.map { (it as TextView).text }

    private fun find(root: View, key: String) = views(root).firstOrNull { view ->
        (view is TextView && view.text.toString() == key) ||
            (view.id != View.NO_ID && runCatching { view.resources.getResourceEntryName(view.id) }.getOrNull() == key)
    }
}
