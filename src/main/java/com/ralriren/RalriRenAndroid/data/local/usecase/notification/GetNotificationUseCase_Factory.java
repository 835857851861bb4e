/*
 * Provides GetNotificationUseCase objects built around a NotificationDao. The same use case type
 * is a constructor dependency of CreateOrUpdateNotificationUseCase in this package.
 */
package com.ralriren.RalriRenAndroid.data.local.usecase.notification;

import com.ralriren.RalriRenAndroid.data.dao.NotificationDao;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetNotificationUseCase_Factory implements Factory<GetNotificationUseCase> {
  private final Provider<NotificationDao> notificationDaoProvider;

  public GetNotificationUseCase_Factory(Provider<NotificationDao> notificationDaoProvider) {
    this.notificationDaoProvider = notificationDaoProvider;
  }

  public static GetNotificationUseCase_Factory create(
      Provider<NotificationDao> notificationDaoProvider) {
    return new GetNotificationUseCase_Factory(notificationDaoProvider);
  }

  /**
   * A direct construction path that takes a ready DAO and bypasses the Provider held by this
   * factory.
   */
  public static GetNotificationUseCase newGetNotificationUseCase(NotificationDao notificationDao) {
    return new GetNotificationUseCase(notificationDao);
  }

  @Override
  public GetNotificationUseCase get() {
    return new GetNotificationUseCase(notificationDaoProvider.get());
  }
}
