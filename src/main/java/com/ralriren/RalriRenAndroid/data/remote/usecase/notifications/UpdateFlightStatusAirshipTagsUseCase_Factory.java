/*
 * Provides UpdateFlightStatusAirshipTagsUseCase instances, each given an AnalyticsManager read
 * from a single provider at get time; create and the constructor only store that provider.
 */
package com.ralriren.RalriRenAndroid.data.remote.usecase.notifications;

import com.ralriren.RalriRenAndroid.utilities.AnalyticsManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UpdateFlightStatusAirshipTagsUseCase_Factory implements Factory<UpdateFlightStatusAirshipTagsUseCase> {
  private final Provider<AnalyticsManager> analyticsManagerProvider;

  public UpdateFlightStatusAirshipTagsUseCase_Factory(Provider<AnalyticsManager> analyticsManagerProvider) {
    this.analyticsManagerProvider = analyticsManagerProvider;
  }

  @Override
  public UpdateFlightStatusAirshipTagsUseCase get() {
    // Repeated calls yield distinct use case objects because nothing is cached between calls.
    return newUpdateFlightStatusAirshipTagsUseCase(analyticsManagerProvider.get());
  }

  public static UpdateFlightStatusAirshipTagsUseCase_Factory create(Provider<AnalyticsManager> analyticsManagerProvider) {
    return new UpdateFlightStatusAirshipTagsUseCase_Factory(analyticsManagerProvider);
  }

  /**
   * Skips the provider and passes the supplied manager straight to the constructor.
   */
  public static UpdateFlightStatusAirshipTagsUseCase newUpdateFlightStatusAirshipTagsUseCase(AnalyticsManager analyticsManager) {
    return new UpdateFlightStatusAirshipTagsUseCase(analyticsManager);
  }
}
