/*
 * Builds GetCountryNameUseCase objects around a CountryDao. get asks the stored provider for a DAO
 * on each call and returns a new use case, while newGetCountryNameUseCase does the same with a DAO
 * the caller already has.
 */
package com.ralriren.RalriRenAndroid.data.local.origindestination;

import dagger.internal.Factory;

import com.ralriren.RalriRenAndroid.data.dao.CountryDao;

import javax.inject.Provider;

public final class GetCountryNameUseCase_Factory implements Factory<GetCountryNameUseCase> {
  private final Provider<CountryDao> countryDaoProvider;

  public GetCountryNameUseCase_Factory(Provider<CountryDao> countryDaoProvider) {
    this.countryDaoProvider = countryDaoProvider;
  }

  public static GetCountryNameUseCase_Factory create(
      Provider<CountryDao> countryDaoProvider) {
    return new GetCountryNameUseCase_Factory(countryDaoProvider);
  }

  public static GetCountryNameUseCase newGetCountryNameUseCase(CountryDao countryDao) {
    return new GetCountryNameUseCase(countryDao);
  }

  @Override
  public GetCountryNameUseCase get() {
    // Calls the constructor directly instead of going through newGetCountryNameUseCase; both
    // produce the same kind of object.
    return new GetCountryNameUseCase(countryDaoProvider.get());
  }
}
