/*
 * Builds the SDK's object graph by hand from an SDKModule. Each provider is wrapped in
 * DoubleCheck, so its object is created on the first get and then reused. Providers that depend on
 * others call get on them, so requesting one builds what it needs in order. The inject methods
 * copy objects from the graph into the fields of the ASAPP instance, the chat-instead entry point,
 * its bottom sheet and the chat messages view.
 */
package com.dradalin.chatsdk.lib.dagger

import com.dradalin.chatsdk.ASAPP
import androidx.room.Room
import com.dradalin.chatsdk.ASAPPChatInstead
import com.dradalin.chatsdk.ASAPPLog
import com.dradalin.chatsdk.persistence.ASAPPDatabase
import com.dradalin.chatsdk.views.ChatInsteadBottomSheetFragment
import com.dradalin.chatsdk.views.ChatInsteadBottomSheetFragment_MembersInjector
import com.dradalin.chatsdk.chatmessages.ASAPPChatMessagesViewCustomLayoutManager
import com.dradalin.chatsdk.components.ComponentViewFactory
import com.dradalin.chatsdk.metrics.MetricsLog
import com.dradalin.chatsdk.metrics.MetricsManager
import com.dradalin.chatsdk.repository.ChatRepository
import com.dradalin.chatsdk.repository.ContextGetter_Factory
import com.dradalin.chatsdk.repository.http.ChatApi
import com.dradalin.chatsdk.repository.session.SessionManager_Factory
import com.dradalin.chatsdk.repository.storage.Storage
import com.dradalin.chatsdk.utils.DispatcherProvider
import com.dradalin.chatsdk.views.ASAPPChatMessagesView
import com.dradalin.chatsdk.requestmanager.ConfigManager_Factory
import com.dradalin.chatsdk.requestmanager.UserManager_Factory
import dagger.internal.DoubleCheck
import javax.inject.Provider

/**
 * The SDK's object graph, written by hand in the form Dagger gives it: one of each manager for the
 * ASAPP instance, and the members it injects.
 */
class SDKComponent(module: SDKModule) {
    /**
     * DoubleCheck caches the first value, making each of these a single instance per graph.
     */
    private val asappProvider = DoubleCheck.provider(SDKModule_ProvidesASAPPFactory.create(module))
    private val ioScheduler = DoubleCheck.provider(SDKModule_ProvidesIOSchedulerFactory.create(module))
    val configManager = DoubleCheck.provider(ConfigManager_Factory.create(asappProvider))
    val userManager = DoubleCheck.provider(UserManager_Factory.create(asappProvider))
    /**
     * Storage needs the ASAPP instance's context, so it is built no earlier than the first get.
     */
    private val storage = DoubleCheck.provider(Provider { Storage(asappProvider.get().context, module.providesGsonV2()) })
    internal val sessionManager = DoubleCheck.provider(SessionManager_Factory.create(storage))
    private val contextGetter = DoubleCheck.provider(ContextGetter_Factory.create(
        Provider { configManager.get().configStateFlow }, SDKModule_ProvidesUserStateFlowFactory.create(module),
        sessionManager, Provider { DispatcherProvider() }
    ))
    /**
     * The API needs the session manager, whose HTTP client stores sessions from responses, and the
     * config, for the base URL. The config is read when the API is first requested.
     */
    private val api = DoubleCheck.provider(Provider {
        module.providesRetrofit(module.providesHttpClient(sessionManager.get()), configManager.get()).create(ChatApi::class.java)
    })
    val chatRepository = DoubleCheck.provider(Provider { ChatRepository(api.get(), contextGetter.get(), sessionManager.get()) })
    val metricsManager = DoubleCheck.provider(Provider {
        // Metric logs go out under TAG at debug, warning and error levels.
        MetricsManager(api.get(), ioScheduler.get(), MetricsLog(false, { ASAPPLog.d(TAG, it) }, { ASAPPLog.w(TAG, it) }, { m, t -> ASAPPLog.e(TAG, m, t) }))
    })

    fun asapp(): ASAPP = asappProvider.get()

    /**
     * Each get here builds its object, and everything it depends on, on first use.
     */
    fun inject(asapp: ASAPP) {
        asapp.configManager = configManager.get()
        asapp.userManager = userManager.get()
        asapp.chatRepository = chatRepository.get()
        asapp.metricsManager = metricsManager.get()
    }

    /**
     * The database is opened on the first chat-instead injection and shared after that; Room finds
     * ASAPPDatabase_Impl for it.
     */
    private val database = DoubleCheck.provider(Provider {
        Room.databaseBuilder(asappProvider.get().context, ASAPPDatabase::class.java, ASAPPDatabase.NAME).build()
    })

    fun inject(chatInstead: ASAPPChatInstead) {
        chatInstead.api = api.get()
        chatInstead.contextGetter = contextGetter.get()
        chatInstead.sessionManager = sessionManager.get()
        chatInstead.database = database.get()
    }

    /**
     * Only the metrics manager is injected into the fragment.
     */
    fun inject(fragment: ChatInsteadBottomSheetFragment) = ChatInsteadBottomSheetFragment_MembersInjector.injectMetricsManager(fragment, metricsManager.get())

    fun inject(view: ASAPPChatMessagesView) {
        // Each chat view gets its own component factory and layout manager but shares the single
        // chat repository.
        view.componentViewFactory = ComponentViewFactory()
        view.chatRepository = chatRepository.get()
        view.customLayoutManager = ASAPPChatMessagesViewCustomLayoutManager(view.context)
    }

    companion object {
        /**
         * Tag for metrics logs only.
         */
        private const val TAG = "ASAPPMetrics"
    }
}
