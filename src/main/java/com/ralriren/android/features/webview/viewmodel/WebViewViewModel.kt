/*
 * An empty subclass: every property and method comes from BaseViewModel.
 */
package com.ralriren.android.features.webview.viewmodel

import core.BaseViewModel

class WebViewViewModel : BaseViewModel()
