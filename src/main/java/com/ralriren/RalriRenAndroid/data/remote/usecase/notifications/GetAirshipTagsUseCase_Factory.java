/*
 * Dagger factory for GetAirshipTagsUseCase, which needs a Context and an AnalyticsManager. Both
 * providers are held until get() runs, and get() then passes their current values to
 * newGetAirshipTagsUseCase. The static create builds the factory itself.
 */
package com.ralriren.RalriRenAndroid.data.remote.usecase.notifications;

import android.content.Context;

import dagger.internal.Factory;

import com.ralriren.RalriRenAndroid.utilities.AnalyticsManager;

import javax.inject.Provider;

public final class GetAirshipTagsUseCase_Factory implements Factory<GetAirshipTagsUseCase> {
  private final Provider<Context> contextProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  public GetAirshipTagsUseCase_Factory(Provider<Context> contextProvider,
      Provider<AnalyticsManager> analyticsManagerProvider) {
    this.contextProvider = contextProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
  }

  @Override
  public GetAirshipTagsUseCase get() {
    // Both providers are asked in argument order, context first, and a new use case is returned on
    // every call.
    return newGetAirshipTagsUseCase(contextProvider.get(), analyticsManagerProvider.get());
  }

  public static GetAirshipTagsUseCase_Factory create(Provider<Context> contextProvider,
      Provider<AnalyticsManager> analyticsManagerProvider) {
    return new GetAirshipTagsUseCase_Factory(contextProvider, analyticsManagerProvider);
  }

  public static GetAirshipTagsUseCase newGetAirshipTagsUseCase(Context context,
      AnalyticsManager analyticsManager) {
    return new GetAirshipTagsUseCase(context, analyticsManager);
  }
}
