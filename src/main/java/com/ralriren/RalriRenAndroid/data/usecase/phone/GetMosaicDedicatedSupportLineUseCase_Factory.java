/*
 * Builds GetMosaicDedicatedSupportLineUseCase objects for Dagger. Its only dependency is an
 * AdditionalNumbersDao, which is held as a Provider, resolved inside get() each time a use case is
 * requested, and then passed to the static builder.
 */
package com.ralriren.RalriRenAndroid.data.usecase.phone;

import com.ralriren.RalriRenAndroid.data.dao.AdditionalNumbersDao;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetMosaicDedicatedSupportLineUseCase_Factory implements Factory<GetMosaicDedicatedSupportLineUseCase> {
  private final Provider<AdditionalNumbersDao> additionalNumbersDaoProvider;

  public GetMosaicDedicatedSupportLineUseCase_Factory(
      Provider<AdditionalNumbersDao> additionalNumbersDaoProvider) {
    this.additionalNumbersDaoProvider = additionalNumbersDaoProvider;
  }

  @Override
  public GetMosaicDedicatedSupportLineUseCase get() {
    // Nothing is cached here, so two get() calls give two distinct use case objects.
    return newGetMosaicDedicatedSupportLineUseCase(additionalNumbersDaoProvider.get());
  }

  public static GetMosaicDedicatedSupportLineUseCase_Factory create(
      Provider<AdditionalNumbersDao> additionalNumbersDaoProvider) {
    return new GetMosaicDedicatedSupportLineUseCase_Factory(additionalNumbersDaoProvider);
  }

  public static GetMosaicDedicatedSupportLineUseCase newGetMosaicDedicatedSupportLineUseCase(
      AdditionalNumbersDao additionalNumbersDao) {
    // Takes the DAO already resolved, for callers that bypass the Provider.
    return new GetMosaicDedicatedSupportLineUseCase(additionalNumbersDao);
  }
}
