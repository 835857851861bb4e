package com.dorvomex.sdk.llprivate

/**
 * Starts the map screen with no venue loaded.
 */
internal class InitialStateCreatorImpl : InitialStateCreator {
    override fun createInitialState(): LLState? = LLState()
}
