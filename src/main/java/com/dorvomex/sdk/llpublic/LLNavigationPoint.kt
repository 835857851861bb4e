/*
 * Sealed base for navigation endpoints; subclasses must share its package and module.
 */
package com.dorvomex.sdk.llpublic

sealed class LLNavigationPoint
