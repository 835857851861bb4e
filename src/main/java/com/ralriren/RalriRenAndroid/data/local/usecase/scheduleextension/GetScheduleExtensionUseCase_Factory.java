/*
 * Supplies GetScheduleExtensionUseCase instances, each wrapping a ScheduleExtensionDao that is
 * requested from the held Provider only when get runs.
 */
package com.ralriren.RalriRenAndroid.data.local.usecase.scheduleextension;

import com.ralriren.RalriRenAndroid.data.dao.ScheduleExtensionDao;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetScheduleExtensionUseCase_Factory implements Factory<GetScheduleExtensionUseCase> {
  private final Provider<ScheduleExtensionDao> scheduleExtensionDaoProvider;

  public GetScheduleExtensionUseCase_Factory(
      Provider<ScheduleExtensionDao> scheduleExtensionDaoProvider) {
    this.scheduleExtensionDaoProvider = scheduleExtensionDaoProvider;
  }

  @Override
  public GetScheduleExtensionUseCase get() {
    // A new use case object is built on every call; whether the DAO is shared between them depends
    // on the provider.
    return new GetScheduleExtensionUseCase(scheduleExtensionDaoProvider.get());
  }

  public static GetScheduleExtensionUseCase_Factory create(
      Provider<ScheduleExtensionDao> scheduleExtensionDaoProvider) {
    return new GetScheduleExtensionUseCase_Factory(scheduleExtensionDaoProvider);
  }

  /**
   * Takes the DAO directly, for callers that already hold one and need no provider lookup.
   */
  public static GetScheduleExtensionUseCase newGetScheduleExtensionUseCase(
      ScheduleExtensionDao scheduleExtensionDao) {
    return new GetScheduleExtensionUseCase(scheduleExtensionDao);
  }
}
