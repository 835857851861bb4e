/*
 * Stand-in for NVGender of the ixrerex identity-scan SDK, which can't be had here: the genders
 * that the app's check-in document views show.
 */
package com.ixrerex.nv.enums

enum class NVGender {
    M,
    F,
}
