package com.dorvomex.sdk.llprivate

/**
 * Marker base for actions that start an operation.
 */
internal open class LLActionStart internal constructor(): LLAction()
