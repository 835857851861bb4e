package com.ralriren.RalriRenAndroid.data.local.usecase.notification;

import android.content.Context;

import com.ralriren.RalriRenAndroid.data.dao.NotificationDao;

import d.b.d_2;

import e.a.a;

/**
 * Needs a context, a DAO and a lookup use case; all are supplied lazily through providers.
 */
public final class CreateOrUpdateNotificationUseCase_Factory implements d_2<CreateOrUpdateNotificationUseCase> {
  private final a<Context> applicationContextProvider;

  private final a<NotificationDao> notificationDaoProvider;

  private final a<GetNotificationUseCase> getNotificationUseCaseProvider;

  public CreateOrUpdateNotificationUseCase_Factory(a<Context> applicationContextProvider,
      a<NotificationDao> notificationDaoProvider,
      a<GetNotificationUseCase> getNotificationUseCaseProvider) {
    this.applicationContextProvider = applicationContextProvider;
    this.notificationDaoProvider = notificationDaoProvider;
    this.getNotificationUseCaseProvider = getNotificationUseCaseProvider;
  }

  public static CreateOrUpdateNotificationUseCase_Factory create(
      a<Context> applicationContextProvider,
      a<NotificationDao> notificationDaoProvider,
      a<GetNotificationUseCase> getNotificationUseCaseProvider) {
    return new CreateOrUpdateNotificationUseCase_Factory(applicationContextProvider, notificationDaoProvider, getNotificationUseCaseProvider);
  }

  public static CreateOrUpdateNotificationUseCase newCreateOrUpdateNotificationUseCase(
      Context applicationContext,
      NotificationDao notificationDao,
      GetNotificationUseCase getNotificationUseCase) {
    // Argument order follows the use case constructor: context, DAO, then the lookup use case.
    return new CreateOrUpdateNotificationUseCase(applicationContext, notificationDao, getNotificationUseCase);
  }

  @Override
  public CreateOrUpdateNotificationUseCase get() {
    // The lookup use case comes from its own provider, so it is built alongside this one rather
    // than shared through this factory.
    return new CreateOrUpdateNotificationUseCase(applicationContextProvider.get(), notificationDaoProvider.get(), getNotificationUseCaseProvider.get());
  }
}
