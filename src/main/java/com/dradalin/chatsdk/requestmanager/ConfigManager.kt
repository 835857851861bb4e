/*
 * Holds the SDK config, seeded from the ASAPP instance, and announces updates through a
 * PublishSubject and a StateFlow.
 */
package com.dradalin.chatsdk.requestmanager

import com.dradalin.chatsdk.ASAPP
import com.dradalin.chatsdk.ASAPPConfig

import io.reactivex.subjects.PublishSubject
import kotlinx.coroutines.flow.MutableStateFlow
import io.reactivex.subjects.Subject

class ConfigManager(asapp: ASAPP) {
    val configSubject: Subject<ASAPPConfig> = PublishSubject.create()
    /**
     * Assigning this directly skips both streams; only updateConfig notifies listeners.
     */
    var config: ASAPPConfig = asapp.config

    val configStateFlow = MutableStateFlow(config)

    fun updateConfig(newConfig: ASAPPConfig) {
        config = newConfig
        configStateFlow.value = newConfig
        configSubject.onNext(config)
    }
}
