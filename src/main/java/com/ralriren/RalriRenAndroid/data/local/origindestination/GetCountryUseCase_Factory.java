/*
 * Supplies GetCountryUseCase instances: get resolves a CountryDao from the stored provider and
 * hands it to newGetCountryUseCase, the one place the constructor is called.
 */
package com.ralriren.RalriRenAndroid.data.local.origindestination;

import com.ralriren.RalriRenAndroid.data.dao.CountryDao;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * @see GetCountryUseCase
 */
public final class GetCountryUseCase_Factory implements Factory<GetCountryUseCase> {
  private final Provider<CountryDao> countryDaoProvider;

  public GetCountryUseCase_Factory(Provider<CountryDao> countryDaoProvider) {
    this.countryDaoProvider = countryDaoProvider;
  }

  @Override
  public GetCountryUseCase get() {
    // A fresh use case is constructed on each call, and no instance is cached in this factory, so
    // repeated calls never return the same object from here.
    return newGetCountryUseCase(countryDaoProvider.get());
  }

  public static GetCountryUseCase_Factory create(Provider<CountryDao> countryDaoProvider) {
    return new GetCountryUseCase_Factory(countryDaoProvider);
  }

  public static GetCountryUseCase newGetCountryUseCase(CountryDao countryDao) {
    return new GetCountryUseCase(countryDao);
  }
}
