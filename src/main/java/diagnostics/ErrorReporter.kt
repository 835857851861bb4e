package diagnostics

import android.util.Log

/** Reports errors that the services caught and recovered from. */
object ErrorReporter {
    fun reportError(error: Throwable, message: String) {
        Log.e("Dorvotia", message, error)
    }
}
