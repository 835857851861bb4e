/*
 * Builds GetCountriesFromServiceUseCase instances for Dagger. It holds one Provider for each
 * constructor dependency and resolves them each time get is called. create wraps the two providers
 * in a factory, while newGetCountriesFromServiceUseCase builds the use case directly from values
 * already resolved.
 */
package com.ralriren.RalriRenAndroid.data.remote.usecase.origindestination;

import com.ralriren.RalriRenAndroid.data.remote.api.CountriesService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetCountriesFromServiceUseCase_Factory implements Factory<GetCountriesFromServiceUseCase> {
  private final Provider<CountriesService> serviceProvider;

  private final Provider<SaveCountriesUseCase> saveCountriesUseCaseProvider;

  public GetCountriesFromServiceUseCase_Factory(Provider<CountriesService> serviceProvider,
      Provider<SaveCountriesUseCase> saveCountriesUseCaseProvider) {
    this.serviceProvider = serviceProvider;
    this.saveCountriesUseCaseProvider = saveCountriesUseCaseProvider;
  }

  /**
   * Each call builds a new use case. The service provider is resolved before the save provider
   * because Java evaluates arguments left to right.
   */
  @Override
  public GetCountriesFromServiceUseCase get() {
    return new GetCountriesFromServiceUseCase(serviceProvider.get(), saveCountriesUseCaseProvider.get());
  }

  public static GetCountriesFromServiceUseCase_Factory create(
      Provider<CountriesService> serviceProvider,
      Provider<SaveCountriesUseCase> saveCountriesUseCaseProvider) {
    return new GetCountriesFromServiceUseCase_Factory(serviceProvider, saveCountriesUseCaseProvider);
  }

  public static GetCountriesFromServiceUseCase newGetCountriesFromServiceUseCase(
      CountriesService service, SaveCountriesUseCase saveCountriesUseCase) {
    return new GetCountriesFromServiceUseCase(service, saveCountriesUseCase);
  }
}
