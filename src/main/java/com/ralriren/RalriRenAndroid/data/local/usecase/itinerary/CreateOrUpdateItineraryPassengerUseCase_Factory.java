/*
 * Creates CreateOrUpdateItineraryPassengerUseCase with an Android Context, the itinerary DAO and a
 * use case that finds a passenger by passenger sequence. The constructor and create() store the
 * three providers, and get() resolves them in that same order on every call. Among these
 * factories, it is the only one that hands an Android Context to its use case.
 */
package com.ralriren.RalriRenAndroid.data.local.usecase.itinerary;

import android.content.Context;

import com.ralriren.RalriRenAndroid.data.dao.ItineraryDao;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CreateOrUpdateItineraryPassengerUseCase_Factory
    implements Factory<CreateOrUpdateItineraryPassengerUseCase> {
  /**
   * Yields whatever Context the injector binds; the factory does not hold the resolved object
   * after get() returns.
   */
  private final Provider<Context> contextProvider;

  private final Provider<ItineraryDao> itineraryDaoProvider;

  private final Provider<GetItineraryPassengerByPassengerSequenceUseCase>
      getItineraryPassengerByPassengerSequenceUseCaseProvider;

  public CreateOrUpdateItineraryPassengerUseCase_Factory(
      Provider<Context> contextProvider,
      Provider<ItineraryDao> itineraryDaoProvider,
      Provider<GetItineraryPassengerByPassengerSequenceUseCase>
          getItineraryPassengerByPassengerSequenceUseCaseProvider) {
    this.contextProvider = contextProvider;
    this.itineraryDaoProvider = itineraryDaoProvider;
    this.getItineraryPassengerByPassengerSequenceUseCaseProvider =
        getItineraryPassengerByPassengerSequenceUseCaseProvider;
  }

  @Override
  public CreateOrUpdateItineraryPassengerUseCase get() {
    // Resolves the Context, the DAO and then the passenger-sequence lookup, asking each provider
    // once per call, and returns a new use case.
    return new CreateOrUpdateItineraryPassengerUseCase(
        contextProvider.get(),
        itineraryDaoProvider.get(),
        getItineraryPassengerByPassengerSequenceUseCaseProvider.get());
  }

  public static CreateOrUpdateItineraryPassengerUseCase_Factory create(
      Provider<Context> contextProvider,
      Provider<ItineraryDao> itineraryDaoProvider,
      Provider<GetItineraryPassengerByPassengerSequenceUseCase>
          getItineraryPassengerByPassengerSequenceUseCaseProvider) {
    return new CreateOrUpdateItineraryPassengerUseCase_Factory(
        contextProvider,
        itineraryDaoProvider,
        getItineraryPassengerByPassengerSequenceUseCaseProvider);
  }

  /**
   * Builds the use case straight from resolved instances, for callers that do not go through
   * providers.
   */
  public static CreateOrUpdateItineraryPassengerUseCase newCreateOrUpdateItineraryPassengerUseCase(
      Context context,
      ItineraryDao itineraryDao,
      GetItineraryPassengerByPassengerSequenceUseCase
          getItineraryPassengerByPassengerSequenceUseCase) {
    return new CreateOrUpdateItineraryPassengerUseCase(
        context, itineraryDao, getItineraryPassengerByPassengerSequenceUseCase);
  }
}
