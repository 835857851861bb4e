package com.dradalin.chatsdk.state

/**
 * A change dispatched to the conversation's store.
 */
abstract class Action
