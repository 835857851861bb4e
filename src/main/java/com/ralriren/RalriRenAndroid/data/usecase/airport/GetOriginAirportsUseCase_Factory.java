/*
 * Supplies GetOriginAirportsUseCase instances that need three collaborators: an AirportDao, a
 * GetRouteOriginsUseCase and a GetFilteredAirportsForCodeUseCase. The factory stores their
 * Providers and resolves all three in get(), in that order, for each new use case. The
 * route-origins Provider can be a GetRouteOriginsUseCase_Factory from this package. In that case
 * every get() here also builds a fresh GetRouteOriginsUseCase, which asks its own Provider for a
 * RouteDao.
 */
package com.ralriren.RalriRenAndroid.data.usecase.airport;

import com.ralriren.RalriRenAndroid.data.dao.AirportDao;
import com.ralriren.RalriRenAndroid.data.local.usecase.airport.GetFilteredAirportsForCodeUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetOriginAirportsUseCase_Factory implements Factory<GetOriginAirportsUseCase> {
  private final Provider<AirportDao> airportDaoProvider;

  private final Provider<GetRouteOriginsUseCase> getRoutesOriginsUseCaseProvider;

  private final Provider<GetFilteredAirportsForCodeUseCase> getFilteredAirportsForCodeUseCaseProvider;

  /**
   * The three Providers are stored unchecked. Nothing is resolved until get(), so building this
   * factory succeeds even if a dependency could not yet be produced.
   */
  public GetOriginAirportsUseCase_Factory(Provider<AirportDao> airportDaoProvider,
      Provider<GetRouteOriginsUseCase> getRoutesOriginsUseCaseProvider,
      Provider<GetFilteredAirportsForCodeUseCase> getFilteredAirportsForCodeUseCaseProvider) {
    this.airportDaoProvider = airportDaoProvider;
    this.getRoutesOriginsUseCaseProvider = getRoutesOriginsUseCaseProvider;
    this.getFilteredAirportsForCodeUseCaseProvider = getFilteredAirportsForCodeUseCaseProvider;
  }

  @Override
  public GetOriginAirportsUseCase get() {
    return new GetOriginAirportsUseCase(airportDaoProvider.get(),
        getRoutesOriginsUseCaseProvider.get(), getFilteredAirportsForCodeUseCaseProvider.get());
  }

  public static GetOriginAirportsUseCase_Factory create(
      Provider<AirportDao> airportDaoProvider,
      Provider<GetRouteOriginsUseCase> getRoutesOriginsUseCaseProvider,
      Provider<GetFilteredAirportsForCodeUseCase> getFilteredAirportsForCodeUseCaseProvider) {
    return new GetOriginAirportsUseCase_Factory(airportDaoProvider, getRoutesOriginsUseCaseProvider,
        getFilteredAirportsForCodeUseCaseProvider);
  }

  /**
   * Takes the three collaborators already resolved, in the same order get() uses: DAO, route
   * origins, then the filtered-by-code use case.
   */
  public static GetOriginAirportsUseCase newGetOriginAirportsUseCase(AirportDao airportDao,
      GetRouteOriginsUseCase getRoutesOriginsUseCase,
      GetFilteredAirportsForCodeUseCase getFilteredAirportsForCodeUseCase) {
    return new GetOriginAirportsUseCase(airportDao, getRoutesOriginsUseCase,
        getFilteredAirportsForCodeUseCase);
  }
}
