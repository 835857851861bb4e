package com.ralriren.RalriRenAndroid.data.local.usecase.phone;

import com.ralriren.RalriRenAndroid.data.dao.AdditionalNumbersDao;
import com.ralriren.RalriRenAndroid.data.dao.RalriRenNumberDao;

import d.b.d_2;

import e.a.a;

/**
 * Builds a new CreateOrUpdatePhoneNumberUseCase on every get(); nothing is cached here, so any
 * sharing of instances has to come from the providers passed in.
 */
public final class CreateOrUpdatePhoneNumberUseCase_Factory implements d_2<CreateOrUpdatePhoneNumberUseCase> {
  private final a<RalriRenNumberDao> ralriRenNumberDaoProvider;

  private final a<AdditionalNumbersDao> additionalNumbersDaoProvider;

  public CreateOrUpdatePhoneNumberUseCase_Factory(
      a<RalriRenNumberDao> ralriRenNumberDaoProvider,
      a<AdditionalNumbersDao> additionalNumbersDaoProvider) {
    this.ralriRenNumberDaoProvider = ralriRenNumberDaoProvider;
    this.additionalNumbersDaoProvider = additionalNumbersDaoProvider;
  }

  @Override
  public CreateOrUpdatePhoneNumberUseCase get() {
    // Both providers are asked on each call, in constructor order, so the use case receives
    // whatever each provider currently hands out.
    return new CreateOrUpdatePhoneNumberUseCase(ralriRenNumberDaoProvider.get(), additionalNumbersDaoProvider.get());
  }

  public static CreateOrUpdatePhoneNumberUseCase_Factory create(
      a<RalriRenNumberDao> ralriRenNumberDaoProvider,
      a<AdditionalNumbersDao> additionalNumbersDaoProvider) {
    return new CreateOrUpdatePhoneNumberUseCase_Factory(ralriRenNumberDaoProvider, additionalNumbersDaoProvider);
  }

  /**
   * Static path for callers that already hold both DAOs and need no provider lookup.
   */
  public static CreateOrUpdatePhoneNumberUseCase newCreateOrUpdatePhoneNumberUseCase(
      RalriRenNumberDao ralriRenNumberDao, AdditionalNumbersDao additionalNumbersDao) {
    return new CreateOrUpdatePhoneNumberUseCase(ralriRenNumberDao, additionalNumbersDao);
  }
}
