/*
 * Sealed two-way choice, origin or destination, each a singleton object.
 */
package com.dorvomex.sdk.llprivate

internal sealed class LocationFieldToPopulate {

    object Origin : LocationFieldToPopulate()
    object Destination : LocationFieldToPopulate()

}
