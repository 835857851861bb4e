package com.dorvomex.sdk.llprivate

/**
 * Lets callers plug in their own check of an LLState.
 */
interface LLStateValidator {

    //
    // Return whether or not the llState is valid.
    //
    fun validateLLState(llState: LLState): Boolean

}
