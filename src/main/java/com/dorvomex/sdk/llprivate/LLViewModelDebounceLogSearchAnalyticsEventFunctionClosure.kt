/*
 * Adapts the view model's dispatchAction into a plain function, forwarding each LLAction it
 * receives.
 */
package com.dorvomex.sdk.llprivate

internal class LLViewModelDebounceLogSearchAnalyticsEventFunctionClosure(private val receiver: LLViewModel) :
    (LLAction) -> Unit {
    override fun invoke(action: LLAction) {
        receiver.dispatchAction(action)
    }
}
