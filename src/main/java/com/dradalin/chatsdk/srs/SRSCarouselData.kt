package com.dradalin.chatsdk.srs

/** A carousel attachment: its pages, each drawn from its own srs component with its buttons. */
class SRSCarouselData internal constructor(val elements: List<SRSComponentData>) : SRSComponentData(null)
