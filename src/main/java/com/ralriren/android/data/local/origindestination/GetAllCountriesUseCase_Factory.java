/*
 * Builds GetAllCountriesUseCase instances: create only stores a CountryDao provider, and each
 * get() call takes a dao from it and passes it to newInstance.
 */
package com.ralriren.android.data.local.origindestination;

import com.ralriren.android.data.dao.CountryDao;

import ya.a_2;

public final class GetAllCountriesUseCase_Factory implements a_2 {
  private final a_2<CountryDao> countryDaoProvider;

  public GetAllCountriesUseCase_Factory(a_2<CountryDao> countryDaoProvider) {
    this.countryDaoProvider = countryDaoProvider;
  }

  @Override
  public GetAllCountriesUseCase get() {
    // A new use case is constructed on every call; nothing is cached here.
    return newInstance(countryDaoProvider.get());
  }

  public static GetAllCountriesUseCase_Factory create(a_2<CountryDao> countryDaoProvider) {
    return new GetAllCountriesUseCase_Factory(countryDaoProvider);
  }

  public static GetAllCountriesUseCase newInstance(CountryDao countryDao) {
    return new GetAllCountriesUseCase(countryDao);
  }
}
