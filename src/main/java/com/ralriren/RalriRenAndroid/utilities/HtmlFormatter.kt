package com.ralriren.RalriRenAndroid.utilities

import android.text.Spanned
import androidx.core.text.HtmlCompat

/** Turns the backend's HTML texts (static texts, notices) into styled text for the screens. */
object HtmlFormatter {

    @JvmStatic
    fun fromHtml(html: String): Spanned = HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_LEGACY)

    @JvmStatic
    fun format(html: String): Spanned = fromHtml(html)
}
