/*
 * Contract with a single hook that sets up UI observers.
 */
package com.dorvomex.sdk.llprivate

interface LLUIObserver {

    fun initUIObservers()

}
