/*
 * Shows a chat message whose attachment is carousel data as a horizontally paging row of cards,
 * with optional indicator dots beneath it. setup clears the layout and adds up the width of all
 * pages to decide whether swiping is allowed. It then builds a CarouselViewPager fed by a
 * CarouselPageAdapter. The adapter inflates one styled card per element, fills its component and
 * buttons, and keeps one listener subscription for each live page. setup returns that adapter as a
 * Disposable, so the caller is left to dispose the subscriptions of pages still shown.
 */
package com.dradalin.chatsdk.views

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.dradalin.chatsdk.R
import com.dradalin.chatsdk.chatmessages.ASAPPChatMessage
import com.dradalin.chatsdk.components.ComponentViewFactory
import com.dradalin.chatsdk.repository.ChatRepository
import com.dradalin.chatsdk.srs.SRSCarouselData
import com.dradalin.chatsdk.utils.ASAPPUtil
import com.dradalin.chatsdk.utils.getChatBubbleReplyBackgroundColor
import com.dradalin.chatsdk.utils.getChatComponentAttachmentBackgroundColor
import com.dradalin.chatsdk.utils.getControlSecondary
import com.dradalin.chatsdk.utils.getControlTint
import com.dradalin.chatsdk.utils.getCarouselTabDotContainerMargin
import com.dradalin.chatsdk.utils.getCarouselTabDotDiameter
import com.dradalin.chatsdk.utils.getChatMessageBubbleStrokeWidth
import com.dradalin.chatsdk.utils.getChatMessageRoundCornerRadius
import com.dradalin.chatsdk.utils.isDarkMode
import io.reactivex.disposables.Disposable

internal class CarouselView : LinearLayout {

    // region Lifecycle

    constructor(context: Context) : super(context) {
        // Vertical so that the indicator dots added by setup sit below the pager.
        orientation = VERTICAL
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        orientation = VERTICAL
    }

    constructor(context: Context, attrs: AttributeSet, style: Int) :
        super(context, attrs, style) {
        orientation = VERTICAL
    }

    // endregion

    private val screenWidth: Int by lazy {
        // Lazy, so the width is read on first use and a later change in screen width is not seen
        // by this instance.
        ASAPPUtil.getScreenWidth(context)
    }

    private val pageWidth: Int by lazy {
        // Each page is this wide because the pager's right padding, set in setup, leaves exactly
        // this much room after the left margin.
        resources.getDimensionPixelSize(R.dimen.asapp_chat_bubble_max_width)
    }

    private val pagerSideMargin: Int by lazy {
        resources.getDimensionPixelSize(R.dimen.asapp_chat_padding_side)
    }

    private val pagerBetweenPadding by lazy {
        resources.getDimensionPixelSize(R.dimen.asapp_carousel_page_padding)
    }

    // region Setup

    @SuppressLint("InflateParams")
    fun setup(
        data: ASAPPChatMessage,
        componentViewFactory: ComponentViewFactory,
        chatRepository: ChatRepository,
        showTransientButtons: Boolean,
        callback: (ASAPPButtonItem, ASAPPChatMessage, Boolean) -> Unit
    ): Disposable {
        // Calling setup again replaces the pager and dots instead of adding a second set.
        removeAllViews()
        // The cast throws if the attachment is not carousel data, so callers must only pass
        // carousel messages.
        val elementsAmount = (data.srsAttachment as SRSCarouselData).elements.size

        // totalWidth needed to calculate if we have enough space to render all pages on the Screen
        val totalWidth =
            (pageWidth * elementsAmount) + (pagerBetweenPadding * (elementsAmount - 1)) + (pagerSideMargin * 2)
        // Example with pageWidth 280, padding 8, margin 16 and three elements: 840 + 16 + 32 =
        // 888, so on a 1080 pixel screen swiping stays disabled, while on a 720 pixel screen it is
        // enabled.
        val isScrollEnabled = screenWidth < totalWidth
        // Only show tab dots indicator when we have more than one item and scroll is enabled
        val needsTabIndicator = isScrollEnabled && elementsAmount > 1

        val pager = CarouselViewPager(context, isScrollEnabled)
        val pageAdapter =
            CarouselPageAdapter(data, componentViewFactory, chatRepository, showTransientButtons, callback)
        pager.adapter = pageAdapter
        // With clipping off, the next page draws into the right padding and peeks in beside the
        // current one.
        pager.clipToPadding = false
        pager.pageMargin = pagerBetweenPadding
        // Pages start at the side margin; the right padding takes the rest of the screen width
        pager.setPadding(
            pagerSideMargin,
            0,
            screenWidth - pageWidth - pagerSideMargin,
            0
        )
        addView(
            pager,
            LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT
            ).apply {
                // The gap above the pager is added only when the dots are shown.
                topMargin = if (needsTabIndicator) resources.getDimensionPixelSize(R.dimen.asapp_carousel_page_padding) else 0
            }
        )
        if (needsTabIndicator) {
            addView(CustomTabIndicator(context, pager))
        }
        // The adapter is the Disposable, and disposing it releases the subscriptions of pages that
        // are still instantiated.
        return pageAdapter
    }

    // endregion

    private class CarouselPageAdapter(
        private val asappChatMessage: ASAPPChatMessage,
        private val componentViewFactory: ComponentViewFactory,
        private val chatRepository: ChatRepository,
        private val showTransientButtons: Boolean,
        private var messageButtonCallback: (ASAPPButtonItem, ASAPPChatMessage, Boolean) -> Unit
    ) : PagerAdapter(), Disposable {

        /**
         * Keyed by page position, so destroyItem can dispose exactly the subscription made for
         * that page.
         */
        private var disposables: MutableMap<Int, Disposable> = mutableMapOf()

        /**
         * Read again on every access; a non-carousel attachment gives null, so getCount reports 0
         * pages.
         */
        private val elements get() = (asappChatMessage.srsAttachment as? SRSCarouselData)?.elements

        override fun getCount() = elements?.size ?: 0

        /**
         * Each page's key object is its inflated layout, as returned by instantiateItem.
         */
        override fun isViewFromObject(view: View, any: Any) = view == any

        override fun instantiateItem(collection: ViewGroup, position: Int): Any {
            val context = collection.context
            val layout = LayoutInflater.from(context)
                .inflate(R.layout.asapp_carousel_item, collection, false).apply {
                    applyStyle(this)
                }

            // Throws if elements is null or position is out of range; getCount keeps ViewPager
            // within range.
            val item = elements?.get(position)!!
            layout.findViewById<ComponentView>(R.id.componentView)!!.setSRSComponentDataAndAdapter(
                item,
                componentViewFactory
            )
            // The subscription ties the component view to the repository and lives until
            // destroyItem or dispose.
            disposables[position] =
                chatRepository.setContainerListeners(layout.findViewById(R.id.componentView)!!)

            (item.buttons + asappChatMessage.messageButtons).let { buttons ->
                layout.findViewById<MessageButtonContainer>(R.id.buttonsContainer)!!.apply {
                    // Buttons are the element's own buttons followed by the message's buttons, and
                    // the container is hidden when both lists are empty.
                    visibility = if (buttons.isEmpty()) GONE else VISIBLE
                    // The last argument is true only outside dark mode.
                    showButtons(asappChatMessage, buttons, showTransientButtons, !context.isDarkMode())
                    listener = messageButtonCallback
                }
            }

            collection.addView(layout)
            return layout
        }

        override fun destroyItem(collection: ViewGroup, position: Int, view: Any) {
            collection.removeView(view as View)
            // Disposing on removal stops a page that has scrolled out of memory from holding
            // repository listeners.
            disposables[position]?.dispose()
            disposables.remove(position)
        }

        /**
         * Only pages still in the map are disposed here; destroyed pages were already disposed and
         * removed.
         */
        override fun dispose() {
            disposables.values.forEach { it.dispose() }
            disposables.clear()
        }

        /**
         * all on an empty map is true, so an adapter with no live pages reports itself disposed.
         */
        override fun isDisposed(): Boolean = disposables.values.all { it.isDisposed }

        /**
         * Gives each card a rounded background in the attachment colour, with a border added only
         * in light mode.
         */
        private fun applyStyle(view: View) {
            val context = view.context
            val cornerRadius = context.getChatMessageRoundCornerRadius()
            val background = GradientDrawable().apply {
                shape = GradientDrawable.RECTANGLE
                this.cornerRadius = cornerRadius
                setColor(context.getChatComponentAttachmentBackgroundColor())
                if (!context.isDarkMode()) {
                    setStroke(context.getChatMessageBubbleStrokeWidth(), context.getChatBubbleReplyBackgroundColor())
                }
            }
            view.background = background
        }
    }

    private class CarouselViewPager(context: Context, val isScrollEnabled: Boolean = true) : ViewPager(context) {
        /**
         * Stores an EXACTLY MeasureSpec rather than a plain height, and 0 means the pager has not
         * been measured yet.
         */
        private var alreadyMeasuredHeight: Int = 0

        private val hasAlreadyMeasuredHeight: Boolean
            get() = alreadyMeasuredHeight > 0

        /**
         * When swiping is disabled, both touch handlers return false, so the pager never consumes
         * or steals a drag.
         */
        @SuppressLint("ClickableViewAccessibility")
        override fun onTouchEvent(event: MotionEvent): Boolean = if (isScrollEnabled) super.onTouchEvent(event) else false

        override fun onInterceptTouchEvent(event: MotionEvent): Boolean =
            if (isScrollEnabled) super.onInterceptTouchEvent(event) else false

        /**
         * The pager height is fixed from the first child's height on the first pass and reused
         * afterwards. Example: a first child measuring 400 gives makeMeasureSpec(400, EXACTLY),
         * and every later pass uses it. With no children the spec still carries the EXACTLY mode
         * bits, so it is positive and is cached as well.
         */
        override fun onMeasure(originalWidthSpec: Int, originalHeightSpec: Int) {
            if (!hasAlreadyMeasuredHeight) {
                // A spec of 0 is UNSPECIFIED with size 0; this first call lets ViewPager set up
                // its pages so they can be measured below.
                super.onMeasure(originalWidthSpec, alreadyMeasuredHeight)
                val childCount = childCount
                val measureHeights = mutableListOf<Int>()
                for (i in 0 until childCount) {
                    getChildAt(i).apply {
                        measure(originalWidthSpec, originalHeightSpec)
                        measureHeights.add(measuredHeight)
                    }
                }
                alreadyMeasuredHeight =
                    MeasureSpec.makeMeasureSpec(measureHeights.firstOrNull() ?: 0, MeasureSpec.EXACTLY)
            }
            super.onMeasure(originalWidthSpec, alreadyMeasuredHeight)
        }
    }

    /**
     * Draws one dot per adapter page and enables only the dot for the current page, updating it as
     * the pager moves.
     */
    private class CustomTabIndicator(
        context: Context,
        val viewPager: ViewPager
    ) : LinearLayout(context), ViewPager.OnPageChangeListener, ViewPager.OnAdapterChangeListener {

        override fun onPageScrollStateChanged(state: Int) {
            // no-op
        }

        override fun onPageScrolled(position: Int, positionOffset: Float, pixelOffset: Int) {
            // no-op
        }

        /**
         * Dots are built after the listeners are registered, and only then is the active dot
         * marked, because toggleActiveDot walks the dots that already exist.
         */
        init {
            layout()
            with(viewPager) {
                addOnPageChangeListener(this@CustomTabIndicator)
                addOnAdapterChangeListener(this@CustomTabIndicator)
            }
            setupDotViews()
            toggleActiveDot()
        }

        private fun layout() {
            orientation = HORIZONTAL
            importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_NO
            isClickable = false
            isFocusable = false
            gravity = Gravity.CENTER
            layoutParams = LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT
            )
        }

        /**
         * A new drawable is made for each dot. The disabled state must come first, because the
         * empty state set matches any state and would otherwise always win.
         */
        private fun getDotBackground(): Drawable {
            val active = GradientDrawable().apply {
                shape = GradientDrawable.OVAL
                setColor(context.getControlTint())
            }
            val inactive = GradientDrawable().apply {
                shape = GradientDrawable.OVAL
                setColor(context.getControlSecondary())
            }
            return StateListDrawable().apply {
                addState(intArrayOf(-android.R.attr.state_enabled), inactive)
                addState(intArrayOf(), active)
            }
        }

        private fun setupDotViews() {
            removeAllViews()
            viewPager.adapter?.let { adapter ->

                val count = adapter.count
                val bubbleSize = context.getCarouselTabDotDiameter()

                // Example: three dots of diameter d get start margins of 0, d and d, so the row is
                // 5d wide.
                for (i in 0 until count) {
                    // Every dot after the first is spaced from the previous one by a dot diameter
                    val paddingStart: Int = if (i == 0) 0 else context.getCarouselTabDotDiameter()
                    val lp = LayoutParams(bubbleSize, bubbleSize)
                    val containerPadding = context.getCarouselTabDotContainerMargin()
                    // Top and bottom margins are the same container margin, which sets the strip's
                    // height around the dots.
                    lp.setMargins(paddingStart, containerPadding, 0, context.getCarouselTabDotContainerMargin())
                    View(context).apply {
                        layoutParams = lp
                        background = getDotBackground()
                    }.also {
                        addView(it)
                    }
                }
            }
        }

        /**
         * At most one dot is enabled, the one whose index equals currentItem; it shows the tint
         * colour and every other dot shows the secondary colour.
         */
        private fun toggleActiveDot() {
            val dotsCount = childCount
            for (i in 0 until dotsCount) {
                val dot = getChildAt(i)
                dot.isEnabled = viewPager.currentItem == i
            }
        }

        /**
         * Rebuilds the dots so their number matches the new adapter's page count, or removes them
         * all when there is no adapter.
         */
        override fun onAdapterChanged(pager: ViewPager, oldAdapter: PagerAdapter?, newAdapter: PagerAdapter?) {
            setupDotViews()
        }

        override fun onPageSelected(position: Int) {
            toggleActiveDot()
        }
    }
}
