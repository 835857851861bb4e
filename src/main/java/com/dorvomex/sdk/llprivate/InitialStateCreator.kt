/*
 * Declares one method that supplies a starting LLState, or null.
 */
package com.dorvomex.sdk.llprivate

interface InitialStateCreator {
    fun createInitialState(): LLState?
}
