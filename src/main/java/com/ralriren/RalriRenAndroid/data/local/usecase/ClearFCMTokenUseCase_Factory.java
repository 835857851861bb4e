/*
 * Builds ClearFCMTokenUseCase from a RalriRenConfig: create stores the config provider, and get
 * resolves it and delegates to newClearFCMTokenUseCase, which performs the actual construction.
 */
package com.ralriren.RalriRenAndroid.data.local.usecase;

import com.ralriren.RalriRenAndroid.utilities.config.RalriRenConfig;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * @see ClearFCMTokenUseCase
 */
public final class ClearFCMTokenUseCase_Factory implements Factory<ClearFCMTokenUseCase> {
  private final Provider<RalriRenConfig> ralriRenConfigProvider;

  public ClearFCMTokenUseCase_Factory(Provider<RalriRenConfig> ralriRenConfigProvider) {
    this.ralriRenConfigProvider = ralriRenConfigProvider;
  }

  @Override
  public ClearFCMTokenUseCase get() {
    // The config is resolved when get runs rather than when the factory is created, and each call
    // returns a new use case instead of a cached one.
    return newClearFCMTokenUseCase(ralriRenConfigProvider.get());
  }

  public static ClearFCMTokenUseCase_Factory create(
      Provider<RalriRenConfig> ralriRenConfigProvider) {
    return new ClearFCMTokenUseCase_Factory(ralriRenConfigProvider);
  }

  /**
   * Static construction path usable without a provider, given a RalriRenConfig.
   */
  public static ClearFCMTokenUseCase newClearFCMTokenUseCase(RalriRenConfig ralriRenConfig) {
    return new ClearFCMTokenUseCase(ralriRenConfig);
  }
}
