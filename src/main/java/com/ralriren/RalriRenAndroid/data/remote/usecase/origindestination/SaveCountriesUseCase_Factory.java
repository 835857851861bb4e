/*
 * Supplies SaveCountriesUseCase to Dagger, resolving its CountryDao through the stored provider on
 * each get call or taking one directly in newSaveCountriesUseCase.
 */
package com.ralriren.RalriRenAndroid.data.remote.usecase.origindestination;

import com.ralriren.RalriRenAndroid.data.dao.CountryDao;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SaveCountriesUseCase_Factory implements Factory<SaveCountriesUseCase> {
  private final Provider<CountryDao> daoProvider;

  public SaveCountriesUseCase_Factory(Provider<CountryDao> daoProvider) {
    this.daoProvider = daoProvider;
  }

  @Override
  public SaveCountriesUseCase get() {
    return new SaveCountriesUseCase(daoProvider.get());
  }

  /**
   * Only wraps the DAO provider; nothing is resolved until get is called.
   */
  public static SaveCountriesUseCase_Factory create(Provider<CountryDao> daoProvider) {
    return new SaveCountriesUseCase_Factory(daoProvider);
  }

  public static SaveCountriesUseCase newSaveCountriesUseCase(CountryDao dao) {
    return new SaveCountriesUseCase(dao);
  }
}
