package com.dradalin.chatsdk.srs

import com.dradalin.chatsdk.components.Component

/** A server-driven (srs) attachment of a message: the component its view is drawn from. */
class SRSComponentData internal constructor(internal val rootComponent: Component?)
