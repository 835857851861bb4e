/*
 * Builds GetAllCountriesUseCase instances through the Factory interface: create wraps a CountryDao
 * provider, and get asks that provider for a dao and passes it to newGetAllCountriesUseCase, which
 * calls the constructor directly.
 */
package com.ralriren.RalriRenAndroid.data.local.origindestination;

import com.ralriren.RalriRenAndroid.data.dao.CountryDao;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * @see GetAllCountriesUseCase
 */
public final class GetAllCountriesUseCase_Factory implements Factory<GetAllCountriesUseCase> {
  /**
   * This provider is queried on every get call, so whether use cases share one CountryDao depends
   * on how the provider is bound.
   */
  private final Provider<CountryDao> countryDaoProvider;

  public GetAllCountriesUseCase_Factory(Provider<CountryDao> countryDaoProvider) {
    this.countryDaoProvider = countryDaoProvider;
  }

  @Override
  public GetAllCountriesUseCase get() {
    return newGetAllCountriesUseCase(countryDaoProvider.get());
  }

  public static GetAllCountriesUseCase_Factory create(Provider<CountryDao> countryDaoProvider) {
    return new GetAllCountriesUseCase_Factory(countryDaoProvider);
  }

  public static GetAllCountriesUseCase newGetAllCountriesUseCase(CountryDao countryDao) {
    return new GetAllCountriesUseCase(countryDao);
  }
}
