/*
 * Success has no fields, so the only thing it tells a reader is whether it is null or present.
 */
package com.ralriren.RalriRenAndroid.data.remote.model.login

class Success
