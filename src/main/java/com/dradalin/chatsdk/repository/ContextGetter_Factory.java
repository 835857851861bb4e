/*
 * Builds a ContextGetter from four dependencies: the config and user StateFlows, a SessionManager
 * and a DispatcherProvider. Each is held as a javax.inject Provider. get() pulls one value from
 * each provider and hands them to newInstance, which calls the constructor in the same argument
 * order.
 */
package com.dradalin.chatsdk.repository;

import com.dradalin.chatsdk.ASAPPConfig;
import com.dradalin.chatsdk.ASAPPUser;
import com.dradalin.chatsdk.repository.session.SessionManager;
import com.dradalin.chatsdk.utils.DispatcherProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.flow.StateFlow;

public final class ContextGetter_Factory implements Factory<ContextGetter> {
    private final Provider<StateFlow<ASAPPConfig>> configStateFlowProvider;

    private final Provider<StateFlow<ASAPPUser>> userStateFlowProvider;

    private final Provider<SessionManager> sessionManagerProvider;

    private final Provider<DispatcherProvider> dispatcherProvider;

    public ContextGetter_Factory(Provider<StateFlow<ASAPPConfig>> configStateFlowProvider, Provider<StateFlow<ASAPPUser>> userStateFlowProvider, Provider<SessionManager> sessionManagerProvider, Provider<DispatcherProvider> dispatcherProvider) {
        this.configStateFlowProvider = configStateFlowProvider;
        this.userStateFlowProvider = userStateFlowProvider;
        this.sessionManagerProvider = sessionManagerProvider;
        this.dispatcherProvider = dispatcherProvider;
    }

    /**
     * Each call constructs a new ContextGetter. Java evaluates arguments left to right, so the
     * config provider is asked first and the dispatcher provider last.
     */
    @Override
    public ContextGetter get() {
        return newInstance(configStateFlowProvider.get(), userStateFlowProvider.get(), sessionManagerProvider.get(), dispatcherProvider.get());
    }

    public static ContextGetter_Factory create(Provider<StateFlow<ASAPPConfig>> configStateFlowProvider, Provider<StateFlow<ASAPPUser>> userStateFlowProvider, Provider<SessionManager> sessionManagerProvider, Provider<DispatcherProvider> dispatcherProvider) {
        return new ContextGetter_Factory(configStateFlowProvider, userStateFlowProvider, sessionManagerProvider, dispatcherProvider);
    }

    /**
     * Lets a caller that already holds the four values skip the providers. The argument order must
     * match the ContextGetter constructor.
     */
    public static ContextGetter newInstance(StateFlow<ASAPPConfig> configStateFlow, StateFlow<ASAPPUser> userStateFlow, SessionManager sessionManager, DispatcherProvider dispatcherProvider) {
        return new ContextGetter(configStateFlow, userStateFlow, sessionManager, dispatcherProvider);
    }
}
