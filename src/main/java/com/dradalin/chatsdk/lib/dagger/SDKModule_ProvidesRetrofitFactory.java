/*
 * Produces the Retrofit instance by passing an OkHttpClient and a ConfigManager into
 * SDKModule.providesRetrofit. Each get() resolves the client provider first, then the config
 * provider, then calls the module, with nothing cached. Any work the client provider does runs
 * every time Retrofit is requested through this factory. A null result raises a
 * NullPointerException.
 */
package com.dradalin.chatsdk.lib.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.dradalin.chatsdk.requestmanager.ConfigManager;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class SDKModule_ProvidesRetrofitFactory implements Factory<Retrofit> {
    private final SDKModule module;
    private final Provider<ConfigManager> configManagerProvider;
    private final Provider<OkHttpClient> httpClientProvider;

    /**
     * The client provider comes before the config provider in the parameter list, the reverse of
     * the field declarations. get() uses the same client-then-config order when it asks them.
     */
    public SDKModule_ProvidesRetrofitFactory(SDKModule module, Provider<OkHttpClient> httpClientProvider, Provider<ConfigManager> configManagerProvider) {
        this.module = module;
        this.httpClientProvider = httpClientProvider;
        this.configManagerProvider = configManagerProvider;
    }

    public static SDKModule_ProvidesRetrofitFactory create(SDKModule module, Provider<OkHttpClient> httpClientProvider, Provider<ConfigManager> configManagerProvider) {
        return new SDKModule_ProvidesRetrofitFactory(module, httpClientProvider, configManagerProvider);
    }

    public static Retrofit providesRetrofit(SDKModule instance, OkHttpClient httpClient, ConfigManager configManager) {
        Retrofit providesRetrofit = instance.providesRetrofit(httpClient, configManager);
        Preconditions.checkNotNull(providesRetrofit, "Cannot return null from a non-@Nullable @Provides method");
        return providesRetrofit;
    }

    @Override
    public Retrofit get() {
        return providesRetrofit(this.module, (OkHttpClient) this.httpClientProvider.get(), (ConfigManager) this.configManagerProvider.get());
    }
}
