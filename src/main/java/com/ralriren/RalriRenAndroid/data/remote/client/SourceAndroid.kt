package com.ralriren.RalriRenAndroid.data.remote.client

/** Marks a request as sourced from Android. */
annotation class SourceAndroid
