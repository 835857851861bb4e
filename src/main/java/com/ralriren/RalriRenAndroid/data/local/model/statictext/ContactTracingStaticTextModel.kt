/*
 * Groups nine required contact-tracing strings: heading, body, legal text, yes and no labels, and
 * an alert's title, message, app and web labels.
 */
package com.ralriren.RalriRenAndroid.data.local.model.statictext

data class ContactTracingStaticTextModel(
    val contactTracingHeading: String,
    val contactTracingBody: String,
    val contactTracingLegal: String,
    val contactTracingNo: String,
    val contactTracingYes: String,
    val contactTracingAlertTitle: String,
    val contactTracingAlertMessage: String,
    val contactTracingAlertApp: String,
    val contactTracingAlertWeb: String
)
