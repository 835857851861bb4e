/*
 * Supplies UpdateInboxUseCase instances built from four dependencies, a NotificationService, a
 * RalriRenConfig, a SaveInboxNotificationsUseCase and a GetNotificationCountUseCase, each held as
 * a provider. create stores the providers, and get asks each one for a value and forwards all four
 * to newUpdateInboxUseCase, which runs the constructor with the same order of arguments.
 */
package com.ralriren.RalriRenAndroid.data.remote.usecase.notifications;

import com.ralriren.RalriRenAndroid.data.local.usecase.notification.GetNotificationCountUseCase;
import com.ralriren.RalriRenAndroid.data.remote.api.NotificationService;
import com.ralriren.RalriRenAndroid.data.usecase.notifiation.SaveInboxNotificationsUseCase;
import com.ralriren.RalriRenAndroid.utilities.config.RalriRenConfig;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UpdateInboxUseCase_Factory implements Factory<UpdateInboxUseCase> {
  private final Provider<NotificationService> notificationServiceProvider;

  /**
   * Configuration source, read fresh on every get, so a provider that returns a new config would
   * give each use case its own.
   */
  private final Provider<RalriRenConfig> ralriRenConfigProvider;

  private final Provider<SaveInboxNotificationsUseCase> saveInboxNotificationsUseCaseProvider;

  private final Provider<GetNotificationCountUseCase> getNotificationCountUseCaseProvider;

  public UpdateInboxUseCase_Factory(Provider<NotificationService> notificationServiceProvider, Provider<RalriRenConfig> ralriRenConfigProvider, Provider<SaveInboxNotificationsUseCase> saveInboxNotificationsUseCaseProvider, Provider<GetNotificationCountUseCase> getNotificationCountUseCaseProvider) {
    this.notificationServiceProvider = notificationServiceProvider;
    this.ralriRenConfigProvider = ralriRenConfigProvider;
    this.saveInboxNotificationsUseCaseProvider = saveInboxNotificationsUseCaseProvider;
    this.getNotificationCountUseCaseProvider = getNotificationCountUseCaseProvider;
  }

  @Override
  public UpdateInboxUseCase get() {
    // Providers are called left to right; if one throws, later ones are not called and no use case
    // is built. Each success gives a new instance.
    return newUpdateInboxUseCase(notificationServiceProvider.get(), ralriRenConfigProvider.get(), saveInboxNotificationsUseCaseProvider.get(), getNotificationCountUseCaseProvider.get());
  }

  public static UpdateInboxUseCase_Factory create(Provider<NotificationService> notificationServiceProvider, Provider<RalriRenConfig> ralriRenConfigProvider, Provider<SaveInboxNotificationsUseCase> saveInboxNotificationsUseCaseProvider, Provider<GetNotificationCountUseCase> getNotificationCountUseCaseProvider) {
    return new UpdateInboxUseCase_Factory(notificationServiceProvider, ralriRenConfigProvider, saveInboxNotificationsUseCaseProvider, getNotificationCountUseCaseProvider);
  }

  /**
   * Lets callers with all four dependencies in hand build the use case without providers.
   */
  public static UpdateInboxUseCase newUpdateInboxUseCase(NotificationService service, RalriRenConfig ralriRenConfig, SaveInboxNotificationsUseCase saveInboxNotificationsUseCase, GetNotificationCountUseCase getNotificationCountUseCase) {
    return new UpdateInboxUseCase(service, ralriRenConfig, saveInboxNotificationsUseCase, getNotificationCountUseCase);
  }
}
