/*
 * Supplies UpdateScheduleExtensionUseCase to Dagger from three providers: the remote
 * ScheduleExtensionService, the local CreateScheduleExtensionUseCase and the ScheduleExtensionDao.
 * The constructor and create only capture the providers, and they are resolved when get runs. As a
 * result, every get call builds a new use case from dependencies requested at that moment.
 */
package com.ralriren.RalriRenAndroid.data.remote.usecase.scheduleextension;

import com.ralriren.RalriRenAndroid.data.dao.ScheduleExtensionDao;
import com.ralriren.RalriRenAndroid.data.local.usecase.scheduleextension.CreateScheduleExtensionUseCase;
import com.ralriren.RalriRenAndroid.data.remote.api.ScheduleExtensionService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UpdateScheduleExtensionUseCase_Factory implements Factory<UpdateScheduleExtensionUseCase> {
  private final Provider<ScheduleExtensionService> serviceProvider;

  private final Provider<CreateScheduleExtensionUseCase> createScheduleExtensionProvider;

  private final Provider<ScheduleExtensionDao> scheduleExtensionDaoProvider;

  public UpdateScheduleExtensionUseCase_Factory(
      Provider<ScheduleExtensionService> serviceProvider,
      Provider<CreateScheduleExtensionUseCase> createScheduleExtensionProvider,
      Provider<ScheduleExtensionDao> scheduleExtensionDaoProvider) {
    this.serviceProvider = serviceProvider;
    this.createScheduleExtensionProvider = createScheduleExtensionProvider;
    this.scheduleExtensionDaoProvider = scheduleExtensionDaoProvider;
  }

  /**
   * The three providers are resolved left to right, in the order service, create use case, DAO.
   * This order must match the use case's constructor parameters, because the arguments are passed
   * by position.
   */
  @Override
  public UpdateScheduleExtensionUseCase get() {
    return new UpdateScheduleExtensionUseCase(serviceProvider.get(), createScheduleExtensionProvider.get(), scheduleExtensionDaoProvider.get());
  }

  public static UpdateScheduleExtensionUseCase_Factory create(
      Provider<ScheduleExtensionService> serviceProvider,
      Provider<CreateScheduleExtensionUseCase> createScheduleExtensionProvider,
      Provider<ScheduleExtensionDao> scheduleExtensionDaoProvider) {
    return new UpdateScheduleExtensionUseCase_Factory(serviceProvider, createScheduleExtensionProvider, scheduleExtensionDaoProvider);
  }

  /**
   * Builds the use case without providers; ds is passed through as the third constructor argument,
   * the ScheduleExtensionDao.
   */
  public static UpdateScheduleExtensionUseCase newUpdateScheduleExtensionUseCase(
      ScheduleExtensionService service,
      CreateScheduleExtensionUseCase createScheduleExtension, ScheduleExtensionDao ds) {
    return new UpdateScheduleExtensionUseCase(service, createScheduleExtension, ds);
  }
}
