/*
 * Enumerates five address kinds; @Keep stops code shrinking from removing or renaming it.
 */
package com.ralriren.RalriRenAndroid.features.book.fragment

import androidx.annotation.Keep

@Keep
enum class CountryAddressType {
    BILLING,
    REGULAR,
    PASSPORT,
    RESIDENCE,
    CITIZENSHIP,
}
