/*
 * Holds two optional LLOnAsyncEventListener values, named onShow and onHide.
 */
package com.dorvomex.sdk.llprivate

abstract class LLOnAsyncUIEventListener(val onShow: LLOnAsyncEventListener?, val onHide: LLOnAsyncEventListener?)
