package com.dradalin.chatsdk.state

/** The wait estimate now and the one shown before it (none before the first). */
data class EwtState(val ewtData: EwtData, val previous: EwtData? = null) {
    val hasChanged: Boolean
        get() = ewtData != previous

    /** The sheet slides in when nothing was showing before. */
    fun is1stShow(): Boolean = previous == null || previous == EwtData.Hidden

    /** The state after a new estimate, this one's becoming the previous. */
    fun next(ewtData: EwtData) = EwtState(ewtData, this.ewtData)
}
