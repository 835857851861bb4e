/*
 * Builds UpdateAirshipTagsUseCase instances around an AnalyticsManager fetched from one provider
 * each time get is called.
 */
package com.ralriren.RalriRenAndroid.data.remote.usecase.notifications;

import com.ralriren.RalriRenAndroid.utilities.AnalyticsManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UpdateAirshipTagsUseCase_Factory implements Factory<UpdateAirshipTagsUseCase> {
  private final Provider<AnalyticsManager> analyticsManagerProvider;

  public UpdateAirshipTagsUseCase_Factory(Provider<AnalyticsManager> analyticsManagerProvider) {
    this.analyticsManagerProvider = analyticsManagerProvider;
  }

  @Override
  public UpdateAirshipTagsUseCase get() {
    // No instance is kept, so every call creates a new use case; sharing the AnalyticsManager
    // depends on that provider.
    return newUpdateAirshipTagsUseCase(analyticsManagerProvider.get());
  }

  public static UpdateAirshipTagsUseCase_Factory create(Provider<AnalyticsManager> analyticsManagerProvider) {
    return new UpdateAirshipTagsUseCase_Factory(analyticsManagerProvider);
  }

  /**
   * Direct construction path for callers holding an AnalyticsManager.
   */
  public static UpdateAirshipTagsUseCase newUpdateAirshipTagsUseCase(AnalyticsManager analyticsManager) {
    return new UpdateAirshipTagsUseCase(analyticsManager);
  }
}
