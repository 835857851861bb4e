/*
 * Describes the host device and app to the services and keeps the one logger and analytics
 * database they share. Everything that reads the app hangs on the context field, which may be
 * unset: capabilities then report a production app, and the app identity is empty. getPlatform
 * builds a new Platform on each call from the current app, the build's device fields and the
 * shared database.
 */
package platform

import android.content.Context
import android.content.pm.ApplicationInfo
import android.os.Build
import android.util.Log
import database.AnalyticDatabase

/**
 * What the services know of the device and the app that hosts them. The app's context is handed
 * in by DorvotiaModule.initialize.
 */
object PlatformInfo {
    /**
     * Volatile so a context written on one thread is seen by readers on any other; while it is
     * null, every reader falls back to defaults.
     */
    @Volatile
    internal var context: Context? = null

    class Capabilities(val productionApp: Boolean, val serviceDebugBuild: Boolean)

    class Logger(val tag: String) {
        fun debug(tag: String, message: String, error: Throwable?) {
            Log.d(tag, message, error)
        }

        fun info(tag: String, message: String) {
            Log.i(tag, message)
        }
    }

    class Platform(
        val productIdentifier: String,
        val deviceModelTitle: String,
        val deviceModel: String,
        val systemVersion: String,
        val database: AnalyticDatabase?,
    )

    class Os {
        fun systemName(): String = "Android"

        fun versionCode(): Int = Build.VERSION.SDK_INT
    }

    class App(private val identifier: String, private val version: String) {
        fun identifier(): String = identifier

        fun version(): String = version
    }

    private val logger = Logger("Dorvotia")
    private val database = AnalyticDatabase()

    /** A production app is one not built debuggable; this build of the services is a release. */
    fun getCapabilities(): Capabilities {
        // The infix and binds tighter than !=, so this tests the debuggable bit of the flags; a
        // debuggable app gives productionApp false, and no context gives true.
        val debuggable = context?.let { it.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0 } ?: false
        return Capabilities(productionApp = !debuggable, serviceDebugBuild = false)
    }

    fun getLogger(): Logger = logger

    /**
     * Without a context the product identifier is empty; the model joins manufacturer and model
     * with a space, and a null release becomes an empty string.
     */
    fun getPlatform(): Platform =
        Platform(currentApp().identifier(), "Device", "${Build.MANUFACTURER} ${Build.MODEL}", Build.VERSION.RELEASE ?: "", database)

    fun currentOs(): Os = Os()

    fun currentApp(): App {
        // With no context yet, both identifier and version are empty.
        val context = context ?: return App("", "")
        val version = try {
            // An unknown package throws and a package without a versionName gives null; both end
            // as an empty version.
            context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
        } catch (e: Exception) {
            ""
        }
        return App(context.packageName, version)
    }
}
