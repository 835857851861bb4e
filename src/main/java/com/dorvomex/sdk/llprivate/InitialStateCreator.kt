package com.dorvomex.sdk.llprivate

/**
 * Returns null when no initial state can be created.
 */
internal interface InitialStateCreator {
    fun createInitialState(): LLState?
}
