/*
 * Supplies SaveOriginsWithInfoResponseUseCase instances that receive both an AirportDao and a
 * CreateOrUpdateAirportUseCase. get() resolves the DAO first and the create-or-update use case
 * second, then constructs the save use case. Nothing is resolved at construction or in create().
 */
package com.ralriren.RalriRenAndroid.data.usecase.airport;

import com.ralriren.RalriRenAndroid.data.dao.AirportDao;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SaveOriginsWithInfoResponseUseCase_Factory implements Factory<SaveOriginsWithInfoResponseUseCase> {
  private final Provider<AirportDao> airportDaoProvider;

  /**
   * This can be a CreateOrUpdateAirportUseCase_Factory, which itself pulls an AirportDao. One
   * get() here may then ask for an AirportDao twice: once directly and once for the inner use
   * case.
   */
  private final Provider<CreateOrUpdateAirportUseCase> createOrUpdateAirportUseCaseProvider;

  public SaveOriginsWithInfoResponseUseCase_Factory(Provider<AirportDao> airportDaoProvider,
      Provider<CreateOrUpdateAirportUseCase> createOrUpdateAirportUseCaseProvider) {
    this.airportDaoProvider = airportDaoProvider;
    this.createOrUpdateAirportUseCaseProvider = createOrUpdateAirportUseCaseProvider;
  }

  @Override
  public SaveOriginsWithInfoResponseUseCase get() {
    return new SaveOriginsWithInfoResponseUseCase(airportDaoProvider.get(),
        createOrUpdateAirportUseCaseProvider.get());
  }

  public static SaveOriginsWithInfoResponseUseCase_Factory create(
      Provider<AirportDao> airportDaoProvider,
      Provider<CreateOrUpdateAirportUseCase> createOrUpdateAirportUseCaseProvider) {
    return new SaveOriginsWithInfoResponseUseCase_Factory(airportDaoProvider,
        createOrUpdateAirportUseCaseProvider);
  }

  public static SaveOriginsWithInfoResponseUseCase newSaveOriginsWithInfoResponseUseCase(
      AirportDao airportDao,
      CreateOrUpdateAirportUseCase createOrUpdateAirportUseCase) {
    return new SaveOriginsWithInfoResponseUseCase(airportDao, createOrUpdateAirportUseCase);
  }
}
