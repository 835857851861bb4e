/*
 * Builds a collapsible section from a component description: a clickable header row holding a
 * label view and a caret, and a body view below it that is shown or hidden. The component
 * constructor reads the title, body and starting state from the component's JSON content, then
 * initView inflates the layout, creates both child views through the factory and applies the
 * starting state without animation. After that, taps on the header or caret go through
 * toggleDrawerExpand, which flips isExpanded and runs expand or collapse. The animating flag is
 * shared by these calls so that a new toggle is ignored while a height animation is still running.
 */
package com.dradalin.chatsdk.views

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import com.dradalin.chatsdk.R
import com.dradalin.chatsdk.components.Component
import com.dradalin.chatsdk.components.ComponentType
import com.dradalin.chatsdk.components.ComponentViewFactory
import com.dradalin.chatsdk.srs.ASAPPSrsStyle
import com.dradalin.chatsdk.srs.ASAPPStyleInterface
import com.dradalin.chatsdk.srs.ASAPPViewChildrenAdapter
import com.dradalin.chatsdk.srs.ASAPPViewGroupInterface
import com.dradalin.chatsdk.utils.ASAPPUtil
import kotlinx.android.synthetic.main.asapp_drawer_layout.view.*

@SuppressLint("ViewConstructor")
internal class ASAPPDrawerView: ASAPPStyleInterface, ASAPPViewGroupInterface, Container, LinearLayout {

    override var childrenAdapter: ASAPPViewChildrenAdapter? = null
    override val view: View = this

    constructor(
        context: Context
    ): super(context)

    constructor(
        context: Context,
        attrs: AttributeSet
    ): super(context, attrs)

    constructor(
        context: Context,
        attrs: AttributeSet,
        defStyleAttr: Int
    ): super(context, attrs, defStyleAttr)

    // If the content is null, the title is not a label, or the body component cannot be built,
    // construction stops early and initView never runs, so no child views are added.
    constructor(context: Context, component: Component, componentViewFactory: ComponentViewFactory): super(context) {
        val content = component.content ?: return
        val componentForKey = { key: String ->
            Component.fromJSON(content.optJSONObject(key), component.classStyles, component.container)
        }
        this.component = component
        // The title view is only accepted when it is a label
        val titleViewComponent = componentForKey(DRAWER_KEY_TITLE_VIEW)?.takeIf { ComponentType.find(it.type) == ComponentType.LABEL } ?: return
        // The body may be any component type; only the title is restricted.
        val expandedViewComponent = componentForKey(DRAWER_KEY_EXPANDED_VIEW) ?: return
        // When the key is missing or not a boolean, the drawer starts collapsed.
        isExpanded = content.optBoolean(DRAWER_KEY_IS_EXPANDED, false)

        initView(titleViewComponent, expandedViewComponent, componentViewFactory)
    }

    // These initializers run before the body of the secondary constructor, so the constructor's
    // assignments to component and isExpanded are not overwritten by the defaults below.
    override val childrenComponentViews: MutableList<ComponentViewInterface> = mutableListOf()
    private var component: Component? = null
    private var isExpanded = false
    private lateinit var titleView: View
    private lateinit var expandedView: View
    private lateinit var caretView: AppCompatImageView
    // Set while a height animation runs and cleared by its completion callback; toggleDrawerExpand
    // ignores taps while it is true.
    private var animating: Boolean = false

    private fun initView(titleViewComponent: Component, expandedViewComponent: Component, componentViewFactory: ComponentViewFactory) {
        LayoutInflater.from(context).inflate(R.layout.asapp_drawer_layout, this)
        drawerTitleContainer.setOnClickListener {
            toggleDrawerExpand()
        }

        // The adapter holds the two child components in order, title first and then body.
        childrenAdapter = ASAPPViewChildrenAdapter().apply {
            add(titleViewComponent)
            add(expandedViewComponent)
        }

        titleView = componentViewFactory.getView(context, titleViewComponent, this@ASAPPDrawerView)
        expandedView = componentViewFactory.getView(context, expandedViewComponent, this@ASAPPDrawerView)

        // The caret has its own click listener, so a tap on it toggles just like a tap on the rest
        // of the header.
        caretView = AppCompatImageView(context).apply {
            setImageDrawable(ContextCompat.getDrawable(this@apply.context, R.drawable.ic_keyboard_arrow_down_24dp))
            setOnClickListener {
                toggleDrawerExpand()
            }
        }

        // A weight of 1 lets the title take the spare width, while the caret keeps its natural
        // size on the right.
        drawerTitleContainer.addView(titleView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
            weight = 1f
        })

        drawerTitleContainer.addView(caretView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
            weight = 0f
            leftMargin = resources.getDimensionPixelSize(R.dimen.asapp_drawer_padding)
        })

        drawerContainer.addView(expandedView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT).apply {
        })

        // The starting state is applied without animation, so the caret is already rotated and the
        // body already shown or hidden when the view is first drawn.
        if (isExpanded) expand(animated = false) else collapse(animated = false)
    }

    private fun toggleDrawerExpand() {
        // The state is flipped before expand or collapse runs, so isExpanded already holds the
        // target state while the animation plays.
        if (animating) return
        isExpanded = !isExpanded
        if (isExpanded) {
            expand()
        } else {
            collapse()
        }
    }

    // Whatever the style says, the drawer fills its parent's width, wraps its content in height
    // and stacks its children vertically.
    override fun onViewStyleUpdated() {
        layoutParams?.apply {
            width = LayoutParams.MATCH_PARENT
            height = LayoutParams.WRAP_CONTENT
        } ?: run {
            layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        }
        orientation = LinearLayout.VERTICAL
    }

    fun setDrawerPadding(style: ASAPPSrsStyle) {
        fun getStylePadding(type: ASAPPSrsStyle.Type): Int {
            // A padding side with no style item falls back to 0.
            return style.styleItemByType(type)?.getDpValueFromInt(context) ?: 0
        }
        drawerTitleContainer.setPadding(
            getStylePadding(ASAPPSrsStyle.Type.PADDING_LEFT),
            getStylePadding(ASAPPSrsStyle.Type.PADDING_TOP),
            getStylePadding(ASAPPSrsStyle.Type.PADDING_RIGHT),
            getStylePadding(ASAPPSrsStyle.Type.PADDING_BOTTOM)
        )
    }

    private fun collapse(animated: Boolean = true) {
        if (!animated) {
            // Without animation, the body is removed from layout at once and the animating flag is
            // not touched.
            expandedView.visibility = View.GONE
        } else {
            animating = true
            ASAPPUtil.collapse(expandedView, DURATION_COLLAPSE_ANIMATION_MS) {
                animating = false
            }
        }

        val animation = AnimationUtils.loadAnimation(context, R.anim.asapp_animation_banner_rotate_back)
        // A duration of 0 together with fillAfter makes the caret jump straight to its final
        // rotation and stay there.
        animation.duration = if (animated) DURATION_COLLAPSE_ANIMATION_MS else 0
        animation.fillAfter=true
        caretView.startAnimation(animation)
        // The description names the action the next tap will perform, which is expanding here.
        caretView.contentDescription=context.getString(R.string.asapp_expand)
    }

    private fun expand(animated: Boolean = true) {
        if (!animated) {
            expandedView.visibility = VISIBLE
        } else {
            animating = true
            ASAPPUtil.expand(expandedView, DURATION_EXPAND_ANIMATION_MS) {
                animating = false
            }
        }

        val animation = AnimationUtils.loadAnimation(context, R.anim.asapp_animation_banner_rotate_forward)
        animation.duration = if (animated) DURATION_EXPAND_ANIMATION_MS else 0
        animation.fillAfter=true
        caretView.startAnimation(animation)
        caretView.contentDescription=context.getString(R.string.asapp_collapse)
    }

    companion object {
        /**
         * Expanding takes 250 ms and collapsing takes 200 ms; the caret rotation uses the same
         * duration as the body animation.
         */
        private const val DURATION_EXPAND_ANIMATION_MS = 250L
        private const val DURATION_COLLAPSE_ANIMATION_MS = 200L

        /**
         * These are the keys read from the component's JSON content in the constructor.
         */
        private const val DRAWER_KEY_TITLE_VIEW = "titleView"
        private const val DRAWER_KEY_EXPANDED_VIEW = "expandedView"
        private const val DRAWER_KEY_IS_EXPANDED = "isExpanded"
    }

}
