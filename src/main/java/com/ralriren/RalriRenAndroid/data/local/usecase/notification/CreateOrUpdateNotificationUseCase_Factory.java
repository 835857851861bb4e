/*
 * Builds CreateOrUpdateNotificationUseCase from an Android Context, the NotificationDao and
 * GetNotificationUseCase. Each dependency sits behind its own Provider and is resolved only in
 * get(), so the Context is obtained when a use case is made, not when the factory is created.
 * GetNotificationUseCase, one of the dependencies, has its own factory in this package.
 */
package com.ralriren.RalriRenAndroid.data.local.usecase.notification;

import android.content.Context;

import com.ralriren.RalriRenAndroid.data.dao.NotificationDao;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CreateOrUpdateNotificationUseCase_Factory implements Factory<CreateOrUpdateNotificationUseCase> {
  private final Provider<Context> applicationContextProvider;

  private final Provider<NotificationDao> notificationDaoProvider;

  private final Provider<GetNotificationUseCase> getNotificationUseCaseProvider;

  public CreateOrUpdateNotificationUseCase_Factory(Provider<Context> applicationContextProvider,
      Provider<NotificationDao> notificationDaoProvider,
      Provider<GetNotificationUseCase> getNotificationUseCaseProvider) {
    this.applicationContextProvider = applicationContextProvider;
    this.notificationDaoProvider = notificationDaoProvider;
    this.getNotificationUseCaseProvider = getNotificationUseCaseProvider;
  }

  public static CreateOrUpdateNotificationUseCase_Factory create(
      Provider<Context> applicationContextProvider,
      Provider<NotificationDao> notificationDaoProvider,
      Provider<GetNotificationUseCase> getNotificationUseCaseProvider) {
    // create() resolves nothing and only stores the three Providers.
    return new CreateOrUpdateNotificationUseCase_Factory(applicationContextProvider, notificationDaoProvider, getNotificationUseCaseProvider);
  }

  public static CreateOrUpdateNotificationUseCase newCreateOrUpdateNotificationUseCase(
      Context applicationContext,
      NotificationDao notificationDao,
      GetNotificationUseCase getNotificationUseCase) {
    return new CreateOrUpdateNotificationUseCase(applicationContext, notificationDao, getNotificationUseCase);
  }

  @Override
  public CreateOrUpdateNotificationUseCase get() {
    // Arguments go in the order context, DAO, lookup use case, exactly as in
    // newCreateOrUpdateNotificationUseCase(). Neither path caches the use case it returns.
    return new CreateOrUpdateNotificationUseCase(applicationContextProvider.get(), notificationDaoProvider.get(), getNotificationUseCaseProvider.get());
  }
}
