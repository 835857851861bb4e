package com.dradalin.chatsdk.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.dradalin.chatsdk.components.Component
import com.dradalin.chatsdk.utils.AccessibilityUtil

internal class ASAPPLabelView : ASAPPTextView, ComponentViewInterface {

    private var fixedLineCount: Int = 0
    override val view: View = this

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle)
    constructor(context: Context, component: Component) : super(context) {
        init(component)
    }

    fun init(component: Component) {
        if (component.content == null) {
            return
        }
        isFocusable = false
        val text = component.content!!.optString("text")
        if (!text.isNullOrEmpty()) {
            this.text = text
        }
        AccessibilityUtil.makeViewAccessible(this, this.text)
    }

    /**
     * Fixes the line count to the largest value measured so far.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        if (fixedLineCount < lineCount) {
            fixedLineCount = lineCount
            setLines(fixedLineCount)
        }
    }
}
