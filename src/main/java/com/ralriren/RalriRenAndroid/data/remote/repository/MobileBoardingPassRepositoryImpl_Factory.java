/*
 * Supplies MobileBoardingPassRepositoryImpl to the Dagger dependency graph from a
 * MobileBoardingPassService provider and a TtlPreferences provider. Each get() call resolves both
 * providers and returns a new repository. Whether callers share one instance is therefore decided
 * by how this factory is scoped elsewhere.
 */
package com.ralriren.RalriRenAndroid.data.remote.repository;

import com.ralriren.RalriRenAndroid.data.remote.api.MobileBoardingPassService;
import com.ralriren.RalriRenAndroid.injection.modules.networking.TtlPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MobileBoardingPassRepositoryImpl_Factory implements Factory<MobileBoardingPassRepositoryImpl> {
  private final Provider<MobileBoardingPassService> mobileBoardingPassServiceProvider;

  private final Provider<TtlPreferences> throttleHelperProvider;

  public MobileBoardingPassRepositoryImpl_Factory(
      Provider<MobileBoardingPassService> mobileBoardingPassServiceProvider,
      Provider<TtlPreferences> throttleHelperProvider) {
    this.mobileBoardingPassServiceProvider = mobileBoardingPassServiceProvider;
    this.throttleHelperProvider = throttleHelperProvider;
  }

  @Override
  public MobileBoardingPassRepositoryImpl get() {
    return new MobileBoardingPassRepositoryImpl(mobileBoardingPassServiceProvider.get(), throttleHelperProvider.get());
  }

  /**
   * Static entry point that wraps the two providers without resolving them; the lookups wait until
   * get().
   */
  public static MobileBoardingPassRepositoryImpl_Factory create(
      Provider<MobileBoardingPassService> mobileBoardingPassServiceProvider,
      Provider<TtlPreferences> throttleHelperProvider) {
    return new MobileBoardingPassRepositoryImpl_Factory(mobileBoardingPassServiceProvider, throttleHelperProvider);
  }

  /**
   * Builds the repository from ready values, skipping the providers.
   */
  public static MobileBoardingPassRepositoryImpl newMobileBoardingPassRepositoryImpl(
      MobileBoardingPassService mobileBoardingPassService, TtlPreferences throttleHelper) {
    return new MobileBoardingPassRepositoryImpl(mobileBoardingPassService, throttleHelper);
  }
}
