package com.ralriren.RalriRenAndroid

import android.app.Activity
import android.content.ContextWrapper
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.EditText
import android.widget.TextView
import backend.BackendStandIn
import com.dorvomex.stub.DorvoMexAssetServer
import com.ralriren.RalriRenAndroid.firebase.FcmMessageListenerService
import com.ralriren.stubs.chat.ChatBackendStandIn
import com.zenrirel.standin.CollectionServer
import java.io.File
import java.time.Duration
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import com.google.firebase.provider.FirebaseInitProvider
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowActivity
import org.robolectric.shadows.ShadowDialog
import torreria.VenueServer

/**
 * The README's start command (not one of the tests): starts the stand-ins (the backend, the
 * torreria venue server, the dorvomex asset server, the chat backend and the ZenriRel collection
 * endpoint) with the settings pointing at them, hands the app a push token as the device's
 * Firebase does at first start, launches the manifest's application and launcher activity as a
 * user does, with -Dshortcut=NAME or -Dlink=URI, then runs the steps of -Dsteps ("tap:TEXT_OR_ID",
 * "type:ID=TEXT", "back", separated by ";"; a tap or text may be the Compose content's; "tap:TEXT*" taps a text starting with TEXT; a dialog
 * showing takes the step first; a disabled view takes no tap; an activity started for a result hands it
 * back when it finishes), printing the activity on screen and its visible texts after each,
 * with a screenshot in target/start/.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
// The application is made after the backend's address is set, as in StartTest.
@LazyApplication(LazyApplication.LazyLoad.ON)
class StartRun {
    private val stack = ArrayList<Activity>()
    /** Each activity started for a result, with the activity that started it and how. */
    private val callers = HashMap<Activity, Pair<Activity, ShadowActivity.IntentForResult>>()

    @Test
    fun run() {
        val backend = BackendStandIn.start(0)
        System.setProperty("ralriren.backend", backend.baseUrl())
        val venues = VenueServer(File("stubs/torreria/data"))
        System.setProperty("ralriren.venues", venues.start(0))
        // The venue server refuses the empty default key.
        System.setProperty("ralriren.venues.key", "start")
        // The resource settings name fixed ports: ll_http_url_* (8765), chat_environment (8790), bt_endpoint (8931).
        val assets = DorvoMexAssetServer.start()
        val chat = ChatBackendStandIn(8790).start()
        val collection = CollectionServer()
        val app = RuntimeEnvironment.getApplication()
        // Android starts the manifest's Firebase provider with the app; Robolectric doesn't.
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java, "${app.packageName}.firebaseinitprovider")
        Robolectric.buildService(FcmMessageListenerService::class.java).create().get().onNewToken("start-device-token")
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        System.getProperty("shortcut")?.let { intent.putExtra("shortcut_name", it) }
        System.getProperty("link")?.let { intent.data = Uri.parse(it) }
        open(intent)
        show("start")
        System.getProperty("steps").orEmpty().split(";").filter { it.isNotBlank() }.forEach { step ->
            val activity = stack.last()
            when {
                step == "back" -> activity.onBackPressed()
                // A text of the Compose content is tapped where no view shows it.
                step.startsWith("tap:") -> step.removePrefix("tap:").let { key ->
                    roots(activity).firstNotNullOfOrNull { find(it, key) }?.let { tap(it) } ?: ComposeScreen(activity).tap(key)
                }
                step.startsWith("type:") -> step.removePrefix("type:").split("=", limit = 2).let { (id, text) ->
                    (roots(activity).firstNotNullOf { find(it, id) } as EditText).setText(text)
                }
            }
            settle()
            show(step)
        }
        listOf(backend::stop, venues::stop, assets::stop, chat::stop, collection::close).forEach { it() }
    }

    /** The windows on screen, topmost first: the activity's dialog showing over it, then the activity. */
    private fun roots(activity: Activity) = listOfNotNull(ShadowDialog.getLatestDialog()
        ?.takeIf { dialog -> dialog.isShowing && generateSequence(dialog.context) { (it as? ContextWrapper)?.baseContext }.any { it === activity } }
        ?.window?.decorView, activity.window.decorView)

    /**
     * A tap goes to the view or its first clickable parent, as a finger's, unless it is disabled; a row of a
     * list (a dialog's items) to the list's item listener.
     */
    private fun tap(view: View) {
        val target = generateSequence(view) { it.parent as? View }.first { it.isClickable || it.parent !is View || it.parent is AdapterView<*> }
        if (!target.isEnabled) return println("[tap] disabled: nothing happens")
        val list = target.parent as? AdapterView<*>
        if (list == null) target.performClick() else list.getPositionForView(target).let { list.performItemClick(target, it, list.getItemIdAtPosition(it)) }
    }

    private fun open(intent: Intent, started: ShadowActivity.IntentForResult? = null) {
        // An intent for another app (no component of this one) is printed, not followed.
        val component = intent.component ?: return println("[started] $intent")
        val caller = stack.lastOrNull()
        val activity = Robolectric.buildActivity(Class.forName(component.className) as Class<Activity>, intent).setup().get()
        if (caller != null && started != null && started.requestCode >= 0) callers[activity] = caller to started
        stack.add(activity)
        settle()
    }

    /**
     * Runs the main looper until the screen stops changing, following each activity started; its clock moves on
     * as the time waited passes, as a device's does (Picasso delivers its images after a delay on it).
     */
    private fun settle() {
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            // Read before the finished activities go: the splash starts home and finishes at once.
            val next = stack.firstNotNullOfOrNull { shadowOf(it).nextStartedActivityForResult }
            // A finished activity started for a result hands it to the activity that started it.
            stack.filter { it.isFinishing }.forEach { done ->
                callers.remove(done)?.let { (caller, started) ->
                    if (!caller.isFinishing) shadowOf(caller).receiveResult(started.intent, shadowOf(done).resultCode, shadowOf(done).resultIntent)
                }
            }
            stack.removeAll { it.isFinishing }
            if (next != null) open(next.intent, next) else Thread.sleep(50)
        }
    }

    private fun show(step: String) {
        val activity = stack.lastOrNull() ?: return println("[$step] no activity on screen")
        val root = activity.window.decorView
        println("[$step] ${activity.javaClass.name}: " + (roots(activity).reversed().flatMap { texts(it) } + ComposeScreen(activity).texts()).joinToString(" | "))
        if (root.width > 0 && root.height > 0) {
            val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
            // Drawables end their state transitions first, as a device's have by then (with no render thread here, a
            // checkbox's check animation would only start at this drawing and show its first, empty frame).
            root.jumpDrawablesToCurrentState()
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
        // "TEXT*" matches a text that starts with TEXT.
        (view is TextView && (view.text.toString() == key || key.endsWith("*") && view.text.startsWith(key.dropLast(1)))) ||
            (view.id != View.NO_ID && runCatching { view.resources.getResourceEntryName(view.id) }.getOrNull() == key)
    }
}
