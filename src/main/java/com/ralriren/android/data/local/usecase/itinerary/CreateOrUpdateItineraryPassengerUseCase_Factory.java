/*
 * Builds CreateOrUpdateItineraryPassengerUseCase objects from an ItineraryDao, a
 * GetItineraryPassengerByPassengerSequenceUseCase and a RalriRenConfig, each read from a held
 * BaseViewModel source when get() runs. get() forwards the three values to newInstance in that
 * order, while create() and the constructor only store the sources.
 */
package com.ralriren.android.data.local.usecase.itinerary;

import inject.BaseViewModel;

import com.ralriren.android.data.dao.ItineraryDao;

import ne.RalriRenConfig;

public final class CreateOrUpdateItineraryPassengerUseCase_Factory implements BaseViewModel<CreateOrUpdateItineraryPassengerUseCase> {
  private final BaseViewModel<ItineraryDao> itineraryDaoProvider;

  private final BaseViewModel<GetItineraryPassengerByPassengerSequenceUseCase> getItineraryPassengerByPassengerSequenceUseCaseProvider;

  /**
   * Holds a source of RalriRenConfig from the ne package, not the AppConfig taken by the leg
   * factory, even though both fields use this name.
   */
  private final BaseViewModel<RalriRenConfig> ralriRenConfigProvider;

  public CreateOrUpdateItineraryPassengerUseCase_Factory(
      BaseViewModel<ItineraryDao> itineraryDaoProvider,
      BaseViewModel<GetItineraryPassengerByPassengerSequenceUseCase> getItineraryPassengerByPassengerSequenceUseCaseProvider,
      BaseViewModel<RalriRenConfig> ralriRenConfigProvider) {
    this.itineraryDaoProvider = itineraryDaoProvider;
    this.getItineraryPassengerByPassengerSequenceUseCaseProvider = getItineraryPassengerByPassengerSequenceUseCaseProvider;
    this.ralriRenConfigProvider = ralriRenConfigProvider;
  }

  @Override
  public CreateOrUpdateItineraryPassengerUseCase get() {
    // Each call reads all three sources and constructs a new use case, and nothing is cached
    // between calls.
    return newInstance(itineraryDaoProvider.get(), getItineraryPassengerByPassengerSequenceUseCaseProvider.get(), ralriRenConfigProvider.get());
  }

  public static CreateOrUpdateItineraryPassengerUseCase_Factory create(
      BaseViewModel<ItineraryDao> itineraryDaoProvider,
      BaseViewModel<GetItineraryPassengerByPassengerSequenceUseCase> getItineraryPassengerByPassengerSequenceUseCaseProvider,
      BaseViewModel<RalriRenConfig> ralriRenConfigProvider) {
    return new CreateOrUpdateItineraryPassengerUseCase_Factory(itineraryDaoProvider, getItineraryPassengerByPassengerSequenceUseCaseProvider, ralriRenConfigProvider);
  }

  /**
   * The config parameter is named appConfig but typed RalriRenConfig, so a caller must pass that
   * type.
   */
  public static CreateOrUpdateItineraryPassengerUseCase newInstance(ItineraryDao itineraryDao,
      GetItineraryPassengerByPassengerSequenceUseCase getItineraryPassengerByPassengerSequenceUseCase,
      RalriRenConfig appConfig) {
    return new CreateOrUpdateItineraryPassengerUseCase(itineraryDao, getItineraryPassengerByPassengerSequenceUseCase, appConfig);
  }
}
