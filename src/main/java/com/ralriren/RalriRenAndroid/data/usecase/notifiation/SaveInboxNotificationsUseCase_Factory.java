/*
 * Produces SaveInboxNotificationsUseCase objects for Dagger by combining a RalriRenConfig with a
 * CreateOrUpdateNotificationUseCase. The two providers captured by the constructor are resolved on
 * every get() call and passed to newSaveInboxNotificationsUseCase. Each request therefore yields a
 * separate use case built from whatever the providers return at that moment.
 */
package com.ralriren.RalriRenAndroid.data.usecase.notifiation;

import com.ralriren.RalriRenAndroid.data.local.usecase.notification.CreateOrUpdateNotificationUseCase;
import com.ralriren.RalriRenAndroid.utilities.config.RalriRenConfig;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SaveInboxNotificationsUseCase_Factory implements Factory<SaveInboxNotificationsUseCase> {
  private final Provider<RalriRenConfig> ralriRenConfigProvider;

  private final Provider<CreateOrUpdateNotificationUseCase> createOrUpdateNotificationUseCaseProvider;

  public SaveInboxNotificationsUseCase_Factory(Provider<RalriRenConfig> ralriRenConfigProvider,
      Provider<CreateOrUpdateNotificationUseCase> createOrUpdateNotificationUseCaseProvider) {
    this.ralriRenConfigProvider = ralriRenConfigProvider;
    this.createOrUpdateNotificationUseCaseProvider = createOrUpdateNotificationUseCaseProvider;
  }

  @Override
  public SaveInboxNotificationsUseCase get() {
    // The config is resolved before the notification use case, and both are passed in that same
    // order to the constructor.
    return newSaveInboxNotificationsUseCase(ralriRenConfigProvider.get(), createOrUpdateNotificationUseCaseProvider.get());
  }

  public static SaveInboxNotificationsUseCase_Factory create(
      Provider<RalriRenConfig> ralriRenConfigProvider,
      Provider<CreateOrUpdateNotificationUseCase> createOrUpdateNotificationUseCaseProvider) {
    return new SaveInboxNotificationsUseCase_Factory(ralriRenConfigProvider, createOrUpdateNotificationUseCaseProvider);
  }

  /**
   * This method is static so that callers already holding resolved dependencies can skip the
   * providers entirely.
   */
  public static SaveInboxNotificationsUseCase newSaveInboxNotificationsUseCase(
      RalriRenConfig ralriRenConfig, CreateOrUpdateNotificationUseCase createOrUpdateNotificationUseCase) {
    return new SaveInboxNotificationsUseCase(ralriRenConfig, createOrUpdateNotificationUseCase);
  }
}
