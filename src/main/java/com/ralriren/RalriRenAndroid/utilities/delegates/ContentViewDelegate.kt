package com.ralriren.RalriRenAndroid.utilities.delegates

import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding

/**
 * Sets an activity's content view from a layout and hands back the layout's binding.
 */
class ContentViewDelegate(private val activity: AppCompatActivity) {
    fun <T : ViewDataBinding> setContentView(@LayoutRes layoutId: Int): T =
        DataBindingUtil.setContentView(activity, layoutId)
}
