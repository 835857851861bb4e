/*
 * Hosts the chat web client in a WebView and bridges it to the native SDK. onCreate gathers the
 * stored user, device token and settings into boot options, scans bundled fonts, configures the
 * WebView and action bar, loads the loader page and registers JavascriptBridge as
 * "AndroidInterface". The page pulls its configuration through getConfiguration and pushes events
 * and storage writes back, which are persisted through Storage and reported through RaldatroSdk's
 * callback and analytics. The spinner shown at the end of onCreate stays up until the page sends
 * AppInitialized, while lifecycle methods report opened, closed and destroyed events and keep
 * chatActivityShown in step with the resumed state.
 */
package com.raldatro.androidchatsdk.internal

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.webkit.CookieManager
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Button
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.raldatro.androidchatsdk.ChatLayoutIds
import com.raldatro.androidchatsdk.ChatViewIds
import com.raldatro.androidchatsdk.RaldatroSdk
import com.raldatro.androidchatsdk.internal.analytics.events.TrackedEvent
import com.raldatro.androidchatsdk.internal.analytics.events.TrackedEventType
import com.raldatro.androidchatsdk.internal.notifications.NotificationStore
import com.raldatro.androidchatsdk.internal.storage.AppConfiguration
import com.raldatro.androidchatsdk.internal.storage.AuthenticationSuccessEvent
import com.raldatro.androidchatsdk.internal.storage.BootOptions
import com.raldatro.androidchatsdk.internal.storage.Configuration
import com.raldatro.androidchatsdk.internal.storage.ConfigurationOverride
import com.raldatro.androidchatsdk.internal.storage.CustomFont
import com.raldatro.androidchatsdk.internal.storage.Event
import com.raldatro.androidchatsdk.internal.storage.EventDeserializer
import com.raldatro.androidchatsdk.internal.storage.EventType
import com.raldatro.androidchatsdk.internal.storage.FontLibrary
import com.raldatro.androidchatsdk.internal.storage.Formats
import com.raldatro.androidchatsdk.internal.storage.RaldatroInternalUser
import com.raldatro.androidchatsdk.internal.storage.MessageEvent
import com.raldatro.androidchatsdk.internal.storage.PayloadGeneric
import com.raldatro.androidchatsdk.internal.storage.PayloadHeader
import com.raldatro.androidchatsdk.internal.storage.PayloadUser
import com.raldatro.androidchatsdk.internal.storage.PlatformConfiguration
import com.raldatro.androidchatsdk.internal.storage.ServerConfigurationEvent
import com.raldatro.androidchatsdk.internal.storage.Storage
import com.raldatro.androidchatsdk.internal.storage.StoredState
import com.raldatro.androidchatsdk.internal.storage.ThemeConfiguration
import com.raldatro.androidchatsdk.internal.storage.nonstrict
import com.raldatro.androidchatsdk.models.ChatClientEvent
import com.raldatro.androidchatsdk.models.ErrorType
import com.raldatro.androidchatsdk.models.EventCallback
import com.raldatro.androidchatsdk.models.Settings
import com.google.gson.Gson
import java.io.File
import java.text.SimpleDateFormat
import java.time.Instant
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlinx.serialization.json.Json

internal class ChatActivity : AppCompatActivity() {

    companion object {
        /**
         * Set true in onResume and false in onPause, so it tells whether a chat screen is
         * currently resumed.
         */
        internal var chatActivityShown: Boolean = false;
        const val TAG = "ChatActivity"
        /**
         * Boolean intent extras read in onNewIntent: FROM_PUSH_NOTIFICATION reports a
         * push-notification open and clears stored messages, FINISH_CHAT_ACTIVITY closes the
         * screen.
         */
        const val FROM_PUSH_NOTIFICATION = "FromPushNotification"
        const val PLATFORM = "ANDROID"
        const val FINISH_CHAT_ACTIVITY = "FinishChatActivity"
    }

    private inner class JavascriptBridge(val bootOptions: BootOptions, val eventInterface: EventCallback) {
        @JavascriptInterface
        fun getConfiguration(): String {
            return Json.encodeToString(BootOptions.serializer(), bootOptions)
        }

        @JavascriptInterface
        fun handleEvent(action: String) {
            try {
                // EventDeserializer picks the concrete Event subclass, which is what makes the
                // casts in each branch valid; malformed JSON or a mismatched subclass throws into
                // the catch and is reported as a JavascriptError.
                val gson = Gson().newBuilder().registerTypeAdapter(Event::class.java, EventDeserializer()).create()
                val event = gson.fromJson(action, Event::class.java)

                // Event types without a branch here are accepted and ignored.
                when (event.type) {

                    EventType.ServerConfiguration -> {
                        val serverConfigurationEvent = event as ServerConfigurationEvent
                        // A blank host from the server falls back to a fixed default collector
                        // host, so analytics is never configured with an empty host.
                        val eventHost = if (serverConfigurationEvent.eventHost.isBlank()) {
                            "snowplow.collector.example"
                        } else {
                            serverConfigurationEvent.eventHost
                        }
                        with (serverConfigurationEvent) {
                            // Persists cluster, site, stage, host, org and provider, then
                            // registers the device ID and points analytics at the same org, site,
                            // stage and host.
                            val config = Configuration(clusterUrl, raldatroSite, raldatroStage, eventHost, orgId, providerId)
                            Storage.saveConfiguration(this@ChatActivity, config)
                            Storage.registerDeviceID(this@ChatActivity)
                            RaldatroSdk.analytics.set(this@ChatActivity, orgId, raldatroSite, raldatroStage, eventHost)
                        }
                    }

                    EventType.AuthenticationSuccess -> {
                        val authenticationSuccessEvent = event as AuthenticationSuccessEvent
                        // The user record is built from the customer ID alone before being stored,
                        // and the device ID is registered again afterwards.
                        val user = RaldatroInternalUser(raldatroCustomerId = authenticationSuccessEvent.raldatroCustomerId)
                        Storage.updateUser(this@ChatActivity, user)

                        Storage.registerDeviceID(this@ChatActivity)
                    }

                    EventType.Message -> {
                        val messageEvent = event as MessageEvent
                        // Only messages not sent by the user and carrying a non-null body are
                        // forwarded to the host app; the user's own messages are dropped.
                        if (!messageEvent.isUser) {
                            messageEvent.content?.body?.let {
                                RaldatroSdk.eventCallback.sendMessage(it)
                            }
                        }
                    }

                    EventType.AppInitialized -> {
                        // The page has finished booting: hide the spinner shown by onCreate, clear
                        // unread counts and pending push notifications, then report
                        // ChatClientLoaded.
                        this@ChatActivity.showLoadingSpinner(false)

                        NotificationStore.clearUnreadMessages(this@ChatActivity)
                        NotificationStore.clearPushNotifications(this@ChatActivity)

                        RaldatroSdk.eventCallback.sendEvent(ChatClientEvent.ChatClientLoaded)
                    }
                }
            } catch (e: Exception) {
                // Any failure is logged with the raw action at debug level plus a generic error
                // line, and reported to the host app as JavascriptError instead of propagating
                // back into the page.
                Log.d(TAG, "Error handling action event! action: $action e: $e")
                Log.e(TAG, "Error handling action event!")
                RaldatroSdk.eventCallback.sendError(ErrorType.JavascriptError)
            }
        }

        @JavascriptInterface
        fun handleError(name: String, message: String) {
            Log.e(TAG, "Javascript error Sidekick widget: ${name} ${message}")
            // Reports through the callback passed at construction, whereas handleEvent reports
            // through RaldatroSdk.eventCallback directly.
            eventInterface.sendError(ErrorType.JavascriptError)
        }

        @JavascriptInterface
        fun storageSave(payload: String) {
            try {
                // The payload is decoded twice: first only to read its key, then again with the
                // serializer matching that key.
                val header = nonstrict.decodeFromString(PayloadHeader.serializer(), payload)

                when (header.key) {
                    "user" -> {
                        // Besides storing the user, the user key also refreshes analytics with the
                        // new customer ID.
                        val user = nonstrict.decodeFromString(PayloadUser.serializer(), payload)
                        Storage.updateUser(this@ChatActivity, user.value)
                        RaldatroSdk.analytics.set(this@ChatActivity, user.value.raldatroCustomerId)
                    }

                    else -> {
                        // Any other key is saved through Storage under that same key with its
                        // decoded value.
                        val generic = nonstrict.decodeFromString(PayloadGeneric.serializer(), payload)
                        Storage.save(this@ChatActivity, generic.key, generic.value)
                    }
                }
            } catch (e: Exception) {
                // Parse failures are only logged; unlike handleEvent, no error is sent to the host
                // app.
                Log.e(TAG, "Couldn't parse payload to save to storage!")
            }
        }
    }

    /**
     * Builds the font list handed to the page in BootOptions and used for the action bar title.
     * Each file directly under assets/fonts with a lowercase ttf, otf, woff or woff2 extension
     * becomes a CustomFont named by its file name without extension: Brand-Bold.ttf gives name
     * Brand-Bold, an android_asset file URL and asset path fonts/Brand-Bold.ttf, while Brand.TTF
     * is skipped. A missing or empty folder yields an empty list.
     */
    private fun loadCustomFontsToLoad(): MutableList<CustomFont> {
        val fontsToLoad = listOf("ttf", "otf", "woff", "woff2")
        val customFontsToLoad: MutableList<CustomFont> = mutableListOf()

        fun loadCustomFonts() {
            val fontSourceList = assets.list("fonts")

            fontSourceList?.forEach { file ->
                val fontFile = File(file)
                val fontExtension = fontFile.extension

                if (fontsToLoad.contains(fontExtension)) {
                    val fontFileNameWithoutExtension = fontFile.nameWithoutExtension
                    val sourceUrl = "file:///android_asset/fonts/${file}"
                    val sourceUrlInAssetsFolder = "fonts/${file}"

                    customFontsToLoad.add(CustomFont(fontFileNameWithoutExtension, sourceUrl, sourceUrlInAssetsFolder))
                    Log.d(TAG, "Local Fonts found. Loading ${sourceUrl} as ${fontFileNameWithoutExtension}")
                }
            }
        }

        loadCustomFonts()
        return customFontsToLoad
    }

    /**
     * Reads the whole loader.html asset into memory and decodes it with the platform default
     * charset; a missing asset throws out of onCreate.
     */
    private fun loadHtmlFromAsset(): String {
        val inputStream = application.assets.open("loader.html")
        val byteStream = inputStream.use { it.readBytes() }
        return String(byteStream)
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(ChatLayoutIds.activity_chat)

        val sdk = RaldatroSdk
        // Registers this instance with the SDK; onDestroy clears it again with setActivity(null).
        sdk.setActivity(this)

        val customer = Storage.loadUser(this)
        val deviceToken = Storage.loadDeviceToken(this)
        val settings: Settings? = Storage.loadSettings(this)

        // Fetch all UiConfiguration properties
        val uiConfig = settings?.uiConfiguration
        val fontName = uiConfig?.fontName
        val fontSource = uiConfig?.fontSource
        val dateFormat = uiConfig?.dateFormat

        // Theme overrides come from the stored UiConfiguration; with no settings stored every
        // value here is null.
        val configOverride = ConfigurationOverride(ThemeConfiguration(
            fontLibrary = FontLibrary(fontName, fontSource),
            formats = Formats(dateFormat)
        ))

        val storedState = StoredState(customer)
        // Device details, the stored device token, theme overrides and user are bundled for the
        // page, with PLATFORM identifying the client as Android.
        val platformConfig = PlatformConfiguration(PLATFORM, deviceToken.value,
            configOverride, storedState, Build.MANUFACTURER, Build.MODEL, "7.1.0", Build.VERSION.RELEASE, Build.VERSION.SDK_INT.toString())

        // Both stay empty strings when no settings are stored, and the empty environment then
        // feeds the URL mapping below unchanged.
        var providerIdentity = ""
        var environment = ""

        val setting = Storage.loadSettings(this)
        if (setting != null) {
            providerIdentity = setting.appId
            environment = setting.environment
        }

        // Cache all fonts to be loaded
        val cachedFonts: MutableList<CustomFont> = loadCustomFontsToLoad()

        val appConfiguration = AppConfiguration(providerIdentity)
        // cachedFonts is handed both to the page through the boot options and to the action bar
        // setup below.
        val bootOptions = BootOptions(environment, appConfiguration, platformConfig, cachedFonts)
        val loaderPage = loadHtmlFromAsset()

        val webView = findViewById<WebView>(ChatViewIds.webView)!!

        // Set webview properties to allow media stream
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        webView.settings.mediaPlaybackRequiresUserGesture = false
        webView.settings.defaultFontSize = 18
        // clearCache(true) also deletes disk cache files, so each opening fetches the client's
        // resources again; the back history is cleared as well.
        webView.clearCache(true)
        webView.clearHistory()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On API 21+ HTTP resources are blocked on an HTTPS page.
            webView.settings.mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
        }
        webView.webChromeClient = WebChromeClient()

        // Every link the page navigates to is opened by an external ACTION_VIEW app and true is
        // returned, so the WebView itself never leaves the chat page; when no app handles the link
        // it is only logged.
        webView.webViewClient = object : WebViewClient() {

            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                val intent = Intent(Intent.ACTION_VIEW, request?.url)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                try {
                    startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    Log.e(TAG, "No activity found to handle url")
                }
                return true
            }

            @TargetApi(Build.VERSION_CODES.BASE)
            override @Suppress("deprecation")
            // The string overload is the one older WebView versions call; it mirrors the
            // request-based variant above.
            fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                try {
                    startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    Log.e(TAG, "No activity found to handle url")
                }
                return true
            }
        }

        // Removes every stored cookie before the page loads.
        disableCookies()

        // Set server configuration min_version nd edge url
        val minVersion = Build.VERSION_CODES.O
        var edgeUrl = environment
        // STAGING and PROD map to fixed widget script addresses; any other environment value is
        // used as the URL as is.
        if (environment == "STAGING") {
            edgeUrl = "https://cdn.staging.example/chat-sdk/widget.js"
        } else if (environment == "PROD") {
            edgeUrl = "https://cdn.prod.example/chat-sdk/widget.js"
        }
        val curTime: String

        // API 26+ formats with java.time, where the pattern letter X prints Z for the UTC offset,
        // so both branches give yyyy-MM-dd'T'HH:mm:ss.SSS followed by Z, in UTC.
        if (Build.VERSION.SDK_INT >= minVersion) {
            val formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSX").withZone(ZoneOffset.UTC)
            val now = Instant.now()
            curTime = formatter.format(now)
        } else {
            // Call the old format
            val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.getDefault())
            sdf.timeZone = TimeZone.getTimeZone("UTC")
            curTime = sdf.format(Date())
        }
        // Add the query param 'now' to the url you are loading
        val editedEdgeUrl = Uri.parse(edgeUrl)?.let {
            // Only the scheme (https when absent) and authority are kept; any path or existing
            // query is dropped, so the PROD mapping becomes its host with a single now parameter
            // holding the timestamp.
            Uri.Builder()
                .scheme(it.scheme ?: "https")
                .authority(it.authority)
                .appendQueryParameter("now", "$curTime")
                .build()
                .toString()
        }
        // The loader HTML is loaded inline with the edited URL as its base, so the page runs under
        // that origin and relative references resolve against it; an empty history URL is passed.
        editedEdgeUrl?.let { webView.loadDataWithBaseURL(it, loaderPage, "text/html", "UTF-8", "") }

        // The bridge carries the boot options built above and the SDK's current event callback.
        webView.addJavascriptInterface(JavascriptBridge(bootOptions, sdk.eventCallback), "AndroidInterface")

        val actionBar = supportActionBar

        // Configure actionBar if one exists
        actionBar?.let {

            // Input ActionBar styling properties if specified
            uiConfig?.actionBar?.let { config ->
                // Setup ActionBar
                actionBar.setBackgroundDrawable(ColorDrawable(config.backgroundColor))

                // Status bar colour is applied only on API 21+, while the action bar background is
                // set on every version.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    window.statusBarColor = config.statusBarColor
                }

                // Customize ActionBar based on presence of custom backButtonText
                if (config.backButtonText.isNotBlank()) {
                    // Set up the action bar with custom view (chat_action_bar)
                    actionBar.setDisplayShowCustomEnabled(true)
                    // A non-blank backButtonText switches to the chat_action_bar layout with text
                    // back buttons instead of the standard up arrow.
                    actionBar.setDisplayHomeAsUpEnabled(false)

                    // Initialize new action bar configuration
                    val inflator = LayoutInflater.from(this)
                    val actionBarView = inflator.inflate(ChatLayoutIds.chat_action_bar, null)

                    // All three views must exist in chat_action_bar; a missing ID throws here.
                    val titleTextView = actionBarView.findViewById<TextView>(ChatViewIds.titleTextView)!!
                    val buttonLeft = actionBarView.findViewById<Button>(ChatViewIds.backButtonLeft)!!
                    val buttonRight = actionBarView.findViewById<Button>(ChatViewIds.backButtonRight)!!

                    // Look for action bar font, and apply titleTextView typeface if found
                    val actionBarFont: CustomFont? = cachedFonts.find {it.name == fontName}

                    // The title uses the bundled font whose file name without extension equals the
                    // configured fontName, loaded from its assets path; with no match the layout's
                    // default typeface stays.
                    val customTypeface = if (actionBarFont != null) {
                        Typeface.createFromAsset(assets, actionBarFont.sourceUrlInAssetsFolder)
                    } else { null }

                    customTypeface?.let { titleTextView.typeface = it }
                    titleTextView.text = config.title

                    val buttons = listOf(buttonLeft, buttonRight)
                    for (button in buttons) {
                        button.text = config.backButtonText
                        // textSize is set in sp, so both buttons show 10sp text, and each gets its
                        // own listener that ends in onBackPressed.
                        button.textSize = 10.toFloat()
                        button.setOnClickListener(BackButtonListener(config, actionBar, this, uiConfig, cachedFonts))
                    }

                    actionBar.title = ""

                    // Update custom actionBar view to reflect side of back button
                    when (config.leftBackButton) {
                        true -> {
                            // INVISIBLE rather than GONE keeps the hidden button's space in the
                            // layout; leftBackButton true shows the left button, false the right
                            // one.
                            buttonLeft.visibility = View.VISIBLE
                            buttonRight.visibility = View.INVISIBLE
                        }
                        false -> {
                            buttonLeft.visibility = View.INVISIBLE
                            buttonRight.visibility = View.VISIBLE
                        }
                    }

                    // Populate action bar with custom view
                    actionBar.displayOptions = ActionBar.DISPLAY_SHOW_CUSTOM
                    // The displayOptions assignment above replaced all flags with
                    // DISPLAY_SHOW_CUSTOM, so the standard title and home button are hidden and
                    // only this view fills the bar.
                    actionBar.setCustomView(actionBarView,
                        ActionBar.LayoutParams(
                            ActionBar.LayoutParams.MATCH_PARENT,
                            ActionBar.LayoutParams.MATCH_PARENT))

                    // Retrieves the containing toolbar and sets its padding to 0
                    val parent = actionBar.customView.parent as Toolbar
                    // The cast requires the custom view's parent to be a Toolbar and throws
                    // otherwise; zero insets remove the default start and end gaps so the view
                    // reaches both edges.
                    parent.setContentInsetsAbsolute(0, 0)

                    // Update actionBarView to fill width of actionBar
                    actionBarView.layoutParams.width = ActionBar.LayoutParams.MATCH_PARENT
                } else {
                    // Adds the back button in normal mode
                    actionBar.setDisplayShowCustomEnabled(false)
                    // Standard mode: the up arrow arrives in onOptionsItemSelected as
                    // android.R.id.home, which routes to onBackPressed.
                    actionBar.setDisplayHomeAsUpEnabled(true)

                    actionBar.title = config.title
                }
            }
        }

        // Show spinner until sidekick loads
        this.showLoadingSpinner(true)
        // The spinner stays until the page's AppInitialized event hides it.
        sdk.eventCallback.sendEvent(ChatClientEvent.ChatClientOpened)
    }

    /**
     * Does not call super: it reports ChatClientClosed, tracks a CloseChat analytics event and
     * finishes with RESULT_OK, so the system back key, the up arrow and the custom buttons all
     * close the chat the same way.
     */
    override fun onBackPressed() {
        val sdk = RaldatroSdk
        sdk.eventCallback.sendEvent(ChatClientEvent.ChatClientClosed)
        sdk.analytics.track(this, TrackedEvent(TrackedEventType.CloseChat), sdk.trackingData(this))
        setResult(Activity.RESULT_OK)
        this.finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaches the bridge from the WebView, then clears the SDK's activity reference set in
        // onCreate before reporting ChatClientDestroyed.
        findViewById<WebView>(ChatViewIds.webView)!!.removeJavascriptInterface("AndroidInterface")
        val sdk = RaldatroSdk
        sdk.setActivity(null)
        sdk.eventCallback.sendEvent(ChatClientEvent.ChatClientDestroyed)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        val sdk = RaldatroSdk
        if (!sdk.hasRequiredConnectivity(this)) {
            Log.d(TAG, "No required connectivity to continue ChatActivity!")
            // finish() does not return, so the intent extras below are still processed when
            // connectivity is missing.
            finish()
        }
        intent?.let {
            // Both extras default to false, so an intent without them only goes through the
            // connectivity check.
            if (it.getBooleanExtra(FROM_PUSH_NOTIFICATION, false)){
                sdk.eventCallback.sendEvent(ChatClientEvent.ChatClientOpenedFromPushNotification)
                Storage.clearMessages(this)
            }
            if (it.getBooleanExtra(FINISH_CHAT_ACTIVITY, false)) {
                finish()
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onPause() {
        super.onPause()
        chatActivityShown = false
    }

    override fun onResume() {
        super.onResume()
        chatActivityShown = true
    }

    fun disableCookies() {
        // API 22+ removes all cookies asynchronously and flushes the change to storage; older
        // versions use CookieSyncManager, syncing around the removal of all cookies and session
        // cookies.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP_MR1) {
            CookieManager.getInstance().run {
                removeAllCookies(null)
                flush()
            }
        } else {
            val cookieSyncManager = android.webkit.CookieSyncManager.getInstance()
            cookieSyncManager.startSync()
            val cookieManager = CookieManager.getInstance()
            cookieManager.removeAllCookie()
            cookieManager.removeSessionCookie()
            cookieSyncManager.stopSync()
        }
    }

    fun showLoadingSpinner(show: Boolean) {
        // Posts to the UI thread because it is also called from JavascriptBridge.handleEvent on
        // the WebView's background thread; true shows the loading layout, false removes it with
        // GONE.
        this.runOnUiThread {
            when (show) {
                true -> findViewById<RelativeLayout>(ChatViewIds.loadingLayout)!!.visibility = View.VISIBLE
                else -> findViewById<RelativeLayout>(ChatViewIds.loadingLayout)!!.visibility = View.GONE
            }
        }
    }
}
