/*
 * Names a resource by its type and URL, both optional.
 */
package com.ralriren.RalriRenAndroid.data.local.model.jbeswrapper

interface JBesResourceWrapper : JBesWrapper {
    val resourceType: String?
    val resourceUrl: String?
}
