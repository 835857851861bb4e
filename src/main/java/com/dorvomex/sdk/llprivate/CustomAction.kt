/*
 * Immutable custom action: behavior, value, display name, icon resource name and tint color.
 */
package com.dorvomex.sdk.llprivate

data class CustomAction(val behavior: CustomActionBehavior, val value: String, val name: String, val icon: String, val normalColor: Int)
