/*
 * Builds TravelModesUseCase objects, which need six collaborators: a Context, an AirportCache, an
 * ItineraryRepository, a UserController, a CreateOrUpdateItineraryUseCase and a RalriRenConfig.
 * The factory stores one BaseViewModel source per collaborator, and get pulls a value from every
 * source in a fixed order before passing all six to newInstance. ItineraryRepository has no
 * import, so it resolves from this same repository package.
 */
package com.ralriren.android.data.remote.repository;

import android.content.Context;

import cj.BaseViewModel;

import com.ralriren.android.data.controllers.UserController;
import com.ralriren.android.data.local.usecase.itinerary.CreateOrUpdateItineraryUseCase;

import fd.AirportCache;

import ne.RalriRenConfig;

public final class TravelModesUseCase_Factory implements BaseViewModel<TravelModesUseCase> {
  private final BaseViewModel<Context> contextProvider;

  private final BaseViewModel<AirportCache> airportCacheProvider;

  private final BaseViewModel<ItineraryRepository> itineraryRepositoryProvider;

  private final BaseViewModel<UserController> userControllerProvider;

  private final BaseViewModel<CreateOrUpdateItineraryUseCase> createOrUpdateItineraryUseCaseProvider;

  private final BaseViewModel<RalriRenConfig> ralriRenConfigProvider;

  /**
   * The six sources are stored as given and not asked for values here, so nothing is resolved
   * until get runs.
   */
  public TravelModesUseCase_Factory(BaseViewModel<Context> contextProvider,
      BaseViewModel<AirportCache> airportCacheProvider,
      BaseViewModel<ItineraryRepository> itineraryRepositoryProvider,
      BaseViewModel<UserController> userControllerProvider,
      BaseViewModel<CreateOrUpdateItineraryUseCase> createOrUpdateItineraryUseCaseProvider,
      BaseViewModel<RalriRenConfig> ralriRenConfigProvider) {
    this.contextProvider = contextProvider;
    this.airportCacheProvider = airportCacheProvider;
    this.itineraryRepositoryProvider = itineraryRepositoryProvider;
    this.userControllerProvider = userControllerProvider;
    this.createOrUpdateItineraryUseCaseProvider = createOrUpdateItineraryUseCaseProvider;
    this.ralriRenConfigProvider = ralriRenConfigProvider;
  }

  @Override
  public TravelModesUseCase get() {
    // The sources are asked left to right, Context first and RalriRenConfig last, on every call.
    // The results go to newInstance by position, so the order here has to match the newInstance
    // parameter list, which in turn matches the TravelModesUseCase constructor.
    return newInstance(contextProvider.get(), airportCacheProvider.get(), itineraryRepositoryProvider.get(), userControllerProvider.get(), createOrUpdateItineraryUseCaseProvider.get(), ralriRenConfigProvider.get());
  }

  public static TravelModesUseCase_Factory create(BaseViewModel<Context> contextProvider,
      BaseViewModel<AirportCache> airportCacheProvider,
      BaseViewModel<ItineraryRepository> itineraryRepositoryProvider,
      BaseViewModel<UserController> userControllerProvider,
      BaseViewModel<CreateOrUpdateItineraryUseCase> createOrUpdateItineraryUseCaseProvider,
      BaseViewModel<RalriRenConfig> ralriRenConfigProvider) {
    // The arguments are forwarded in the same order as the constructor parameters; when that order
    // changes, create, the constructor, get and newInstance must all change together.
    return new TravelModesUseCase_Factory(contextProvider, airportCacheProvider, itineraryRepositoryProvider, userControllerProvider, createOrUpdateItineraryUseCaseProvider, ralriRenConfigProvider);
  }

  /**
   * Builds the use case without any sources, passing the six values unchanged to the constructor
   * in the order declared here.
   */
  public static TravelModesUseCase newInstance(Context context, AirportCache airportCache,
      ItineraryRepository itineraryRepository, UserController userController,
      CreateOrUpdateItineraryUseCase createOrUpdateItineraryUseCase, RalriRenConfig ralriRenConfig) {
    return new TravelModesUseCase(context, airportCache, itineraryRepository, userController, createOrUpdateItineraryUseCase, ralriRenConfig);
  }
}
