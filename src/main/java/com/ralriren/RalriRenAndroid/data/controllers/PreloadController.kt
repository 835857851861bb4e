/*
 * Declares one suspending preload operation whose outcome comes back as a Boolean.
 */
package com.ralriren.RalriRenAndroid.data.controllers

interface PreloadController {
    /**
     * Callable only from a coroutine or another suspend function.
     */
    suspend fun preload(): Boolean
}
