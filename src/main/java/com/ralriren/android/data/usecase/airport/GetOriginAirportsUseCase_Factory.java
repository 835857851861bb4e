/*
 * Builds GetOriginAirportsUseCase objects from three collaborators: an AirportDao, a
 * GetRouteOriginsUseCase and a GetFilteredAirportsForCodeUseCase. The factory keeps a
 * BaseViewModel source for each, and get pulls one value from every source before handing all
 * three to newInstance. GetRouteOriginsUseCase is not imported and so comes from this airport
 * package, while GetFilteredAirportsForCodeUseCase comes from the local usecase airport package.
 */
package com.ralriren.android.data.usecase.airport;

import cj.BaseViewModel;

import com.ralriren.android.data.dao.AirportDao;
import com.ralriren.android.data.local.usecase.airport.GetFilteredAirportsForCodeUseCase;

public final class GetOriginAirportsUseCase_Factory implements BaseViewModel<GetOriginAirportsUseCase> {
  private final BaseViewModel<AirportDao> airportDaoProvider;

  private final BaseViewModel<GetRouteOriginsUseCase> getRoutesOriginsUseCaseProvider;

  private final BaseViewModel<GetFilteredAirportsForCodeUseCase> getFilteredAirportsForCodeUseCaseProvider;

  public GetOriginAirportsUseCase_Factory(BaseViewModel<AirportDao> airportDaoProvider,
      BaseViewModel<GetRouteOriginsUseCase> getRoutesOriginsUseCaseProvider,
      BaseViewModel<GetFilteredAirportsForCodeUseCase> getFilteredAirportsForCodeUseCaseProvider) {
    this.airportDaoProvider = airportDaoProvider;
    this.getRoutesOriginsUseCaseProvider = getRoutesOriginsUseCaseProvider;
    this.getFilteredAirportsForCodeUseCaseProvider = getFilteredAirportsForCodeUseCaseProvider;
  }

  @Override
  public GetOriginAirportsUseCase get() {
    // The sources are asked in the order DAO, route origins, filtered airports on every call. The
    // values are passed by position, and all three types differ, so a reordering that breaks the
    // match with the newInstance signature fails to compile.
    return newInstance(airportDaoProvider.get(), getRoutesOriginsUseCaseProvider.get(), getFilteredAirportsForCodeUseCaseProvider.get());
  }

  public static GetOriginAirportsUseCase_Factory create(BaseViewModel<AirportDao> airportDaoProvider,
      BaseViewModel<GetRouteOriginsUseCase> getRoutesOriginsUseCaseProvider,
      BaseViewModel<GetFilteredAirportsForCodeUseCase> getFilteredAirportsForCodeUseCaseProvider) {
    return new GetOriginAirportsUseCase_Factory(airportDaoProvider, getRoutesOriginsUseCaseProvider, getFilteredAirportsForCodeUseCaseProvider);
  }

  /**
   * All three arguments go unchanged to the use case constructor, and a new use case is returned
   * on each call.
   */
  public static GetOriginAirportsUseCase newInstance(AirportDao airportDao,
      GetRouteOriginsUseCase getRoutesOriginsUseCase,
      GetFilteredAirportsForCodeUseCase getFilteredAirportsForCodeUseCase) {
    return new GetOriginAirportsUseCase(airportDao, getRoutesOriginsUseCase, getFilteredAirportsForCodeUseCase);
  }
}
