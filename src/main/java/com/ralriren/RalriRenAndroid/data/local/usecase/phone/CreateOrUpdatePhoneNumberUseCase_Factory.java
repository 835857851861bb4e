/*
 * Dagger Factory that builds CreateOrUpdatePhoneNumberUseCase from two DAO providers. The
 * constructor and create() only store the providers and resolve nothing until get() runs. get()
 * asks each provider for its DAO and passes both into a new use case, so every call yields a
 * separate instance. newCreateOrUpdatePhoneNumberUseCase skips the providers for callers that
 * already hold both DAOs.
 */
package com.ralriren.RalriRenAndroid.data.local.usecase.phone;

import com.ralriren.RalriRenAndroid.data.dao.AdditionalNumbersDao;
import com.ralriren.RalriRenAndroid.data.dao.RalriRenNumberDao;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CreateOrUpdatePhoneNumberUseCase_Factory implements Factory<CreateOrUpdatePhoneNumberUseCase> {
  private final Provider<RalriRenNumberDao> ralriRenNumberDaoProvider;

  private final Provider<AdditionalNumbersDao> additionalNumbersDaoProvider;

  public CreateOrUpdatePhoneNumberUseCase_Factory(
      Provider<RalriRenNumberDao> ralriRenNumberDaoProvider,
      Provider<AdditionalNumbersDao> additionalNumbersDaoProvider) {
    this.ralriRenNumberDaoProvider = ralriRenNumberDaoProvider;
    this.additionalNumbersDaoProvider = additionalNumbersDaoProvider;
  }

  @Override
  public CreateOrUpdatePhoneNumberUseCase get() {
    // The providers are queried in constructor order, number DAO first and then the
    // additional-numbers DAO. The DAOs are fetched again on every call rather than cached in this
    // factory.
    return new CreateOrUpdatePhoneNumberUseCase(ralriRenNumberDaoProvider.get(), additionalNumbersDaoProvider.get());
  }

  public static CreateOrUpdatePhoneNumberUseCase_Factory create(
      Provider<RalriRenNumberDao> ralriRenNumberDaoProvider,
      Provider<AdditionalNumbersDao> additionalNumbersDaoProvider) {
    return new CreateOrUpdatePhoneNumberUseCase_Factory(ralriRenNumberDaoProvider, additionalNumbersDaoProvider);
  }

  public static CreateOrUpdatePhoneNumberUseCase newCreateOrUpdatePhoneNumberUseCase(
      RalriRenNumberDao ralriRenNumberDao, AdditionalNumbersDao additionalNumbersDao) {
    return new CreateOrUpdatePhoneNumberUseCase(ralriRenNumberDao, additionalNumbersDao);
  }
}
