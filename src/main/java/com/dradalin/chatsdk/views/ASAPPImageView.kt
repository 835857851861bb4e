package com.dradalin.chatsdk.views

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import com.dradalin.chatsdk.ASAPPLog
import com.dradalin.chatsdk.R
import com.dradalin.chatsdk.components.Component
import com.dradalin.chatsdk.srs.ASAPPStyleInterface
import com.dradalin.chatsdk.utils.ASAPPUtil
import com.dradalin.chatsdk.utils.AccessibilityUtil
import com.dradalin.churros.runIf
import com.squareup.picasso.Callback
import com.squareup.picasso.NetworkPolicy
import com.squareup.picasso.Picasso

internal class ASAPPImageView : FrameLayout, ASAPPStyleInterface, ComponentViewInterface {

    private var component: Component? = null
    private var progressBar: ProgressBar? = null
    override val view: View = this
    private var imageView: ImageView? = null

    companion object {
        private val TAG = ASAPPImageView::class.java.simpleName

        private const val PICASSO_RESIZE = 0
        private const val SCALE_TYPE_FILL = "aspectFill"
        private const val SCALE_TYPE_FIT = "aspectFit"
    }

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle)
    constructor(context: Context, component: Component) : super(context) {
        init(component)
    }

    private fun discardProgressBar() {
        progressBar?.let {
            it.visibility = View.GONE
            removeView(it)
        }
    }

    private fun init(component: Component) {
        if (component.content == null) {
            return
        }
        this.component = component

        loadProgressBarIfNeeded(component)
    }

    private fun loadImage(component: Component?) {
        if (component?.content == null) {
            return
        }

        val loadedImageView = ImageView(context).apply {
            adjustViewBounds = true
            val lp = ViewGroup.LayoutParams(
                    this@ASAPPImageView.layoutParams?.width ?: ViewGroup.LayoutParams.WRAP_CONTENT,
                    this@ASAPPImageView.layoutParams?.height ?: ViewGroup.LayoutParams.WRAP_CONTENT)
            addView(this, lp)
            AccessibilityUtil.makeViewAccessible(this, component.content!!.optString("description"))
        }
        imageView = loadedImageView
    }

    private fun loadProgressBarIfNeeded(component: Component) {
        if (component.content == null) {
            return
        }

        val progressBarDimen = resources.getDimensionPixelSize(R.dimen.asapp_image_loading_progress_size)

        // If the progress bar size is bigger than provided dimens, avoid adding the progress bar
        val contentOptionalDimen = listOf(component.style.width, component.style.height).filter { it!! > 0 }.lastOrNull()
        if (contentOptionalDimen != null && progressBarDimen > ASAPPUtil.getPxFromDp(contentOptionalDimen, context)) {
            return
        }

        progressBar = ProgressBar(context).apply { isIndeterminate = true }
        val lp = LayoutParams(progressBarDimen, progressBarDimen).apply {
            gravity = Gravity.CENTER
        }
        addView(progressBar, lp)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        val component = component ?: return
        val content = component.content ?: return
        val loadedImageView = imageView ?: return
        val scaleType = content.optString("scaleType", SCALE_TYPE_FIT)

        // allows for height to collapse in parent
        val newH = if (layoutParams.height == LayoutParams.WRAP_CONTENT) PICASSO_RESIZE else h

        // allows the width to scale the view when width is not set and height set and resize is aspectFit
        val newW = if (newH > PICASSO_RESIZE && layoutParams.width < 0 && scaleType == SCALE_TYPE_FIT) {
            loadedImageView.layoutParams.width = LayoutParams.WRAP_CONTENT
            PICASSO_RESIZE
        } else w

        if (newW == PICASSO_RESIZE && newH == PICASSO_RESIZE) {
            ASAPPLog.w(TAG, "Cannot load image with original [w=$w h=$h] and custom [w=$newW h=$newH]")
            return
        }

        Picasso.get().load(content.optString("url"))
                .resize(newW, newH)
                .runIf(scaleType == SCALE_TYPE_FILL) { it.centerCrop() }
                .runIf(scaleType == SCALE_TYPE_FIT) { it.centerInside() }
                .networkPolicy(NetworkPolicy.NO_STORE)
                .into(loadedImageView, object : Callback {
                    override fun onError(e: Exception?) {
                        discardProgressBar()
                    }

                    override fun onSuccess() {
                        discardProgressBar()
                    }
                })
    }

    override fun onViewStyleUpdated() {
        loadImage(this.component)
    }
}
