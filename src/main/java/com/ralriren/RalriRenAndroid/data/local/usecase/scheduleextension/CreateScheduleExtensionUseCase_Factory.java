/*
 * Builds CreateScheduleExtensionUseCase objects by pulling a ScheduleExtensionDao from a stored
 * Provider each time get is called. The static create method wraps a Provider in a new factory,
 * while the static constructor helper skips providers and takes a DAO that is already resolved.
 */
package com.ralriren.RalriRenAndroid.data.local.usecase.scheduleextension;

import com.ralriren.RalriRenAndroid.data.dao.ScheduleExtensionDao;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CreateScheduleExtensionUseCase_Factory implements Factory<CreateScheduleExtensionUseCase> {
  private final Provider<ScheduleExtensionDao> scheduleExtensionDaoProvider;

  public CreateScheduleExtensionUseCase_Factory(
      Provider<ScheduleExtensionDao> scheduleExtensionDaoProvider) {
    this.scheduleExtensionDaoProvider = scheduleExtensionDaoProvider;
  }

  @Override
  public CreateScheduleExtensionUseCase get() {
    // The DAO is fetched here rather than in the constructor, so every call asks the provider
    // again and returns a fresh use case.
    return new CreateScheduleExtensionUseCase(scheduleExtensionDaoProvider.get());
  }

  public static CreateScheduleExtensionUseCase_Factory create(
      Provider<ScheduleExtensionDao> scheduleExtensionDaoProvider) {
    return new CreateScheduleExtensionUseCase_Factory(scheduleExtensionDaoProvider);
  }

  public static CreateScheduleExtensionUseCase newCreateScheduleExtensionUseCase(
      ScheduleExtensionDao scheduleExtensionDao) {
    return new CreateScheduleExtensionUseCase(scheduleExtensionDao);
  }
}
