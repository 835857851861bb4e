package com.ralriren.RalriRenAndroid.data.local.usecase.phone;

import com.ralriren.RalriRenAndroid.data.dao.RalriRenNumberDao;

import d.b.d_2;

import e.a.a;

/**
 * Factory for GetAllRalriRenPhoneNumbersUseCase; each get() yields a fresh instance around the DAO
 * the provider supplies.
 */
public final class GetAllRalriRenPhoneNumbersUseCase_Factory implements d_2<GetAllRalriRenPhoneNumbersUseCase> {
  private final a<RalriRenNumberDao> ralriRenNumberDaoProvider;

  public GetAllRalriRenPhoneNumbersUseCase_Factory(a<RalriRenNumberDao> ralriRenNumberDaoProvider) {
    this.ralriRenNumberDaoProvider = ralriRenNumberDaoProvider;
  }

  @Override
  public GetAllRalriRenPhoneNumbersUseCase get() {
    return new GetAllRalriRenPhoneNumbersUseCase(ralriRenNumberDaoProvider.get());
  }

  public static GetAllRalriRenPhoneNumbersUseCase_Factory create(
      a<RalriRenNumberDao> ralriRenNumberDaoProvider) {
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
