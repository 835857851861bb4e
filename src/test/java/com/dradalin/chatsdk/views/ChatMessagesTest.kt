/*
 * Drives the chat message list and composer under Robolectric against a local chat backend that
 * each test instance starts and the @After method stops. Most tests initialise the SDK for one
 * customer id and post an agent event to the backend's agent endpoint. They then pull that event
 * with a blocking fetchEvents and idle the main looper, so the view updates posted there are
 * applied before anything is asserted. Rows are checked two ways: adapter view types are mapped
 * back to enum values by ordinal, and the laid-out child views are read. The last two tests post
 * nothing to the agent endpoint and work on the adapter or the composer alone.
 */
package com.dradalin.chatsdk.views

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.view.children
import androidx.viewpager.widget.ViewPager
import android.widget.TextView
import com.dradalin.chatsdk.ASAPP
import com.dradalin.chatsdk.ASAPPConfig
import com.dradalin.chatsdk.ASAPPUser
import com.dradalin.chatsdk.R
import com.dradalin.chatsdk.chatmessages.ASAPPChatMessage
import com.dradalin.chatsdk.chatmessages.ASAPPChatMessagesAdapter.ViewType
import com.dradalin.chatsdk.chatmessages.ASAPPChatMessagesViewListener
import com.dradalin.chatsdk.chatmessages.AutocompleteMetadata
import com.dradalin.chatsdk.chatmessages.viewholder.MessageCornerType
import com.dradalin.chatsdk.models.SDKSettings
import com.ralriren.stubs.chat.ChatBackendStandIn
import com.squareup.picasso.PicassoProvider
import java.net.HttpURLConnection
import java.net.URL
import java.util.Date
import kotlinx.android.synthetic.main.asapp_chat_composer.view.chatImageButton
import kotlinx.android.synthetic.main.asapp_chat_composer.view.chatSendButton
import kotlinx.android.synthetic.main.asapp_chat_composer.view.chatTextInput
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ChatMessagesTest {
    /**
     * JUnit builds a new test instance for each test method, so every test gets its own backend;
     * its url is the base both for the SDK config and for the agent posts.
     */
    private val standIn = ChatBackendStandIn().start()

    @After
    fun stop() = standIn.stop()

    @Test
    fun textSentFromTheComposerReachesTheBackendAndShowsInTheMessagesWithTheAgentsReply() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The customer id here is the same one the agent event below names in CustomerId.
        val asapp = ASAPP.init(activity.application, ASAPPConfig("ralriren", standIn.url), ASAPPUser("c1"))
        val messages = ASAPPChatMessagesView(activity)
        val composer = ASAPPChatComposerView(activity)
        // As the chat screen does: what the composer sends goes to the conversation
        composer.listener = object : ASAPPChatComposerView.Listener {
            override fun onSendButtonClick(text: String, selectedAutocompleteMetadata: AutocompleteMetadata?) {
                // blockingGet makes the send finish inside performClick, so the customer's text
                // reaches the backend before the agent reply is posted, which keeps the order
                // asserted at the end.
                asapp.chatRepository.sendTextMessage(text).blockingGet()
            }
            override fun onStartPickMediaIntent(intent: Intent, mediaFileUri: Uri?) = Unit
            override fun onTextChanged(currentText: String) = Unit
            override fun onSendError(error: ASAPPChatComposerView.SendTextError) = Unit
        }
        activity.setContentView(LinearLayout(activity).apply {
            orientation = LinearLayout.VERTICAL
            // Height 0 with weight 1 gives the list all the space the composer leaves, so its rows
            // get laid out and can be read back as child views.
            addView(messages, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))
            addView(composer)
        })

        composer.setText("Where is my bag?")
        // The click hands the typed text to the listener above; the composer is expected to clear
        // its input afterwards, which is checked at the end.
        composer.chatSendButton.performClick()
        (URL("${standIn.url}/sdk/v1/agent").openConnection() as HttpURLConnection).run {
            // A raw POST of an agent TextMessage to the backend; asserting HTTP 200 makes a
            // rejected post fail here rather than show up later as a missing row.
            requestMethod = "POST"; doOutput = true
            outputStream.use { it.write("""{"CustomerId":"c1","EventType":"TextMessage","Text":"Let me check."}""".toByteArray()) }
            assertEquals(HttpURLConnection.HTTP_OK, responseCode)
        }
        // The reply reaches the SDK only when events are fetched, and idling the main looper then
        // runs the list updates posted to it.
        asapp.chatRepository.fetchEvents().blockingGet()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("", composer.text)
        val adapter = messages.asappChatMessagesAdapter
        // Rows with no R.id.message view map to null and are dropped by mapNotNull; that leaves
        // out the date divider, so three adapter items yield two texts.
        val shown = (0 until messages.childCount).mapNotNull { messages.getChildAt(it).findViewById<TextView>(R.id.message)?.text?.toString() }
        assertEquals(listOf("Where is my bag?", "Let me check."), shown)
        // getItemViewType returns the enum's ordinal, which is why it can index ViewType.values();
        // the conversation opens with a date divider before the first message.
        assertEquals(listOf(ViewType.DATE_DIVIDER, ViewType.TEXT_SENT, ViewType.TEXT_RECEIVED),
            (0 until adapter.itemCount).map { ViewType.values()[adapter.getItemViewType(it)] })
    }

    /**
     * An SRS attachment arrives as a component tree: a horizontal stackView whose class names a
     * classStyles entry and which holds three items, one of them without a type.
     */
    @Test
    fun anAgentsSrsMessageShowsItsComponentsFromTheAttachment() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val asapp = ASAPP.init(activity.application, ASAPPConfig("ralriren", standIn.url), ASAPPUser("c2"))
        val messages = ASAPPChatMessagesView(activity)
        activity.setContentView(messages)
        (URL("${standIn.url}/sdk/v1/agent").openConnection() as HttpURLConnection).run {
            requestMethod = "POST"; doOutput = true
            // The middle item has no type field, and the assertions below expect only the two
            // labelled items to be rendered, so an untyped item is skipped.
            outputStream.use { it.write("""{"CustomerId":"c2","EventType":"TextMessage","Attachment":{"classStyles":{"row":{"align":"center"}},
                "root":{"type":"stackView","class":"row","content":{"orientation":"horizontal","items":[
                {"type":"label","content":{"text":"Gate C4"}},{"content":{"text":"no type"}},{"type":"label","content":{"text":"Boarding 9:40"}}]}}}}""".toByteArray()) }
            assertEquals(HttpURLConnection.HTTP_OK, responseCode)
        }
        asapp.chatRepository.fetchEvents().blockingGet()
        shadowOf(Looper.getMainLooper()).idle()

        val adapter = messages.asappChatMessagesAdapter
        // The agent's message is the last adapter item and must be typed SRS, not plain received
        // text.
        assertEquals(ViewType.SRS, ViewType.values()[adapter.getItemViewType(adapter.itemCount - 1)])
        // single() requires exactly one ComponentView among the list's children; that view's first
        // child is the stackView, rendered as a LinearLayout.
        val stack = (0 until messages.childCount).map { messages.getChildAt(it) }.filterIsInstance<ComponentView>().single().getChildAt(0) as LinearLayout
        // The "row" class sets align to center, which becomes Gravity.CENTER on the stack.
        assertEquals(Gravity.CENTER, stack.gravity)
        assertEquals(listOf("Gate C4", "Boarding 9:40"), (0 until stack.childCount).map { (stack.getChildAt(it) as TextView).text.toString() })
    }

    /**
     * A single form attachment with seven typed items checks that each item type maps to its own
     * view class inside one stack, in JSON order.
     */
    @Test
    fun anAgentsSrsFormShowsEachOfItsInputViewsInTheConversation() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val asapp = ASAPP.init(activity.application, ASAPPConfig("ralriren", standIn.url), ASAPPUser("c3"))
        Robolectric.setupContentProvider(PicassoProvider::class.java) // as the manifest declares it
        val messages = ASAPPChatMessagesView(activity)
        activity.setContentView(messages)
        // A radio option is itself a component with its own root; it is spliced in below as the
        // radioButtonsContainer's root.
        val option = """{"type":"radioButtonItem","value":"aisle","content":{"root":{"type":"radioButton"}}}"""
        (URL("${standIn.url}/sdk/v1/agent").openConnection() as HttpURLConnection).run {
            requestMethod = "POST"; doOutput = true
            outputStream.use { it.write("""{"CustomerId":"c3","EventType":"TextMessage","Attachment":{"root":{"type":"stackView","content":{"items":[
                {"type":"image","content":{"url":"${standIn.url}/seatmap.png","description":"Seat map"}},
                {"type":"dropdown","name":"meal","content":{"options":[{"text":"Vegetarian","value":"veg"}]}},
                {"type":"radioButtonsContainer","name":"seat","content":{"root":$option}},
                {"type":"checkboxItem","name":"news","value":"yes","content":{"root":{"type":"checkbox"}}},
                {"type":"slider","name":"bags","content":{"max":3}},{"type":"scale","name":"rating","content":{"scaleType":"nrs11"}},
                {"type":"drawer","content":{"titleView":{"type":"label","content":{"text":"Fare rules"}},"expandedView":{"type":"label","content":{"text":"No refunds"}}}}]}}}}""".toByteArray()) }
            assertEquals(HttpURLConnection.HTTP_OK, responseCode)
        }
        asapp.chatRepository.fetchEvents().blockingGet()
        shadowOf(Looper.getMainLooper()).idle()

        val form = (0 until messages.childCount).map { messages.getChildAt(it) }.filterIsInstance<ComponentView>().single().getChildAt(0) as LinearLayout
        // One child view per JSON item, and the classes must come out in the same order as the
        // items.
        assertEquals(listOf(ASAPPImageView::class, ASAPPDropdownView::class, ASAPPRadioButtonContainerView::class, ASAPPCheckBoxItemView::class,
            ASAPPSliderViewContainer::class, ASAPPScaleView::class, ASAPPDrawerView::class), (0 until form.childCount).map { form.getChildAt(it)::class })
        // The image item's description becomes the content description of the ImageView inside
        // ASAPPImageView.
        assertEquals("Seat map", (form.getChildAt(0) as ViewGroup).children.filterIsInstance<ImageView>().single().contentDescription)
        val drawer = form.getChildAt(6) as ViewGroup
        // The drawer container's first child is the expandedView label, and it starts hidden.
        val rules = drawer.findViewById<View>(R.id.drawerContainer)!!.let { (it as ViewGroup).getChildAt(0) }
        assertEquals(View.GONE, rules.visibility)
        // Tapping the title row expands the drawer and makes the hidden content visible.
        drawer.findViewById<View>(R.id.drawerTitleContainer)!!.performClick()
        assertEquals(View.VISIBLE, rules.visibility)
    }

    /**
     * A carousel attachment has elements, each with its own root and buttons, plus buttons that
     * belong to the whole message.
     */
    @Test
    fun anAgentsCarouselShowsAPagePerElementWithItsButtonsAndTheMessagesOwnAndATapReachesTheListener() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val asapp = ASAPP.init(activity.application, ASAPPConfig("ralriren", standIn.url), ASAPPUser("c5"))
        val messages = ASAPPChatMessagesView(activity)
        val tapped = mutableListOf<String>()
        // Delegating to ASAPPChatMessagesViewListenerClosure supplies every other callback, so
        // only the button tap is overridden, to record titles.
        messages.listener = object : ASAPPChatMessagesViewListener by ASAPPChatMessagesViewListenerClosure() {
            override fun onMessageButtonTapped(buttonItem: ASAPPButtonItem, chatMessage: ASAPPChatMessage, isInsideInlineForm: Boolean) {
                tapped.add(buttonItem.title)
            }
        }
        activity.setContentView(messages)
        // Builds one carousel element: a label with the city name and one button whose title and
        // action text carry the city.
        fun page(city: String) = """{"root":{"type":"label","content":{"text":"$city"}},"buttons":[{"title":"Fly to $city","action":{"type":"http","text":"$city"}}]}"""
        (URL("${standIn.url}/sdk/v1/agent").openConnection() as HttpURLConnection).run {
            requestMethod = "POST"; doOutput = true
            outputStream.use { it.write("""{"CustomerId":"c5","EventType":"TextMessage","Attachment":{"type":"carousel","elements":[${page("Boston")},${page("Denver")}],
                "buttons":[{"title":"None of these","action":{"type":"http","text":"none"}}]}}""".toByteArray()) }
            assertEquals(HttpURLConnection.HTTP_OK, responseCode)
        }
        asapp.chatRepository.fetchEvents().blockingGet()
        shadowOf(Looper.getMainLooper()).idle()

        val adapter = messages.asappChatMessagesAdapter
        assertEquals(ViewType.CAROUSEL, ViewType.values()[adapter.getItemViewType(adapter.itemCount - 1)])
        val pager = (0 until messages.childCount).map { messages.getChildAt(it) }.filterIsInstance<CarouselView>().single().getChildAt(0) as ViewPager
        // Two elements give two pager pages.
        assertEquals(2, pager.adapter!!.count)
        val first = pager.getChildAt(0)
        assertEquals("Boston", ((first.findViewById<ComponentView>(R.id.componentView)!!.getChildAt(0)) as TextView).text.toString())
        val buttons = first.findViewById<MessageButtonContainer>(R.id.buttonsContainer)!!
        // The first page lists its own button first and then the message-level button.
        val titles = buttons.children.map { it.findViewById<TextView>(R.id.actionText)!!.text.toString() }.toList()
        assertEquals(listOf("Fly to Boston", "None of these"), titles)
        // Only the element's button is tapped, so the listener records exactly one title.
        buttons.getChildAt(0).performClick()
        assertEquals(listOf("Fly to Boston"), tapped)
    }

    /**
     * Works on the adapter alone: messages get send dates offset from one start time, and view
     * types and corner types are read back.
     */
    @Test
    fun messagesMoreThanTwelveMinutesApartGetADateDividerAndOneSendersRunIsGrouped() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        ASAPP.init(activity.application, ASAPPConfig("ralriren", standIn.url), ASAPPUser("c1"))
        val adapter = ASAPPChatMessagesView(activity).asappChatMessagesAdapter
        val start = System.currentTimeMillis()
        // Each message's date is start plus the given minutes; for example, 20 gives start +
        // 1,200,000 ms. isReply marks the agent side.
        fun message(id: Int, isReply: Boolean, minutes: Int) = ASAPPChatMessage(id, "m$id", isReply, sendDate = Date(start + minutes * 60_000L))
        fun types() = (0 until adapter.itemCount).map { ViewType.values()[adapter.getItemViewType(it)] }

        // The two sends are at 0 and 1 minute and the replies at 2 and 20. The list opens with a
        // divider, one-minute gaps add none, and the 18-minute gap before message 4 adds a second
        // divider, giving six items.
        adapter.setMessages(listOf(message(1, false, 0), message(2, false, 1), message(3, true, 2), message(4, true, 20)))
        assertEquals(listOf(ViewType.DATE_DIVIDER, ViewType.TEXT_SENT, ViewType.TEXT_SENT, ViewType.TEXT_RECEIVED,
            ViewType.DATE_DIVIDER, ViewType.TEXT_RECEIVED), types())
        // Positions 1 to 3 skip the opening divider: messages 1 and 2 form one sent run (first,
        // last), and message 3 starts the reply run.
        assertEquals(listOf(MessageCornerType.SEND_FIRST, MessageCornerType.SEND_LAST, MessageCornerType.REPLY_FIRST),
            (1..3).map(adapter::getItemPositionType))

        // A message delivered again is not shown twice; one that comes while the agent types goes above the dots
        adapter.addMessage(message(2, false, 1))
        // Message 5 is one minute after message 4, so it gets no divider of its own.
        adapter.setIsTypingIndicatorVisible(true)
        adapter.addMessage(message(5, true, 21))
        // The last three rows are message 4, message 5 and the indicator; if the repeated message
        // 2 had been appended, a TEXT_SENT row would show up among them.
        assertEquals(listOf(ViewType.TEXT_RECEIVED, ViewType.TEXT_RECEIVED, ViewType.TYPING_INDICATOR), types().takeLast(3))
    }

    /**
     * Tests the composer on its own, with a listener that records the picker intent and any send
     * errors.
     */
    @Test
    fun attachButtonShowsInALiveChatWhileNothingIsTypedAndOpensThePicturePicker() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val composer = ASAPPChatComposerView(activity)
        var picker: Intent? = null
        val errors = mutableListOf<ASAPPChatComposerView.SendTextError>()
        composer.listener = object : ASAPPChatComposerView.Listener {
            override fun onSendButtonClick(text: String, selectedAutocompleteMetadata: AutocompleteMetadata?) = Unit
            override fun onStartPickMediaIntent(intent: Intent, mediaFileUri: Uri?) { picker = intent }
            override fun onTextChanged(currentText: String) = Unit
            override fun onSendError(error: ASAPPChatComposerView.SendTextError) { errors.add(error) }
        }
        // Having photo upload enabled and the icon allowed is not enough: the attach button stays
        // hidden until the chat is live.
        composer.sdkSettings = SDKSettings(isPhotoUploadingEnabled = true)
        composer.canDisplayUploadIcon = true
        assertEquals(View.GONE, composer.chatImageButton.visibility)

        composer.isLiveChat = true
        assertEquals(View.VISIBLE, composer.chatImageButton.visibility)
        // Typed text swaps the attach button for the send button.
        composer.setText("Hi")
        assertEquals(View.GONE to View.VISIBLE, composer.chatImageButton.visibility to composer.chatSendButton.visibility)
        composer.setText("  ")
        // Whitespace-only text counts as empty, so Enter reports MESSAGE_EMPTY to the listener.
        composer.chatTextInput.onKeyDown(KeyEvent.KEYCODE_ENTER, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER))
        assertEquals(listOf(ASAPPChatComposerView.SendTextError.MESSAGE_EMPTY), errors)

        composer.chatImageButton.performClick()
        // The listener gets a chooser-style intent whose EXTRA_INTENT holds the actual GET_CONTENT
        // request for images.
        val pick = picker!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_GET_CONTENT to "image/*", pick.action to pick.type)
    }
}
