/*
 * Supplies PreloadCountriesUseCase to Dagger from a single SaveCountriesUseCase provider, either
 * lazily through get or directly through newPreloadCountriesUseCase.
 */
package com.ralriren.RalriRenAndroid.data.remote.usecase.origindestination;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PreloadCountriesUseCase_Factory implements Factory<PreloadCountriesUseCase> {
  private final Provider<SaveCountriesUseCase> saveCountriesUseCaseProvider;

  public PreloadCountriesUseCase_Factory(
      Provider<SaveCountriesUseCase> saveCountriesUseCaseProvider) {
    this.saveCountriesUseCaseProvider = saveCountriesUseCaseProvider;
  }

  /**
   * Resolves the provider again on every call and wraps the result in a fresh use case, so whether
   * the SaveCountriesUseCase is shared depends on how that provider is bound.
   */
  @Override
  public PreloadCountriesUseCase get() {
    return new PreloadCountriesUseCase(saveCountriesUseCaseProvider.get());
  }

  public static PreloadCountriesUseCase_Factory create(
      Provider<SaveCountriesUseCase> saveCountriesUseCaseProvider) {
    return new PreloadCountriesUseCase_Factory(saveCountriesUseCaseProvider);
  }

  public static PreloadCountriesUseCase newPreloadCountriesUseCase(
      SaveCountriesUseCase saveCountriesUseCase) {
    return new PreloadCountriesUseCase(saveCountriesUseCase);
  }
}
