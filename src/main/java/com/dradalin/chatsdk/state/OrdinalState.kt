package com.dradalin.chatsdk.state

/** The customer's place in the agents' queue (1 is next), and the queue's length. */
data class OrdinalState(val queueOrdinal: Int, val queueSize: Int) {
    /** The wait bar's length: the queue, at least one place. */
    val progressBarSize: Int
        get() = maxOf(queueSize, 1)

    /** How much of the bar is filled: the places already passed, all of it when next in line. */
    val progressBarOrdinal: Int
        get() = (progressBarSize - queueOrdinal + 1).coerceIn(0, progressBarSize)

    /** A place is told only when it is one of the queue's. */
    val canDisplayOrdinal: Boolean
        get() = queueOrdinal in 1..queueSize
}
