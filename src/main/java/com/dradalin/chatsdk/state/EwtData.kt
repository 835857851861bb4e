package com.dradalin.chatsdk.state

/**
 * The estimated wait for an agent, as the wait-time sheet shows it (times in minutes), with the
 * customer's place in the queue.
 */
sealed class EwtData {
    abstract val queue: OrdinalState

    data class Maximum(val maximum: Int, override val queue: OrdinalState) : EwtData()
    data class Minimum(val minimum: Int, override val queue: OrdinalState) : EwtData()
    data class Range(val minimum: Int, val maximum: Int, override val queue: OrdinalState) : EwtData()
    data class Approximation(val value: Int, override val queue: OrdinalState) : EwtData()
    data class Ordinal(override val queue: OrdinalState) : EwtData() {
        val queueOrdinal: Int get() = queue.queueOrdinal
    }
    object Hidden : EwtData() {
        override val queue = OrdinalState(0, 0)
    }

    fun getOrdinalState(): OrdinalState = queue
}
