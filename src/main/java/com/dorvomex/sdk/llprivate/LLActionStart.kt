/*
 * Marker subclass of LLAction; its constructor is internal to the module.
 */
package com.dorvomex.sdk.llprivate

open class LLActionStart internal constructor(): LLAction()
