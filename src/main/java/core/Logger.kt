package core

import android.util.Log

/** The services' log; the message is built only when it is written. */
object logger {
    fun log(message: () -> String) {
        Log.w("Dorvotia", message())
    }
}
