/*
 * Has no fields, so only its presence or absence carries information.
 */
package com.ralriren.android.data.remote.model.login

class Success
