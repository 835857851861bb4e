/*
 * One no-argument callback that implementers run after a view style update.
 */
package com.dradalin.chatsdk.srs

interface ASAPPStyleInterface {
    fun onViewStyleUpdated()
}
