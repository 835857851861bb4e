/*
 * Assembles a CreateOrUpdateItineraryLegUseCase from six dependencies, each held as a
 * BaseViewModel source: an AppConfig, airline and airport lookups, an ItineraryDao, a
 * leg-by-segment lookup and a tag-removal use case. get() reads all six sources in a fixed order
 * and forwards the values to newInstance, the only place the constructor is called. create() and
 * the public constructor just store the sources, so a source that fails only shows it when get()
 * runs.
 */
package com.ralriren.android.data.local.usecase.itinerary;

import inject.BaseViewModel;

import com.ralriren.android.data.dao.ItineraryDao;
import com.ralriren.android.data.local.usecase.airline.GetAirlineUseCase;
import com.ralriren.android.data.local.usecase.airport.GetAirportUseCase;
import com.ralriren.android.data.remote.usecase.notifications.RemoveFlightStatusAirshipTagsUseCase;

import config.AppConfig;

public final class CreateOrUpdateItineraryLegUseCase_Factory implements BaseViewModel<CreateOrUpdateItineraryLegUseCase> {
  /**
   * This field is typed AppConfig. CreateOrUpdateItineraryPassengerUseCase_Factory has a field of
   * the same name typed RalriRenConfig, so the two sources are not interchangeable.
   */
  private final BaseViewModel<AppConfig> ralriRenConfigProvider;

  private final BaseViewModel<GetAirlineUseCase> getAirlineUseCaseProvider;

  private final BaseViewModel<GetAirportUseCase> getAirportUseCaseProvider;

  private final BaseViewModel<ItineraryDao> itineraryDaoProvider;

  private final BaseViewModel<GetItineraryLegByItinerarySegmentUseCase> getItineraryLegByItinerarySegmentUseCaseProvider;

  private final BaseViewModel<RemoveFlightStatusAirshipTagsUseCase> removeFlightStatusAirshipTagsUseCaseProvider;

  public CreateOrUpdateItineraryLegUseCase_Factory(BaseViewModel<AppConfig> ralriRenConfigProvider,
      BaseViewModel<GetAirlineUseCase> getAirlineUseCaseProvider,
      BaseViewModel<GetAirportUseCase> getAirportUseCaseProvider,
      BaseViewModel<ItineraryDao> itineraryDaoProvider,
      BaseViewModel<GetItineraryLegByItinerarySegmentUseCase> getItineraryLegByItinerarySegmentUseCaseProvider,
      BaseViewModel<RemoveFlightStatusAirshipTagsUseCase> removeFlightStatusAirshipTagsUseCaseProvider) {
    this.ralriRenConfigProvider = ralriRenConfigProvider;
    this.getAirlineUseCaseProvider = getAirlineUseCaseProvider;
    this.getAirportUseCaseProvider = getAirportUseCaseProvider;
    this.itineraryDaoProvider = itineraryDaoProvider;
    this.getItineraryLegByItinerarySegmentUseCaseProvider = getItineraryLegByItinerarySegmentUseCaseProvider;
    this.removeFlightStatusAirshipTagsUseCaseProvider = removeFlightStatusAirshipTagsUseCaseProvider;
  }

  @Override
  public CreateOrUpdateItineraryLegUseCase get() {
    // The six get() calls run left to right, matching newInstance's parameter order. All six
    // parameter types are distinct, so swapping two arguments here fails to compile rather than
    // passing a wrong dependency.
    return newInstance(ralriRenConfigProvider.get(), getAirlineUseCaseProvider.get(), getAirportUseCaseProvider.get(), itineraryDaoProvider.get(), getItineraryLegByItinerarySegmentUseCaseProvider.get(), removeFlightStatusAirshipTagsUseCaseProvider.get());
  }

  public static CreateOrUpdateItineraryLegUseCase_Factory create(
      BaseViewModel<AppConfig> ralriRenConfigProvider,
      BaseViewModel<GetAirlineUseCase> getAirlineUseCaseProvider,
      BaseViewModel<GetAirportUseCase> getAirportUseCaseProvider,
      BaseViewModel<ItineraryDao> itineraryDaoProvider,
      BaseViewModel<GetItineraryLegByItinerarySegmentUseCase> getItineraryLegByItinerarySegmentUseCaseProvider,
      BaseViewModel<RemoveFlightStatusAirshipTagsUseCase> removeFlightStatusAirshipTagsUseCaseProvider) {
    // Holding sources rather than values lets each later get() use whatever those sources return
    // at that moment.
    return new CreateOrUpdateItineraryLegUseCase_Factory(ralriRenConfigProvider, getAirlineUseCaseProvider, getAirportUseCaseProvider, itineraryDaoProvider, getItineraryLegByItinerarySegmentUseCaseProvider, removeFlightStatusAirshipTagsUseCaseProvider);
  }

  /**
   * The AppConfig parameter is filled from the provider field named ralriRenConfigProvider; only
   * the field name differs, not the value.
   */
  public static CreateOrUpdateItineraryLegUseCase newInstance(AppConfig appConfig,
      GetAirlineUseCase getAirlineUseCase, GetAirportUseCase getAirportUseCase,
      ItineraryDao itineraryDao,
      GetItineraryLegByItinerarySegmentUseCase getItineraryLegByItinerarySegmentUseCase,
      RemoveFlightStatusAirshipTagsUseCase removeFlightStatusAirshipTagsUseCase) {
    // Every call constructs a new use case, and the factory keeps no reference to it.
    return new CreateOrUpdateItineraryLegUseCase(appConfig, getAirlineUseCase, getAirportUseCase, itineraryDao, getItineraryLegByItinerarySegmentUseCase, removeFlightStatusAirshipTagsUseCase);
  }
}
