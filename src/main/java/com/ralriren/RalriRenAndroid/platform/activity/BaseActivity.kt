package com.ralriren.RalriRenAndroid.platform.activity

import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import com.ralriren.RalriRenAndroid.R
import com.ralriren.RalriRenAndroid.features.base.view.LoadingView
import com.ralriren.RalriRenAndroid.utilities.AnalyticsManager
import javax.inject.Inject

/**
 * Base of the flight tracker's screens (written from its callers): each screen injects itself
 * before `super.onCreate`; this holds the analytics, whether the screen is in front, the loading
 * overlay and the names and parameters the screen is tracked under.
 */
abstract class BaseActivity : AppCompatActivity() {

    @Inject
    lateinit var analyticsManager: AnalyticsManager

    /** True while the screen is resumed: a result that arrives later opens nothing. */
    var isActive = false
        private set

    private var loadingView: LoadingView? = null

    /** The name the screen is tracked under; null when it names none. */
    open val screenName: String?
        get() = null

    open fun getAnalyticsScreenName(): String? = screenName

    /** The attributes sent with the screen's page view. */
    open fun getAnalyticsParams(): Map<String, String>? = null

    /** The view the screen's page view is tracked on. */
    open fun getTabContainer(): View? = null

    fun getAnalyticsHelper(): AnalyticsHelper = AnalyticsHelper(analyticsManager)

    override fun onResume() {
        super.onResume()
        isActive = true
        analyticsManager.trackPageView(this, screenName, getTabContainer(), getAnalyticsParams() ?: emptyMap())
    }

    override fun onPause() {
        isActive = false
        super.onPause()
    }

    fun setToolbarTitle(@StringRes title: Int) {
        setTitle(title)
        supportActionBar?.setTitle(title)
    }

    /** Shows the loading overlay over the window; maskType is one of LoadingView's mask types. */
    fun showProgress(maskType: Int) {
        val view = loadingView ?: LoadingView(this).also {
            loadingView = it
            (window.decorView as ViewGroup).addView(it, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT))
        }
        view.setText(R.string.loading)
        view.setMaskType(maskType)
        view.show()
    }

    fun showLoading() = showProgress(0)

    fun hideProgress() {
        loadingView?.hide()
    }

    fun hideLoading() = hideProgress()
}
