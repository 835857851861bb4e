/*
 * Supplies UpdateHeroesUseCase to Dagger from six providers: the local hero data source, the
 * remote HeroApi, TtlPreferences, the create-or-update use case, the
 * UnplannedMaintenanceController and an Android Context. The constructor and create only store the
 * providers. get resolves all six and passes them by position to the use case constructor, so the
 * parameter order here has to stay aligned with that constructor. newUpdateHeroesUseCase skips
 * providers and takes resolved values in the same order.
 */
package com.ralriren.RalriRenAndroid.data.remote.usecase.staticcontent;

import android.content.Context;

import com.ralriren.RalriRenAndroid.data.controllers.UnplannedMaintenanceController;
import com.ralriren.RalriRenAndroid.data.local.source.hero.HeroDataProvider;
import com.ralriren.RalriRenAndroid.data.local.usecase.hero.CreateOrUpdateHeroesUseCase;
import com.ralriren.RalriRenAndroid.data.remote.api.HeroApi;
import com.ralriren.RalriRenAndroid.injection.modules.networking.TtlPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UpdateHeroesUseCase_Factory implements Factory<UpdateHeroesUseCase> {
  /**
   * Despite its name, this field is the Provider that wraps a HeroDataProvider, not the data
   * source itself; get unwraps it as the first constructor argument.
   */
  private final Provider<HeroDataProvider> heroDataProvider;

  private final Provider<HeroApi> apiClientProvider;

  private final Provider<TtlPreferences> ttlPreferencesProvider;

  private final Provider<CreateOrUpdateHeroesUseCase> createOrUpdateHeroesUseCaseProvider;

  private final Provider<UnplannedMaintenanceController> unplannedMaintenanceControllerProvider;

  /**
   * Resolved on each get call; the Context given to the use case is whatever this provider
   * returns, passed as the sixth and last argument.
   */
  private final Provider<Context> applicationContextProvider;

  public UpdateHeroesUseCase_Factory(Provider<HeroDataProvider> heroDataProvider,
      Provider<HeroApi> apiClientProvider, Provider<TtlPreferences> ttlPreferencesProvider,
      Provider<CreateOrUpdateHeroesUseCase> createOrUpdateHeroesUseCaseProvider,
      Provider<UnplannedMaintenanceController> unplannedMaintenanceControllerProvider,
      Provider<Context> applicationContextProvider) {
    this.heroDataProvider = heroDataProvider;
    this.apiClientProvider = apiClientProvider;
    this.ttlPreferencesProvider = ttlPreferencesProvider;
    this.createOrUpdateHeroesUseCaseProvider = createOrUpdateHeroesUseCaseProvider;
    this.unplannedMaintenanceControllerProvider = unplannedMaintenanceControllerProvider;
    this.applicationContextProvider = applicationContextProvider;
  }

  /**
   * Creates a new use case per call. The providers are resolved left to right, so the
   * HeroDataProvider is requested first and the Context last.
   */
  @Override
  public UpdateHeroesUseCase get() {
    return new UpdateHeroesUseCase(heroDataProvider.get(), apiClientProvider.get(), ttlPreferencesProvider.get(), createOrUpdateHeroesUseCaseProvider.get(), unplannedMaintenanceControllerProvider.get(), applicationContextProvider.get());
  }

  public static UpdateHeroesUseCase_Factory create(Provider<HeroDataProvider> heroDataProvider,
      Provider<HeroApi> apiClientProvider, Provider<TtlPreferences> ttlPreferencesProvider,
      Provider<CreateOrUpdateHeroesUseCase> createOrUpdateHeroesUseCaseProvider,
      Provider<UnplannedMaintenanceController> unplannedMaintenanceControllerProvider,
      Provider<Context> applicationContextProvider) {
    return new UpdateHeroesUseCase_Factory(heroDataProvider, apiClientProvider, ttlPreferencesProvider, createOrUpdateHeroesUseCaseProvider, unplannedMaintenanceControllerProvider, applicationContextProvider);
  }

  public static UpdateHeroesUseCase newUpdateHeroesUseCase(HeroDataProvider heroDataProvider,
      HeroApi apiClient, TtlPreferences ttlPreferences,
      CreateOrUpdateHeroesUseCase createOrUpdateHeroesUseCase,
      UnplannedMaintenanceController unplannedMaintenanceController, Context applicationContext) {
    return new UpdateHeroesUseCase(heroDataProvider, apiClient, ttlPreferences, createOrUpdateHeroesUseCase, unplannedMaintenanceController, applicationContext);
  }
}
