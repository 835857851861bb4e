package session

import java.util.UUID

/** The session of this process; its id marks every analytic uploaded from it. */
object SessionInfo {
    class Session(private val uuid: String) {
        fun uuid(): String = uuid
    }

    private val current = Session(UUID.randomUUID().toString())

    fun current(): Session = current
}
