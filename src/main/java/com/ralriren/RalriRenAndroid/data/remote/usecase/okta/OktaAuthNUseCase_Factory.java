/*
 * Holds one OktaSyncShapeService provider and, on each get(), asks it for a service and wraps it
 * in a fresh OktaAuthNUseCase.
 */
package com.ralriren.RalriRenAndroid.data.remote.usecase.okta;

import com.ralriren.RalriRenAndroid.data.remote.api.OktaSyncShapeService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OktaAuthNUseCase_Factory implements Factory<OktaAuthNUseCase> {
  private final Provider<OktaSyncShapeService> serviceProvider;

  public OktaAuthNUseCase_Factory(Provider<OktaSyncShapeService> serviceProvider) {
    this.serviceProvider = serviceProvider;
  }

  public static OktaAuthNUseCase_Factory create(Provider<OktaSyncShapeService> serviceProvider) {
    return new OktaAuthNUseCase_Factory(serviceProvider);
  }

  /**
   * Takes an already resolved service instead of a provider, for construction outside the provider
   * chain.
   */
  public static OktaAuthNUseCase newOktaAuthNUseCase(OktaSyncShapeService service) {
    return new OktaAuthNUseCase(service);
  }

  @Override
  public OktaAuthNUseCase get() {
    return new OktaAuthNUseCase(serviceProvider.get());
  }
}
