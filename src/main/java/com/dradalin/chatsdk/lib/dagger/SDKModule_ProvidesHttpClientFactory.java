/*
 * Builds the OkHttpClient for the graph. It fetches a SessionManager, a SettingsManager and a
 * ConfigManager from their providers and passes them to SDKModule.providesHttpClient. Each get()
 * fetches all three again and calls the module again, with no cache in this class. A null client
 * from the module fails at once with a NullPointerException.
 */
package com.dradalin.chatsdk.lib.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.dradalin.chatsdk.repository.session.SessionManager;
import com.dradalin.chatsdk.repository.settings.SettingsManager;
import com.dradalin.chatsdk.requestmanager.ConfigManager;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class SDKModule_ProvidesHttpClientFactory implements Factory<OkHttpClient> {
    private final SDKModule module;
    private final Provider<ConfigManager> configManagerProvider;
    private final Provider<SessionManager> sessionManagerProvider;
    private final Provider<SettingsManager> settingsManagerProvider;

    /**
     * The constructor and create take session, settings and config in that order. get() asks the
     * providers in that same order, and the module takes its arguments in that order too.
     */
    public SDKModule_ProvidesHttpClientFactory(SDKModule module, Provider<SessionManager> sessionManagerProvider, Provider<SettingsManager> settingsManagerProvider, Provider<ConfigManager> configManagerProvider) {
        this.module = module;
        this.sessionManagerProvider = sessionManagerProvider;
        this.settingsManagerProvider = settingsManagerProvider;
        this.configManagerProvider = configManagerProvider;
    }

    public static SDKModule_ProvidesHttpClientFactory create(SDKModule module, Provider<SessionManager> sessionManagerProvider, Provider<SettingsManager> settingsManagerProvider, Provider<ConfigManager> configManagerProvider) {
        return new SDKModule_ProvidesHttpClientFactory(module, sessionManagerProvider, settingsManagerProvider, configManagerProvider);
    }

    public static OkHttpClient providesHttpClient(SDKModule instance, SessionManager sessionManager, SettingsManager settingsManager, ConfigManager configManager) {
        OkHttpClient providesHttpClient = instance.providesHttpClient(sessionManager, settingsManager, configManager);
        Preconditions.checkNotNull(providesHttpClient, "Cannot return null from a non-@Nullable @Provides method");
        return providesHttpClient;
    }

    @Override
    public OkHttpClient get() {
        // All three providers are asked, in session, settings, config order, before the module
        // runs. So a failure in any of them stops the client from being built at all.
        return providesHttpClient(this.module, (SessionManager) this.sessionManagerProvider.get(), (SettingsManager) this.settingsManagerProvider.get(), (ConfigManager) this.configManagerProvider.get());
    }
}
