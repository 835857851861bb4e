/*
 * A mutable HashMap of LLDynamicPOIListEntry values keyed by string.
 */
package com.dorvomex.sdk.llprivate

class LLDynamicPOIsList:HashMap<String, LLDynamicPOIListEntry>()
