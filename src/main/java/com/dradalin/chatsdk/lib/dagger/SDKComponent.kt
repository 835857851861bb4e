package com.dradalin.chatsdk.lib.dagger

import com.dradalin.chatsdk.ASAPP
import com.dradalin.chatsdk.ASAPPLog
import com.dradalin.chatsdk.metrics.MetricsLog
import com.dradalin.chatsdk.metrics.MetricsManager
import com.dradalin.chatsdk.repository.ChatRepository
import com.dradalin.chatsdk.repository.http.ChatApi
import com.dradalin.chatsdk.requestmanager.ConfigManager_Factory
import com.dradalin.chatsdk.requestmanager.UserManager_Factory
import dagger.internal.DoubleCheck
import javax.inject.Provider

/**
 * The SDK's object graph, written by hand in the form Dagger gives it: one of each manager for the
 * ASAPP instance, and the members it injects.
 */
class SDKComponent(module: SDKModule) {
    private val asappProvider = DoubleCheck.provider(SDKModule_ProvidesASAPPFactory.create(module))
    private val ioScheduler = DoubleCheck.provider(SDKModule_ProvidesIOSchedulerFactory.create(module))
    val configManager = DoubleCheck.provider(ConfigManager_Factory.create(asappProvider))
    val userManager = DoubleCheck.provider(UserManager_Factory.create(asappProvider))
    private val api = DoubleCheck.provider(Provider {
        module.providesRetrofit(module.providesHttpClient(), configManager.get()).create(ChatApi::class.java)
    })
    val chatRepository = DoubleCheck.provider(Provider { ChatRepository(api.get(), configManager.get(), userManager.get()) })
    val metricsManager = DoubleCheck.provider(Provider {
        MetricsManager(api.get(), ioScheduler.get(), MetricsLog(false, { ASAPPLog.d(TAG, it) }, { ASAPPLog.w(TAG, it) }, { m, t -> ASAPPLog.e(TAG, m, t) }))
    })

    fun asapp(): ASAPP = asappProvider.get()

    fun inject(asapp: ASAPP) {
        asapp.configManager = configManager.get()
        asapp.userManager = userManager.get()
        asapp.chatRepository = chatRepository.get()
        asapp.metricsManager = metricsManager.get()
    }

    companion object {
        private const val TAG = "ASAPPMetrics"
    }
}
