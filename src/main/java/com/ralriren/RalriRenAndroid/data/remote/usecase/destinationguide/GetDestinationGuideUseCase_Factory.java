/*
 * Supplies GetDestinationGuideUseCase instances to Dagger by pulling a DestinationGuideService and
 * a SaveDestinationGuideUseCase from two providers held in fields. Callers build the factory with
 * create, and each get call fetches both dependencies and hands them to
 * newGetDestinationGuideUseCase, which runs the constructor.
 */
package com.ralriren.RalriRenAndroid.data.remote.usecase.destinationguide;

import com.ralriren.RalriRenAndroid.data.local.usecase.filter.SaveDestinationGuideUseCase;
import com.ralriren.RalriRenAndroid.data.remote.api.DestinationGuideService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetDestinationGuideUseCase_Factory implements Factory<GetDestinationGuideUseCase> {
  private final Provider<DestinationGuideService> destinationApiProvider;

  private final Provider<SaveDestinationGuideUseCase> saveDestinationGuideProvider;

  public GetDestinationGuideUseCase_Factory(Provider<DestinationGuideService> destinationApiProvider, Provider<SaveDestinationGuideUseCase> saveDestinationGuideProvider) {
    this.destinationApiProvider = destinationApiProvider;
    this.saveDestinationGuideProvider = saveDestinationGuideProvider;
  }

  @Override
  public GetDestinationGuideUseCase get() {
    // Runs on every call, so two calls give two separate use cases; whether they share a service
    // depends on the providers' scoping.
    return newGetDestinationGuideUseCase(destinationApiProvider.get(), saveDestinationGuideProvider.get());
  }

  public static GetDestinationGuideUseCase_Factory create(Provider<DestinationGuideService> destinationApiProvider, Provider<SaveDestinationGuideUseCase> saveDestinationGuideProvider) {
    return new GetDestinationGuideUseCase_Factory(destinationApiProvider, saveDestinationGuideProvider);
  }

  /**
   * Takes ready dependencies and skips the providers entirely.
   */
  public static GetDestinationGuideUseCase newGetDestinationGuideUseCase(DestinationGuideService service, SaveDestinationGuideUseCase saveDestinationGuideUseCase) {
    return new GetDestinationGuideUseCase(service, saveDestinationGuideUseCase);
  }
}
