/*
 * Supplies UpdateStaticStringsUseCase to Dagger from four providers: a DispatcherProvider, the
 * StaticTextApi client, the StaticTextDao and TtlPreferences. The constructor and create only
 * capture the providers. get resolves them in that order and passes them to the use case
 * constructor, while newUpdateStaticStringsUseCase accepts the four resolved values directly in
 * the same order.
 */
package com.ralriren.RalriRenAndroid.data.remote.usecase.staticcontent;

import com.ralriren.RalriRenAndroid.data.dao.StaticTextDao;
import com.ralriren.RalriRenAndroid.data.remote.api.StaticTextApi;
import com.ralriren.RalriRenAndroid.injection.modules.networking.TtlPreferences;
import com.ralriren.RalriRenAndroid.utilities.DispatcherProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UpdateStaticStringsUseCase_Factory implements Factory<UpdateStaticStringsUseCase> {
  /**
   * Although it shares its name with the DispatcherProvider type, this field is a javax.inject
   * Provider of one; the DispatcherProvider instance is obtained through its get.
   */
  private final Provider<DispatcherProvider> dispatcherProvider;

  private final Provider<StaticTextApi> apiClientProvider;

  private final Provider<StaticTextDao> staticTextDaoProvider;

  private final Provider<TtlPreferences> ttlPreferencesProvider;

  public UpdateStaticStringsUseCase_Factory(Provider<DispatcherProvider> dispatcherProvider,
      Provider<StaticTextApi> apiClientProvider, Provider<StaticTextDao> staticTextDaoProvider,
      Provider<TtlPreferences> ttlPreferencesProvider) {
    this.dispatcherProvider = dispatcherProvider;
    this.apiClientProvider = apiClientProvider;
    this.staticTextDaoProvider = staticTextDaoProvider;
    this.ttlPreferencesProvider = ttlPreferencesProvider;
  }

  /**
   * Builds a new use case on every call, so any sharing of the underlying dependencies comes from
   * how each provider is bound, not from this factory.
   */
  @Override
  public UpdateStaticStringsUseCase get() {
    return new UpdateStaticStringsUseCase(dispatcherProvider.get(), apiClientProvider.get(), staticTextDaoProvider.get(), ttlPreferencesProvider.get());
  }

  public static UpdateStaticStringsUseCase_Factory create(
      Provider<DispatcherProvider> dispatcherProvider,
      Provider<StaticTextApi> apiClientProvider, Provider<StaticTextDao> staticTextDaoProvider,
      Provider<TtlPreferences> ttlPreferencesProvider) {
    return new UpdateStaticStringsUseCase_Factory(dispatcherProvider, apiClientProvider, staticTextDaoProvider, ttlPreferencesProvider);
  }

  public static UpdateStaticStringsUseCase newUpdateStaticStringsUseCase(
      DispatcherProvider dispatcherProvider, StaticTextApi apiClient, StaticTextDao staticTextDao,
      TtlPreferences ttlPreferences) {
    return new UpdateStaticStringsUseCase(dispatcherProvider, apiClient, staticTextDao, ttlPreferences);
  }
}
