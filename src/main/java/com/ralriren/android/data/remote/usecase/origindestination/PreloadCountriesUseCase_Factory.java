/*
 * Supplies PreloadCountriesUseCase instances that depend only on SaveCountriesUseCase: get() pulls
 * one from the held provider on each call and passes it to newInstance, which builds a new use
 * case.
 */
package com.ralriren.android.data.remote.usecase.origindestination;

import ya.a_2;

public final class PreloadCountriesUseCase_Factory implements a_2 {
  private final a_2<SaveCountriesUseCase> saveCountriesUseCaseProvider;

  public PreloadCountriesUseCase_Factory(a_2<SaveCountriesUseCase> saveCountriesUseCaseProvider) {
    this.saveCountriesUseCaseProvider = saveCountriesUseCaseProvider;
  }

  @Override
  public PreloadCountriesUseCase get() {
    return newInstance(saveCountriesUseCaseProvider.get());
  }

  /**
   * Only wraps the provider; nothing is requested from it until get() is called.
   */
  public static PreloadCountriesUseCase_Factory create(
      a_2<SaveCountriesUseCase> saveCountriesUseCaseProvider) {
    return new PreloadCountriesUseCase_Factory(saveCountriesUseCaseProvider);
  }

  public static PreloadCountriesUseCase newInstance(SaveCountriesUseCase saveCountriesUseCase) {
    return new PreloadCountriesUseCase(saveCountriesUseCase);
  }
}
