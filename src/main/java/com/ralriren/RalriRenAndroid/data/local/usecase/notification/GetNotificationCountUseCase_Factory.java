/*
 * Provides GetNotificationCountUseCase objects whose only dependency is the NotificationDao. The
 * factory stores a Provider for that DAO and pulls a DAO from it each time a use case is
 * requested.
 */
package com.ralriren.RalriRenAndroid.data.local.usecase.notification;

import com.ralriren.RalriRenAndroid.data.dao.NotificationDao;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetNotificationCountUseCase_Factory implements Factory<GetNotificationCountUseCase> {
  private final Provider<NotificationDao> notificationDaoProvider;

  public GetNotificationCountUseCase_Factory(Provider<NotificationDao> notificationDaoProvider) {
    this.notificationDaoProvider = notificationDaoProvider;
  }

  public static GetNotificationCountUseCase_Factory create(
      Provider<NotificationDao> notificationDaoProvider) {
    return new GetNotificationCountUseCase_Factory(notificationDaoProvider);
  }

  public static GetNotificationCountUseCase newGetNotificationCountUseCase(
      NotificationDao notificationDao) {
    return new GetNotificationCountUseCase(notificationDao);
  }

  @Override
  public GetNotificationCountUseCase get() {
    // Returns a new use case per call. Any sharing of the DAO between instances comes from the
    // Provider, not from this factory.
    return new GetNotificationCountUseCase(notificationDaoProvider.get());
  }
}
