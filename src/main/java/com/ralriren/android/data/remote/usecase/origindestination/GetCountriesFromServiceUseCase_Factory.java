/*
 * Constructs GetCountriesFromServiceUseCase from two providers, one for CountriesService and one
 * for SaveCountriesUseCase. create stores the providers without calling them. Each get() call asks
 * both for a value, service first, and hands them to newInstance, which builds a new use case with
 * no caching.
 */
package com.ralriren.android.data.remote.usecase.origindestination;

import com.ralriren.android.data.remote.api.CountriesService;

import ya.a_2;

public final class GetCountriesFromServiceUseCase_Factory implements a_2 {
  private final a_2<CountriesService> serviceProvider;

  private final a_2<SaveCountriesUseCase> saveCountriesUseCaseProvider;

  public GetCountriesFromServiceUseCase_Factory(a_2<CountriesService> serviceProvider,
      a_2<SaveCountriesUseCase> saveCountriesUseCaseProvider) {
    this.serviceProvider = serviceProvider;
    this.saveCountriesUseCaseProvider = saveCountriesUseCaseProvider;
  }

  @Override
  public GetCountriesFromServiceUseCase get() {
    // The service provider is queried before the save-use-case provider, and the two values reach
    // the constructor in that order.
    return newInstance(serviceProvider.get(), saveCountriesUseCaseProvider.get());
  }

  public static GetCountriesFromServiceUseCase_Factory create(
      a_2<CountriesService> serviceProvider,
      a_2<SaveCountriesUseCase> saveCountriesUseCaseProvider) {
    return new GetCountriesFromServiceUseCase_Factory(serviceProvider, saveCountriesUseCaseProvider);
  }

  /**
   * Static, so a caller that already holds both values can build the use case without a factory.
   */
  public static GetCountriesFromServiceUseCase newInstance(CountriesService service,
      SaveCountriesUseCase saveCountriesUseCase) {
    return new GetCountriesFromServiceUseCase(service, saveCountriesUseCase);
  }
}
