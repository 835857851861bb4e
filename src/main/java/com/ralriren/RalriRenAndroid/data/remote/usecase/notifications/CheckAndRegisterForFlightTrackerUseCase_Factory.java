/*
 * Provides CheckAndRegisterForFlightTrackerUseCase instances, each built around a
 * RegisterForFlightTrackerUseCase taken from a single provider when get is called.
 */
package com.ralriren.RalriRenAndroid.data.remote.usecase.notifications;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CheckAndRegisterForFlightTrackerUseCase_Factory implements Factory<CheckAndRegisterForFlightTrackerUseCase> {
  /**
   * Only dependency source; read once per get call, never at construction.
   */
  private final Provider<RegisterForFlightTrackerUseCase> registerForFlightTrackerUseCaseProvider;

  public CheckAndRegisterForFlightTrackerUseCase_Factory(Provider<RegisterForFlightTrackerUseCase> registerForFlightTrackerUseCaseProvider) {
    this.registerForFlightTrackerUseCaseProvider = registerForFlightTrackerUseCaseProvider;
  }

  @Override
  public CheckAndRegisterForFlightTrackerUseCase get() {
    // A new wrapper use case results on each call, even when the provider returns the same
    // registration use case.
    return newCheckAndRegisterForFlightTrackerUseCase(registerForFlightTrackerUseCaseProvider.get());
  }

  public static CheckAndRegisterForFlightTrackerUseCase_Factory create(Provider<RegisterForFlightTrackerUseCase> registerForFlightTrackerUseCaseProvider) {
    return new CheckAndRegisterForFlightTrackerUseCase_Factory(registerForFlightTrackerUseCaseProvider);
  }

  /**
   * Constructs directly from a given dependency without any provider.
   */
  public static CheckAndRegisterForFlightTrackerUseCase newCheckAndRegisterForFlightTrackerUseCase(RegisterForFlightTrackerUseCase registerForFlightTrackerUseCase) {
    return new CheckAndRegisterForFlightTrackerUseCase(registerForFlightTrackerUseCase);
  }
}
