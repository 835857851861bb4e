/*
 * Marker subclass of LLAction; only code in this module can create one.
 */
package com.dorvomex.sdk.llprivate

open class LLActionFinish internal constructor(): LLAction()
