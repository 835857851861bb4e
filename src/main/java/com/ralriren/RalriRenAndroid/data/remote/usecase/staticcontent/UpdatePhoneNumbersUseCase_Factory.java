/*
 * Supplies UpdatePhoneNumbersUseCase to Dagger by pairing a PhoneNumberApi provider with a
 * CreateOrUpdatePhoneNumberUseCase provider. The constructor and create store the providers
 * without resolving them. get resolves both on each call, and newUpdatePhoneNumbersUseCase does
 * not use providers at all.
 */
package com.ralriren.RalriRenAndroid.data.remote.usecase.staticcontent;

import com.ralriren.RalriRenAndroid.data.local.usecase.phone.CreateOrUpdatePhoneNumberUseCase;
import com.ralriren.RalriRenAndroid.data.remote.api.PhoneNumberApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UpdatePhoneNumbersUseCase_Factory implements Factory<UpdatePhoneNumbersUseCase> {
  private final Provider<PhoneNumberApi> phoneNumberApiProvider;

  private final Provider<CreateOrUpdatePhoneNumberUseCase> createOrUpdatePhoneNumberUseCaseProvider;

  public UpdatePhoneNumbersUseCase_Factory(Provider<PhoneNumberApi> phoneNumberApiProvider,
      Provider<CreateOrUpdatePhoneNumberUseCase> createOrUpdatePhoneNumberUseCaseProvider) {
    this.phoneNumberApiProvider = phoneNumberApiProvider;
    this.createOrUpdatePhoneNumberUseCaseProvider = createOrUpdatePhoneNumberUseCaseProvider;
  }

  /**
   * Returns a fresh use case on every call. The API provider is resolved before the local
   * create-or-update use case provider, matching the constructor's argument order.
   */
  @Override
  public UpdatePhoneNumbersUseCase get() {
    return new UpdatePhoneNumbersUseCase(phoneNumberApiProvider.get(), createOrUpdatePhoneNumberUseCaseProvider.get());
  }

  public static UpdatePhoneNumbersUseCase_Factory create(
      Provider<PhoneNumberApi> phoneNumberApiProvider,
      Provider<CreateOrUpdatePhoneNumberUseCase> createOrUpdatePhoneNumberUseCaseProvider) {
    return new UpdatePhoneNumbersUseCase_Factory(phoneNumberApiProvider, createOrUpdatePhoneNumberUseCaseProvider);
  }

  /**
   * Takes the same two values, in the same order, that get passes after resolving its providers,
   * with no provider lookup.
   */
  public static UpdatePhoneNumbersUseCase newUpdatePhoneNumbersUseCase(PhoneNumberApi phoneNumberApi,
      CreateOrUpdatePhoneNumberUseCase createOrUpdatePhoneNumberUseCase) {
    return new UpdatePhoneNumbersUseCase(phoneNumberApi, createOrUpdatePhoneNumberUseCase);
  }
}
