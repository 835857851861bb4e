/*
 * Singleton Action with no state, so every use shares one instance.
 */
package com.dradalin.chatsdk.state

object NoReplies : Action()
