/*
 * Boarding pass view adding ticket number, leg sequence and resources to JBesWrapper.
 */
package com.ralriren.RalriRenAndroid.data.local.model.jbeswrapper

interface JBesBoardingPassWrapper : JBesWrapper {

    val eTicketNumber: String?

    val legSequenceNumber: String?

    val resources: List<JBesResourceWrapper>?
}
