package com.ralriren.RalriRenAndroid.data.remote.usecase.notifications;

import android.content.Context;

import c.a.d_2;

import com.ralriren.RalriRenAndroid.utilities.AnalyticsManager;

import e.a.a_2;

/**
 * Factory for GetAirshipTagsUseCase; context and analytics manager are resolved per get() call in
 * that order.
 */
public final class GetAirshipTagsUseCase_Factory implements d_2<GetAirshipTagsUseCase> {
  private final a_2<Context> contextProvider;

  private final a_2<AnalyticsManager> analyticsManagerProvider;

  public GetAirshipTagsUseCase_Factory(a_2<Context> contextProvider,
      a_2<AnalyticsManager> analyticsManagerProvider) {
    this.contextProvider = contextProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
  }

  @Override
  public GetAirshipTagsUseCase get() {
    // Order here must follow the GetAirshipTagsUseCase constructor signature.
    return newGetAirshipTagsUseCase(contextProvider.get(), analyticsManagerProvider.get());
  }

  public static GetAirshipTagsUseCase_Factory create(a_2<Context> contextProvider,
      a_2<AnalyticsManager> analyticsManagerProvider) {
    return new GetAirshipTagsUseCase_Factory(contextProvider, analyticsManagerProvider);
  }

  /**
   * Builds the use case from resolved values instead of providers.
   */
  public static GetAirshipTagsUseCase newGetAirshipTagsUseCase(Context context,
      AnalyticsManager analyticsManager) {
    return new GetAirshipTagsUseCase(context, analyticsManager);
  }
}
