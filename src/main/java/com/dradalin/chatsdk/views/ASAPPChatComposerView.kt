/*
 * Implements the chat composer: a text input with a send button, an attachment button and a list
 * of autocomplete suggestions, all reporting to a host through Listener. Typing runs through
 * textWatcher, which counts edits, switches between the send and attachment buttons and forwards
 * the text. The return key and send button both go to performSendAction, which checks the text and
 * hands it on with any chosen suggestion's metadata. Tapping the attachment button picks a camera
 * and gallery chooser, a gallery-only chooser or a camera permission request, and the host must
 * pass the permission result to onRequestPermissionResult. Assign listener, and
 * autocompleteSuggestionsContainer before any suggestion call, before the user interacts with the
 * view.
 */
package com.dradalin.chatsdk.views

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.provider.MediaStore
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.app.ActivityCompat
import com.dradalin.chatsdk.R
import com.dradalin.chatsdk.chatmessages.AutocompleteMetadata
import com.dradalin.chatsdk.models.SDKSettings
import com.dradalin.chatsdk.repository.event.AutocompleteSuggestionsFetchedEvent
import com.dradalin.chatsdk.utils.ASAPPMediaUtil
import com.dradalin.chatsdk.utils.ASAPPUtil
import com.dradalin.chatsdk.utils.AccessibilityUtil
import com.dradalin.chatsdk.utils.Debouncer
import com.dradalin.chatsdk.utils.getPrimaryColor
import com.dradalin.chatsdk.utils.getPopupListItemBackground
import com.dradalin.chatsdk.utils.getQuickReplyBackgroundColor
import com.dradalin.chatsdk.utils.getSeparatorColor
import com.dradalin.chatsdk.utils.getTextBodyColor
import com.dradalin.chatsdk.utils.getTextHintColor
import com.dradalin.chatsdk.utils.getComposerInputHorizontalPadding
import com.dradalin.chatsdk.utils.getListEdgeItemVerticalPadding
import com.dradalin.chatsdk.utils.getListItemVerticalPadding
import kotlinx.android.synthetic.main.asapp_chat_composer.view.*

@SuppressLint("ViewConstructor")
class ASAPPChatComposerView : FrameLayout {

    // REQUEST_CODE_CAMERA_PERMISSION ties requestCameraPermissions to onRequestPermissionResult,
    // MAX_MESSAGE_LENGTH is the largest text length performSendAction accepts, and
    // MAX_SUGGESTION_COUNT caps how many suggestions are shown.
    companion object {
        private const val REQUEST_CODE_CAMERA_PERMISSION = 101
        private const val MAX_MESSAGE_LENGTH = 10000
        private const val MAX_SUGGESTION_COUNT = 3
        internal val TAG: String = ASAPPChatComposerView::class.java.simpleName
    }

    // The host implements these; onStartPickMediaIntent gets a second argument only on the camera
    // path, where it is the Uri the camera app writes the photo to.
    interface Listener {
        fun onSendButtonClick(text: String, selectedAutocompleteMetadata: AutocompleteMetadata?)
        fun onStartPickMediaIntent(intent: Intent, mediaFileUri: Uri? = null)
        fun onTextChanged(currentText: String)
        fun onSendError(error: SendTextError)
    }

    // Reported through Listener.onSendError; in both cases the text stays in the input.
    enum class SendTextError {
        MESSAGE_EMPTY,
        MESSAGE_TOO_LONG
    }

    // The return key and send button both lead to performSendAction, and the image button to
    // startAttachmentIntent. The send button starts GONE and the final call sets both buttons from
    // the current text. The other two constructors repeat this setup, so any change must be made
    // in all three.
    constructor(context: Context) : super(context) {
        View.inflate(context, R.layout.asapp_chat_composer, this)
        background = ColorDrawable(getQuickReplyBackgroundColor(context))

        with(chatTextInput) {
            onReturnKeyListener = { performSendAction() }
            // textWatcher is already set here, because Kotlin runs property initializers before a
            // secondary constructor's body.
            addTextChangedListener(textWatcher)
            setTextColor(context.getTextBodyColor())
            setHintTextColor(context.getTextHintColor())
        }

        with(chatImageButton) {
            setOnClickListener { startAttachmentIntent() }
            setColorFilter(getPrimaryColor(context))
            background = getPopupListItemBackground(context, 1)
        }

        with(chatSendButton) {
            setOnClickListener { performSendAction() }
            setColorFilter(getPrimaryColor(context))
            visibility = View.GONE
            background = getPopupListItemBackground(context, 1)
        }

        divider.background = ColorDrawable(getSeparatorColor(context))

        updateSendAndAttachmentButtonVisibility()
    }

    // Same setup as the single-argument constructor, used when the view is inflated from XML.
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        View.inflate(context, R.layout.asapp_chat_composer, this)
        background = ColorDrawable(getQuickReplyBackgroundColor(context))

        with(chatTextInput) {
            onReturnKeyListener = { performSendAction() }
            addTextChangedListener(textWatcher)
            setTextColor(context.getTextBodyColor())
            setHintTextColor(context.getTextHintColor())
        }

        with(chatImageButton) {
            setOnClickListener { startAttachmentIntent() }
            setColorFilter(getPrimaryColor(context))
            background = getPopupListItemBackground(context, 1)
        }

        with(chatSendButton) {
            setOnClickListener { performSendAction() }
            setColorFilter(getPrimaryColor(context))
            visibility = View.GONE
            background = getPopupListItemBackground(context, 1)
        }

        divider.background = ColorDrawable(getSeparatorColor(context))

        updateSendAndAttachmentButtonVisibility()
    }

    // Same setup again, for inflation with a default style attribute.
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        View.inflate(context, R.layout.asapp_chat_composer, this)
        background = ColorDrawable(getQuickReplyBackgroundColor(context))

        with(chatTextInput) {
            onReturnKeyListener = { performSendAction() }
            addTextChangedListener(textWatcher)
            setTextColor(context.getTextBodyColor())
            setHintTextColor(context.getTextHintColor())
        }

        with(chatImageButton) {
            setOnClickListener { startAttachmentIntent() }
            setColorFilter(getPrimaryColor(context))
            background = getPopupListItemBackground(context, 1)
        }

        with(chatSendButton) {
            setOnClickListener { performSendAction() }
            setColorFilter(getPrimaryColor(context))
            visibility = View.GONE
            background = getPopupListItemBackground(context, 1)
        }

        divider.background = ColorDrawable(getSeparatorColor(context))

        updateSendAndAttachmentButtonVisibility()
    }

    // Computed once on first read and then cached, so it must first be read after layout;
    // divider.bottom is 0 before layout, and that value would be kept.
    val composerHeight by lazy {
        // Measured from the divider's bottom edge plus a small spacing
        divider.bottom + resources.getDimensionPixelSize(R.dimen.asapp_default_small_spacing)
    }
    // Setting the same value does nothing; a change recomputes the buttons, because the attachment
    // button needs both this and canDisplayUploadIcon to be true.
    var isLiveChat: Boolean = false
        set(value) {
            if (value == field) return
            field = value
            updateSendAndAttachmentButtonVisibility()
        }

    var canDisplayUploadIcon = false
        set(value) {
            if (value == field) return
            field = value
            updateSendAndAttachmentButtonVisibility()
        }

    // Must be assigned before any text change, since textWatcher calls it directly and an
    // unassigned lateinit throws.
    lateinit var listener: Listener
    val text: String
        get() = chatTextInput.text.toString()

    // Controls whether photo or document picking is offered, and which MIME types are offered.
    @Suppress("DEPRECATION")
    var sdkSettings: SDKSettings = SDKSettings()

    // Must hold a child with id autocompleteSuggestions; it is read by
    // displayAutocompleteSuggestions, hideAutocompleteContainer and the announcement code.
    lateinit var autocompleteSuggestionsContainer: ViewGroup

    // Counts afterTextChanged calls, so setText calls count as well as typing. It is reset to 0
    // after a send and after a suggestion tap.
    internal var keystrokesBeforeEnterOrAutocompleteSelection = 0
    // The last tapped suggestion's metadata, attached to the next successful send and then
    // cleared.
    private var selectedAutocompleteMetadata: AutocompleteMetadata? = null

    private val announceSuggestionDebouncer = Debouncer()

    // Once true it stays true for this view, and getCurrentCameraPermissionState returns
    // NO_CAMERA, so the camera is neither offered nor requested again.
    private var hasRejectedCameraPermission = false;

    private val textWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        // Runs after every change, typed or set in code, and calls listener, which must already be
        // assigned.
        override fun afterTextChanged(s: Editable?) {
            keystrokesBeforeEnterOrAutocompleteSelection++
            updateSendAndAttachmentButtonVisibility()
            listener.onTextChanged(s.toString())
        }
    }

    // The three camera outcomes startAttachmentIntent chooses from.
    private enum class CameraPermissionState {
        NO_CAMERA,
        REQUEST_PERMISSION,
        HAS_CAMERA_PERMISSION
    }

    // Checks in order: an earlier rejection wins, then missing camera hardware, and only then the
    // runtime permission.
    private fun getCurrentCameraPermissionState(): CameraPermissionState {
        if (hasRejectedCameraPermission) {
            return CameraPermissionState.NO_CAMERA
        }

        val systemHasCamera = ASAPPMediaUtil.systemHasACamera(context)
        if (!systemHasCamera) {
            return CameraPermissionState.NO_CAMERA
        }

        val hasPermission = ASAPPMediaUtil.hasCameraPermission(context)
        return if (hasPermission) CameraPermissionState.HAS_CAMERA_PERMISSION else CameraPermissionState.REQUEST_PERMISSION
    }

    // The context must be an Activity, or the cast throws. The answer comes back to the Activity,
    // and the host must forward it to onRequestPermissionResult with request code 101.
    private fun requestCameraPermissions() =
        ActivityCompat.requestPermissions(
            context as Activity,
            arrayOf(Manifest.permission.CAMERA),
            REQUEST_CODE_CAMERA_PERMISSION
        )

    // With the flag set, the input is marked not important for accessibility while the view turns
    // visible, then set to YES; it is set to YES even if it held another value before.
    fun display(preventAccessibilityAnnouncement: Boolean = false) {
        if (preventAccessibilityAnnouncement)
            chatTextInput.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO

        visibility = View.VISIBLE

        if (preventAccessibilityAnnouncement)
            chatTextInput.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_YES
    }

    fun fadeOut() {
        ASAPPUtil.fadeOut(this, 300)
    }

    // Returns null when no app handles ACTION_IMAGE_CAPTURE or ASAPPMediaUtil cannot make a file
    // Uri. Otherwise the Uri goes in EXTRA_OUTPUT, so the camera writes the photo there.
    private fun getCameraIntent(): Intent? {
        val photoURI: Uri? = ASAPPMediaUtil.generateMediaFileUri(context)
        val cameraIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)

        return if (cameraIntent.resolveActivity(context.packageManager) != null && photoURI != null)
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI)
        else
            null
    }

    private fun getGalleryChooserIntent(): Intent {
        val intent = Intent(Intent.ACTION_GET_CONTENT)
        val intentExtraMimeTypes = mutableSetOf<String>()

        if (sdkSettings.isPhotoUploadingEnabled) {
            intent.type = "image/*"
        }

        if (sdkSettings.isDocumentUploadingEnabled) {
            // Blank entries are dropped before normalizing, and normalizeMimeType lowercases and
            // strips parameters; for example, ["application/PDF", " "] gives ["application/pdf"].
            val mimeTypes = sdkSettings.supportedUploadMIMETypes
                .filter { !it.isBlank() }
                .map { Intent.normalizeMimeType(it)!! }
            val mimeTypesFallback = "*"

            // A set, so entries that match after normalizing, such as "Image/PNG" and "image/png",
            // are kept only once.
            intentExtraMimeTypes.addAll(mimeTypes)

            intent.type = "$mimeTypesFallback/$mimeTypesFallback"
        }

        if (intentExtraMimeTypes.isNotEmpty()) {
            intent.putExtra(Intent.EXTRA_MIME_TYPES, intentExtraMimeTypes.toTypedArray())
        }

        return Intent.createChooser(intent, resources.getString(R.string.asapp_chat_select_image_source))
    }

    // The permission is requested only when photo upload is on and a camera is present but not yet
    // allowed; the method then returns and runs again from onRequestPermissionResult. With the
    // permission granted, camera and gallery are offered together; every other case opens the
    // gallery chooser.
    private fun startAttachmentIntent() {
        val currentCameraPermissionState = getCurrentCameraPermissionState()
        val hasAccessToPhotos = sdkSettings.isPhotoUploadingEnabled
        val hasCamera = currentCameraPermissionState != CameraPermissionState.NO_CAMERA

        if (currentCameraPermissionState == CameraPermissionState.REQUEST_PERMISSION && hasAccessToPhotos && hasCamera) {
            requestCameraPermissions()
            return
        }

        if (currentCameraPermissionState == CameraPermissionState.HAS_CAMERA_PERMISSION && hasAccessToPhotos && hasCamera) {
            cameraAndGalleryIntent()
        } else {
            startGalleryIntent()
        }
    }

    // The send button is shown only for non-blank text, so "  " still hides it. The attachment
    // button is shown only for blank text with isLiveChat and canDisplayUploadIcon both true.
    internal fun updateSendAndAttachmentButtonVisibility() {
        val isTextBlank = text.isBlank()
        if (isTextBlank) {
            chatSendButton.visibility = View.GONE
            toggleAttachmentButtonVisibility(isLiveChat && canDisplayUploadIcon)
        } else {
            chatSendButton.visibility = View.VISIBLE
            toggleAttachmentButtonVisibility(false)
        }
    }

    private fun toggleAttachmentButtonVisibility(show: Boolean) {
        chatImageButton.visibility = if (show) View.VISIBLE else View.GONE
    }

    // Other request codes are ignored. An empty result means the request was cancelled, and counts
    // as a rejection.
    fun onRequestPermissionResult(requestCode: Int, grantResults: IntArray) {
        if (requestCode == REQUEST_CODE_CAMERA_PERMISSION) {
            if (grantResults.isEmpty()) {
                // If user interaction was interrupted, the permission request is cancelled and you receive empty arrays.
                hasRejectedCameraPermission = true
            } else {
                // Treat the camera as rejected if any of the requested permissions was denied.
                for (grantResult in grantResults) {
                    // Uses OR, so a single denial anywhere in the results marks the camera as
                    // rejected.
                    hasRejectedCameraPermission =
                        hasRejectedCameraPermission || grantResult == PackageManager.PERMISSION_DENIED
                }
            }
            // Runs the attachment flow again so the user's first tap goes on: a granted permission
            // opens camera and gallery, and a rejection opens the gallery only.
            startAttachmentIntent()
        }
    }

    private fun startGalleryIntent() {
        val galleryIntent = getGalleryChooserIntent()
        listener.onStartPickMediaIntent(galleryIntent)
    }

    // If no camera intent can be built, only the gallery picker is started.
    private fun cameraAndGalleryIntent() {
        val cameraIntent = getCameraIntent()
        if (cameraIntent != null) {
            val galleryIntent = getGalleryChooserIntent()
            // EXTRA_INITIAL_INTENTS puts the camera into the gallery chooser as an extra choice.
            // The output Uri is passed along so the host knows where a captured photo will be.
            val intent = galleryIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, arrayOf(cameraIntent))
            listener.onStartPickMediaIntent(intent, cameraIntent.getParcelableExtra(MediaStore.EXTRA_OUTPUT))
        } else {
            startGalleryIntent()
        }
    }

    // A null event or an empty list hides the container and cancels any pending announcement.
    // Otherwise the list is rebuilt from scratch: with 5 suggestions, 3 are shown, and each view's
    // metadata holds its index 0 to 2, the shown count 3, the total 5 and the keystroke count at
    // that moment.
    fun displayAutocompleteSuggestions(event: AutocompleteSuggestionsFetchedEvent?) {
        val suggestions = event?.suggestions
        if (event == null || suggestions.isNullOrEmpty()) {
            hideAutocompleteContainer()
        } else {
            autocompleteSuggestionsContainer.visibility = View.VISIBLE
            val autocompleteSuggestions = autocompleteSuggestionsContainer
                .findViewById<ViewGroup>(R.id.autocompleteSuggestions)!!

            // Clears the views from the previous fetch so new suggestions replace them and don't
            // pile up.
            autocompleteSuggestions.removeAllViews()

            val suggestionCount = Math.min(MAX_SUGGESTION_COUNT, suggestions.size)
            suggestions.subList(0, suggestionCount).forEachIndexed { index, suggestion ->
                val metadata = AutocompleteMetadata(
                    event.responseId,
                    suggestion,
                    event.requestText,
                    index,
                    suggestionCount,
                    suggestions.size,
                    keystrokesBeforeEnterOrAutocompleteSelection
                )
                // The first item gets the top divider and top edge padding, and the last gets
                // bottom edge padding; a single suggestion gets both.
                val suggestionItemView = createSuggestionView(
                    metadata,
                    autocompleteSuggestions,
                    suggestion,
                    (index == 0),
                    (index == (suggestionCount - 1))
                )
                autocompleteSuggestions.addView(suggestionItemView)
            }
            // Announces the shown count, not the total fetched.
            triggerSuggestionAnnouncement(suggestionCount)
        }
    }

    // Goes through textWatcher, so it adds one to the keystroke counter and calls
    // listener.onTextChanged.
    fun setText(text: String) {
        chatTextInput.setText(text)
    }

    // Runs only when accessibility is on and there is at least one suggestion; when it fires is
    // left to announceSuggestionDebouncer, with a delay of 1000 and an empty handler.
    private fun triggerSuggestionAnnouncement(suggestionCount: Int) {
        if (isAccessibilityEnabled() && suggestionCount >= 1) {
            announceSuggestionDebouncer.debounce(
                delay = 1000,
                action = { announceSuggestionsCount(suggestionCount) },
                handler = { }
            )
        }
    }

    // Stops the debouncer only when accessibility is on, the same case in which
    // triggerSuggestionAnnouncement starts it.
    private fun cancelSuggestionsAnnouncement() {
        if (isAccessibilityEnabled()) {
            announceSuggestionDebouncer.stop()
        }
    }

    // Uses the singular string for one suggestion; otherwise the count goes into the plural string
    // as text.
    private fun announceSuggestionsCount(suggestionCount: Int) {
        val announcementMessage = if (suggestionCount == 1) {
            context.getString(R.string.asapp_accessibility_single_suggestion_available)
        } else {
            context.getString(R.string.asapp_accessibility_suggestions_available, suggestionCount.toString())
        }
        AccessibilityUtil.requestAnnouncement(
            this,
            autocompleteSuggestionsContainer,
            announcementMessage
        )
    }

    fun hideAutocompleteContainer() {
        autocompleteSuggestionsContainer.visibility = View.GONE
        cancelSuggestionsAnnouncement()
    }

    private fun isAccessibilityEnabled() = AccessibilityUtil.isAccessibilityEnabled(context)

    // textWatcher is removed while the text is replaced, so the change adds no keystroke and does
    // not call listener.onTextChanged. The cursor moves to the end.
    private fun handleSuggestionClick(text: String, metadata: AutocompleteMetadata) {
        chatTextInput.removeTextChangedListener(textWatcher)
        chatTextInput.setText(text)
        chatTextInput.setSelection(text.length)
        // Restarts the counter so it now counts edits made after the selection, which
        // performSendAction stores as keystrokesAfterSelection.
        keystrokesBeforeEnterOrAutocompleteSelection = 0

        if (isAccessibilityEnabled()) {
            // Focus on the send button so that the user will not
            // need to swipe through all the suggestions if using
            // talkback.
            chatSendButton.requestFocus()
            AccessibilityUtil.makeViewAccessible(chatSendButton)
        }
        // Put back only after the programmatic change, so the next typed edits are counted again.
        chatTextInput.addTextChangedListener(textWatcher)
        selectedAutocompleteMetadata = metadata
        autocompleteSuggestionsContainer.visibility = View.GONE
        cancelSuggestionsAnnouncement()
    }

    // The view is inflated against the list for layout params but not attached, because
    // displayAutocompleteSuggestions adds it.
    private fun createSuggestionView(
        metadata: AutocompleteMetadata,
        autocompleteSuggestions: ViewGroup,
        suggestionText: String,
        isFirstInList: Boolean,
        isLastInList: Boolean
    ): View {
        val view = LayoutInflater.from(context).inflate(
            R.layout.asapp_autocomplete_suggestion,
            autocompleteSuggestions,
            false
        )

        view.apply {
            background = getPopupListItemBackground(context = context)
            setOnClickListener {
                handleSuggestionClick(suggestionText, metadata)
            }
        }

        if (isFirstInList) {
            view.findViewById<View>(R.id.divider)!!.apply {
                visibility = View.VISIBLE
                background = ColorDrawable(getSeparatorColor(context))
            }
        }

        view.findViewById<ASAPPTextView>(R.id.text)!!.apply {
            text = suggestionText
            contentDescription = context.getString(
                R.string.asapp_accessibility_suggestion_option,
                suggestionText
            )
            // Stores the suggestion's metadata on its text view.
            tag = metadata
            setTextColor(context.getTextBodyColor())
            setPaddingRelative(
                context.getComposerInputHorizontalPadding(),
                when (isFirstInList) {
                    true -> context.getListEdgeItemVerticalPadding()
                    false -> context.getListItemVerticalPadding()
                },
                context.getComposerInputHorizontalPadding(),
                when (isLastInList) {
                    true -> context.getListEdgeItemVerticalPadding()
                    false -> context.getListItemVerticalPadding()
                }
            )
        }

        return view
    }

    // Blank text is checked first, then length: 10000 characters are sent, but 10001 give
    // MESSAGE_TOO_LONG and the text stays.
    private fun performSendAction() {
        val text = text

        if (text.isBlank()) {
            listener.onSendError(SendTextError.MESSAGE_EMPTY)
        } else if (text.length > MAX_MESSAGE_LENGTH) {
            listener.onSendError(SendTextError.MESSAGE_TOO_LONG)
        } else {
            // Stores the edit count since the suggestion was picked, if one was, before the
            // metadata goes to the host.
            selectedAutocompleteMetadata?.keystrokesAfterSelection = keystrokesBeforeEnterOrAutocompleteSelection
            listener.onSendButtonClick(text, selectedAutocompleteMetadata)
            // This fires textWatcher, which adds one to the counter and hides the send button, so
            // the reset below must come after it to leave the count at 0.
            setText("") // Clear text after sending message
            keystrokesBeforeEnterOrAutocompleteSelection = 0
            selectedAutocompleteMetadata = null
        }
    }
}
