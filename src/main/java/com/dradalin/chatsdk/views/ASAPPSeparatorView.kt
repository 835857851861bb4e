/*
 * Draws a one-dp line between components. The component constructor reads "separatorStyle" from
 * the content and picks vertical or horizontal. It sizes the view one dp thick and stretches it
 * across its parent in the other direction, then fills it with the theme separator color. The
 * other constructors do none of this and leave separatorOrientation at 0, the value of HORIZONTAL.
 */
package com.dradalin.chatsdk.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.dradalin.chatsdk.components.Component
import com.dradalin.chatsdk.utils.ASAPPUtil
import com.dradalin.chatsdk.utils.getSeparatorColor

internal class ASAPPSeparatorView : LinearLayout, ComponentViewInterface {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    constructor(context: Context, component: Component) : super(context) {
        // Null content, a missing key (defaulted to "horizontal") or any value other than
        // "vertical" all give HORIZONTAL.
        separatorOrientation = if (component.content != null &&
            component.content?.optString("separatorStyle", "horizontal") == "vertical"
        ) {
            VERTICAL
        } else {
            HORIZONTAL
        }

        // Horizontal gives full parent width and 1 dp of height; vertical gives 1 dp of width and
        // full parent height.
        layoutParams = if (separatorOrientation == HORIZONTAL) {
            LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ASAPPUtil.getPxFromDp(1, context))
        } else {
            LayoutParams(ASAPPUtil.getPxFromDp(1, context), ViewGroup.LayoutParams.MATCH_PARENT)
        }

        setBackgroundColor(context.getSeparatorColor())
    }

    override val view: View = this
    /**
     * Set only by the component constructor; this is separate from the LinearLayout orientation,
     * which is never changed here.
     */
    var separatorOrientation: Int = 0
        private set
}
