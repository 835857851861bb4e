package com.ralriren.RalriRenAndroid.data.local.usecase.notification;

import com.ralriren.RalriRenAndroid.data.dao.NotificationDao;

import d.b.d_2;

import e.a.a;

/**
 * Wraps a single DAO provider; the DAO is resolved only inside get.
 */
public final class GetNotificationCountUseCase_Factory implements d_2<GetNotificationCountUseCase> {
  private final a<NotificationDao> notificationDaoProvider;

  public GetNotificationCountUseCase_Factory(a<NotificationDao> notificationDaoProvider) {
    this.notificationDaoProvider = notificationDaoProvider;
  }

  public static GetNotificationCountUseCase_Factory create(
      a<NotificationDao> notificationDaoProvider) {
    return new GetNotificationCountUseCase_Factory(notificationDaoProvider);
  }

  public static GetNotificationCountUseCase newGetNotificationCountUseCase(
      NotificationDao notificationDao) {
    return new GetNotificationCountUseCase(notificationDao);
  }

  @Override
  public GetNotificationCountUseCase get() {
    // A new count use case is built per call with whatever DAO the provider returns.
    return new GetNotificationCountUseCase(notificationDaoProvider.get());
  }
}
