package com.dorvomex.sdk.llprivate

// Dynamic attributes of a POI entry and its dynamic data, each keyed by name.
data class LLDynamicPOIListEntry(val dynamicAttributes:Map<String,Any>, val dynamicData:Map<String, Map<String,Any>>)
