package com.ralriren.RalriRenAndroid.data.local.usecase.phone;

import com.ralriren.RalriRenAndroid.data.dao.RalriRenNumberDao;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Factory for GetAllRalriRenPhoneNumbersUseCase; each get() yields a fresh instance around the DAO
 * the provider supplies.
 */
public final class GetAllRalriRenPhoneNumbersUseCase_Factory implements Factory<GetAllRalriRenPhoneNumbersUseCase> {
  private final Provider<RalriRenNumberDao> ralriRenNumberDaoProvider;

  public GetAllRalriRenPhoneNumbersUseCase_Factory(Provider<RalriRenNumberDao> ralriRenNumberDaoProvider) {
    this.ralriRenNumberDaoProvider = ralriRenNumberDaoProvider;
  }

  @Override
  public GetAllRalriRenPhoneNumbersUseCase get() {
    return new GetAllRalriRenPhoneNumbersUseCase(ralriRenNumberDaoProvider.get());
  }

  public static GetAllRalriRenPhoneNumbersUseCase_Factory create(
      Provider<RalriRenNumberDao> ralriRenNumberDaoProvider) {
    return new GetAllRalriRenPhoneNumbersUseCase_Factory(ralriRenNumberDaoProvider);
  }

  /**
   * Direct construction when the RalriRenNumberDao is already in hand, skipping the provider.
   */
  public static GetAllRalriRenPhoneNumbersUseCase newGetAllRalriRenPhoneNumbersUseCase(
      RalriRenNumberDao ralriRenNumberDao) {
    return new GetAllRalriRenPhoneNumbersUseCase(ralriRenNumberDao);
  }
}
