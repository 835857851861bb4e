package com.ralriren.RalriRenAndroid.data.remote.repository;

import c.a.d_2;

import com.ralriren.RalriRenAndroid.data.remote.api.CurrencyConverterRetrofitService;

import e.a.a_2;

/**
 * Factory for CurrencyConverterRepositoryImpl; the Retrofit service is read from its provider on
 * every get(), so a new repository wraps whatever that provider returns.
 */
public final class CurrencyConverterRepositoryImpl_Factory implements d_2<CurrencyConverterRepositoryImpl> {
  private final a_2<CurrencyConverterRetrofitService> serviceProvider;

  public CurrencyConverterRepositoryImpl_Factory(
      a_2<CurrencyConverterRetrofitService> serviceProvider) {
    this.serviceProvider = serviceProvider;
  }

  @Override
  public CurrencyConverterRepositoryImpl get() {
    return newCurrencyConverterRepositoryImpl(serviceProvider.get());
  }

  public static CurrencyConverterRepositoryImpl_Factory create(
      a_2<CurrencyConverterRetrofitService> serviceProvider) {
    return new CurrencyConverterRepositoryImpl_Factory(serviceProvider);
  }

  /**
   * Builds the repository from an already resolved service instance.
   */
  public static CurrencyConverterRepositoryImpl newCurrencyConverterRepositoryImpl(
      CurrencyConverterRetrofitService service) {
    return new CurrencyConverterRepositoryImpl(service);
  }
}
