/*
 * Declares a view model that adds nothing to BaseViewModel.
 */
package com.ralriren.android.features.settings

import com.ralriren.RalriRenAndroid.features.base.viewmodel.BaseViewModel

class TimberLogDetailViewModel : BaseViewModel()
