package com.ralriren.RalriRenAndroid.ui.base

import android.os.Bundle
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.ralriren.RalriRenAndroid.core.base.BaseActivity

/** A view model that talks back to its screen while the screen lives. */
interface ViewAwareViewModel<V> {
    fun attachView(view: V)

    fun detachView()
}

/**
 * A screen bound to its layout ([getLayoutId]) and driven by the view model it creates
 * ([createViewModel]); the screen is handed to the view model as its view (written from its callers).
 */
abstract class BaseViewModelActivity<B : ViewDataBinding, VM : ViewAwareViewModel<*>> : BaseActivity() {

    var binding: B? = null
        private set

    lateinit var viewModel: VM
        private set

    abstract fun createViewModel(): VM

    abstract fun getLayoutId(): Int

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, getLayoutId())
        viewModel = createViewModel()
        @Suppress("UNCHECKED_CAST")
        (viewModel as ViewAwareViewModel<Any>).attachView(this)
    }

    override fun onDestroy() {
        viewModel.detachView()
        super.onDestroy()
    }
}

/** A calendar day's holder: the day's view model, which the screen reads under a touch. */
class DateCellViewHolder(view: android.view.View) : androidx.recyclerview.widget.RecyclerView.ViewHolder(view) {
    var viewModel: Any? = null
}
