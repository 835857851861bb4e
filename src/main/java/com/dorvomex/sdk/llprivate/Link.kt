/*
 * Pairs a LinkType with a URL string and an optional label.
 */
package com.dorvomex.sdk.llprivate

data class Link(val type: LinkType, val url: String, val label: String?)
