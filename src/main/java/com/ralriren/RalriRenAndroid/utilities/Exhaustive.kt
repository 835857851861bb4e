package com.ralriren.RalriRenAndroid.utilities

/** Makes a `when` used as a statement exhaustive: a branch left out fails to compile. */
val <T> T.exhaustive: T
    get() = this
