package com.ralriren.android.features.settings

import base.BaseViewModel

/**
 * Declares no state or behaviour beyond what BaseViewModel provides.
 */
class TimberLogDetailViewModel : BaseViewModel()
