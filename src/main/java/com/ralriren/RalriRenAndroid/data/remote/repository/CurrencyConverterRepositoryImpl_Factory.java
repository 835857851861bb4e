/*
 * Dagger factory for CurrencyConverterRepositoryImpl, built on a provider of the
 * CurrencyConverterRetrofitService. get() resolves the service through
 * newCurrencyConverterRepositoryImpl, and create builds the factory from a provider.
 */
package com.ralriren.RalriRenAndroid.data.remote.repository;

import dagger.internal.Factory;

import com.ralriren.RalriRenAndroid.data.remote.api.CurrencyConverterRetrofitService;

import javax.inject.Provider;

public final class CurrencyConverterRepositoryImpl_Factory implements Factory<CurrencyConverterRepositoryImpl> {
  private final Provider<CurrencyConverterRetrofitService> serviceProvider;

  public CurrencyConverterRepositoryImpl_Factory(
      Provider<CurrencyConverterRetrofitService> serviceProvider) {
    this.serviceProvider = serviceProvider;
  }

  @Override
  public CurrencyConverterRepositoryImpl get() {
    // The service is fetched on each call, so every get() yields a separate repository object.
    return newCurrencyConverterRepositoryImpl(serviceProvider.get());
  }

  public static CurrencyConverterRepositoryImpl_Factory create(
      Provider<CurrencyConverterRetrofitService> serviceProvider) {
    return new CurrencyConverterRepositoryImpl_Factory(serviceProvider);
  }

  public static CurrencyConverterRepositoryImpl newCurrencyConverterRepositoryImpl(
      CurrencyConverterRetrofitService service) {
    return new CurrencyConverterRepositoryImpl(service);
  }
}
