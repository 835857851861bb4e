package com.ralriren.RalriRenAndroid.features.home.header

import com.ralriren.RalriRenAndroid.data.local.model.User

/** The first row of the home list: the signed-in member, or none for a guest (written from its callers). */
data class HomeHeaderItem(val user: User?)
