package com.ralriren.RalriRenAndroid.data.local.model.jbeswrapper

/**
 * Used to access the same individual pieces of data in different JBes data sources
 */
interface JBesWrapper
