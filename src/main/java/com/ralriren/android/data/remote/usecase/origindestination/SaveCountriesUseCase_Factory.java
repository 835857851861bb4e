/*
 * Creates SaveCountriesUseCase around a CountryDao: create wraps the dao provider, and each get()
 * call takes a dao from it and constructs a new use case through newInstance.
 */
package com.ralriren.android.data.remote.usecase.origindestination;

import com.ralriren.android.data.dao.CountryDao;

import ya.a_2;

public final class SaveCountriesUseCase_Factory implements a_2 {
  private final a_2<CountryDao> daoProvider;

  public SaveCountriesUseCase_Factory(a_2<CountryDao> daoProvider) {
    this.daoProvider = daoProvider;
  }

  @Override
  public SaveCountriesUseCase get() {
    return newInstance(daoProvider.get());
  }

  public static SaveCountriesUseCase_Factory create(a_2<CountryDao> daoProvider) {
    return new SaveCountriesUseCase_Factory(daoProvider);
  }

  public static SaveCountriesUseCase newInstance(CountryDao dao) {
    return new SaveCountriesUseCase(dao);
  }
}
