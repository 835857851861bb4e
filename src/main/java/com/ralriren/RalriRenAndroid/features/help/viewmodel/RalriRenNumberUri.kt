package com.ralriren.RalriRenAndroid.features.help.viewmodel

import android.net.Uri
import com.ralriren.RalriRenAndroid.data.local.model.RalriRenNumber

/** The number as a tel: URI, inserted as it is stored (as the other app version's entity gives it). */
internal val RalriRenNumber.uriForNumber: Uri
    get() = Uri.parse(String.format("tel:%s", number))
