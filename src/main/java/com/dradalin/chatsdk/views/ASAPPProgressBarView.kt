package com.dradalin.chatsdk.views

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.dradalin.chatsdk.components.Component
import com.dradalin.chatsdk.utils.ASAPPUtil
import com.dradalin.chatsdk.utils.getControlTint

internal class ASAPPProgressBarView : RelativeLayout, ComponentViewInterface {

    override val view: View = this
    private val progressBar = View(context)
    private val progressBarHeight = ASAPPUtil.getPxFromDp(BAR_HEIGHT, context)

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle)
    constructor(context: Context, component: Component) : super(context) {
        val content = component.content ?: return
        val linearLayout = LinearLayout(context).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            orientation = LinearLayout.HORIZONTAL
            weightSum = BAR_LAYOUT_WEIGHT_SUM
        }
        addView(linearLayout)

        val percentageVal = content.optDouble("fillPercentage", 0.0)
        val percentageFilled = (BAR_LAYOUT_WEIGHT_SUM * ASAPPUtil.clamp(percentageVal, 0.0, 1.0)).toFloat()
        progressBar.apply {
            layoutParams = LinearLayout.LayoutParams(0, progressBarHeight, percentageFilled)
            background = GradientDrawable().apply {
                setColor(context.getControlTint())
                cornerRadius = (progressBarHeight / 2).toFloat()
            }
        }
        linearLayout.addView(progressBar)
    }

    companion object {
        const val BAR_LAYOUT_WEIGHT_SUM: Float = 10f
        const val BAR_HEIGHT: Int = 14
    }

    private fun getAdjustedWeight(weight: Float, barHeight: Int, barWidth: Int): Float {
        return ASAPPUtil.clamp(weight, BAR_LAYOUT_WEIGHT_SUM / barWidth * barHeight, BAR_LAYOUT_WEIGHT_SUM)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        progressBar.let {
            val lp = it.layoutParams as? LinearLayout.LayoutParams ?: return@let
            val originalW = lp.weight
            val adjustedW = getAdjustedWeight(originalW, progressBarHeight, width)
            if (adjustedW != originalW) {
                lp.weight = adjustedW
                it.layoutParams = lp
            }
        }
    }
}
