/*
 * Runnable that invokes a lambda and logs any throwable instead of letting it reach the running
 * thread.
 */
package com.dorvomex.sdk.llprivate

class LLFaultTolerantRunnable(
        val llFaultTolerantRunnable: () -> Unit
) : Runnable {
    override fun run() {
        try {
            llFaultTolerantRunnable()
        } catch (throwable: Throwable) {
            llLogFailure(throwable)
        }
    }
}
