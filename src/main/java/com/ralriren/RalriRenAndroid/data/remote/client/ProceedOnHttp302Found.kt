package com.ralriren.RalriRenAndroid.data.remote.client

/** Marks a request that should proceed on an HTTP 302 response. */
annotation class ProceedOnHttp302Found
