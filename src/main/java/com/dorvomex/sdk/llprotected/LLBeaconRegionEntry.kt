/*
 * Holds a beacon region UUID; as a data class, equality and hashing compare only uuid.
 */
package com.dorvomex.sdk.llprotected

data class LLBeaconRegionEntry(val uuid: String) {
}
