/*
 * Supplies RegisterForNotificationSubscriptionsUseCase instances from a NotificationService
 * provider and a Context provider; get resolves both, service first, then builds the use case
 * through newRegisterForNotificationSubscriptionsUseCase.
 */
package com.ralriren.RalriRenAndroid.data.remote.usecase.notifications;

import android.content.Context;

import com.ralriren.RalriRenAndroid.data.remote.api.NotificationService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RegisterForNotificationSubscriptionsUseCase_Factory implements Factory<RegisterForNotificationSubscriptionsUseCase> {
  private final Provider<NotificationService> notificationServiceProvider;

  private final Provider<Context> contextProvider;

  /**
   * Only stores the providers; no dependency is fetched until get is called.
   */
  public RegisterForNotificationSubscriptionsUseCase_Factory(Provider<NotificationService> notificationServiceProvider, Provider<Context> contextProvider) {
    this.notificationServiceProvider = notificationServiceProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public RegisterForNotificationSubscriptionsUseCase get() {
    // Each call constructs a separate use case; the service and context it receives are whatever
    // the providers return at that moment.
    return newRegisterForNotificationSubscriptionsUseCase(notificationServiceProvider.get(), contextProvider.get());
  }

  public static RegisterForNotificationSubscriptionsUseCase_Factory create(Provider<NotificationService> notificationServiceProvider, Provider<Context> contextProvider) {
    return new RegisterForNotificationSubscriptionsUseCase_Factory(notificationServiceProvider, contextProvider);
  }

  /**
   * Static helper that skips the providers; arguments go straight to the constructor.
   */
  public static RegisterForNotificationSubscriptionsUseCase newRegisterForNotificationSubscriptionsUseCase(NotificationService service, Context context) {
    return new RegisterForNotificationSubscriptionsUseCase(service, context);
  }
}
