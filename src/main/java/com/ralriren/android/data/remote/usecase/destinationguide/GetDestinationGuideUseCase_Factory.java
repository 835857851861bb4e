/*
 * Builds GetDestinationGuideUseCase from two providers, one for DestinationGuideService and one
 * for SaveDestinationGuideUseCase, so the remote use case gets the local save use case as a
 * collaborator. create stores both providers, and get resolves them and hands the results to
 * newInstance.
 */
package com.ralriren.android.data.remote.usecase.destinationguide;

import com.ralriren.android.data.local.usecase.destinationguide.SaveDestinationGuideUseCase;
import com.ralriren.android.data.remote.api.DestinationGuideService;

import mo.Provider;

import vm.Factory;

public final class GetDestinationGuideUseCase_Factory implements Factory<GetDestinationGuideUseCase> {
  private final Provider<DestinationGuideService> destinationApiProvider;

  private final Provider<SaveDestinationGuideUseCase> saveDestinationGuideProvider;

  public GetDestinationGuideUseCase_Factory(
      Provider<DestinationGuideService> destinationApiProvider,
      Provider<SaveDestinationGuideUseCase> saveDestinationGuideProvider) {
    this.destinationApiProvider = destinationApiProvider;
    this.saveDestinationGuideProvider = saveDestinationGuideProvider;
  }

  @Override
  public GetDestinationGuideUseCase get() {
    // Each call resolves the service provider first and the save use case provider second, in
    // argument order. The argument order must match the use case constructor.
    return newInstance(destinationApiProvider.get(), saveDestinationGuideProvider.get());
  }

  public static GetDestinationGuideUseCase_Factory create(
      Provider<DestinationGuideService> destinationApiProvider,
      Provider<SaveDestinationGuideUseCase> saveDestinationGuideProvider) {
    return new GetDestinationGuideUseCase_Factory(destinationApiProvider, saveDestinationGuideProvider);
  }

  public static GetDestinationGuideUseCase newInstance(
      DestinationGuideService destinationApi,
      SaveDestinationGuideUseCase saveDestinationGuide) {
    return new GetDestinationGuideUseCase(destinationApi, saveDestinationGuide);
  }
}
