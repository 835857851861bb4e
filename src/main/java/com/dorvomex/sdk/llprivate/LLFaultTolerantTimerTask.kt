/*
 * TimerTask that runs a lambda and logs any throwable, so that the Timer thread is not ended by
 * it.
 */
package com.dorvomex.sdk.llprivate

import java.util.TimerTask

class LLFaultTolerantTimerTask(
        val llFaultTolerantRun: () -> Unit
) : TimerTask() {
    override fun run() {
        try {
            llFaultTolerantRun()
        } catch (throwable: Throwable) {
            llLogFailure(throwable)
        }
    }
}
