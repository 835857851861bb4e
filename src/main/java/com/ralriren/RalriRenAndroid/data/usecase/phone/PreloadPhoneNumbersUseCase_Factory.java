/*
 * Supplies PreloadPhoneNumbersUseCase objects to Dagger from three dependencies: a
 * CreateOrUpdatePhoneNumberUseCase, a JsonAsset and a Gson instance. Each is stored as a Provider
 * when the factory is made and is resolved only when get() runs. newPreloadPhoneNumbersUseCase
 * then passes them to the use case constructor. create and the static builder offer the same
 * construction without an existing factory.
 */
package com.ralriren.RalriRenAndroid.data.usecase.phone;

import com.google.gson.Gson;
import com.ralriren.RalriRenAndroid.data.local.usecase.phone.CreateOrUpdatePhoneNumberUseCase;
import com.ralriren.RalriRenAndroid.utilities.JsonAsset;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PreloadPhoneNumbersUseCase_Factory implements Factory<PreloadPhoneNumbersUseCase> {
  private final Provider<CreateOrUpdatePhoneNumberUseCase> createOrUpdatePhoneNumberUseCaseProvider;

  private final Provider<JsonAsset> jsonAssetProvider;

  private final Provider<Gson> gsonProvider;

  public PreloadPhoneNumbersUseCase_Factory(
      Provider<CreateOrUpdatePhoneNumberUseCase> createOrUpdatePhoneNumberUseCaseProvider,
      Provider<JsonAsset> jsonAssetProvider, Provider<Gson> gsonProvider) {
    this.createOrUpdatePhoneNumberUseCaseProvider = createOrUpdatePhoneNumberUseCaseProvider;
    this.jsonAssetProvider = jsonAssetProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public PreloadPhoneNumbersUseCase get() {
    // The order here is use case, asset, Gson, the reverse of PreloadHeroesUseCase_Factory. It
    // must follow this class's own constructor, so it cannot be copied across from that factory.
    return newPreloadPhoneNumbersUseCase(createOrUpdatePhoneNumberUseCaseProvider.get(), jsonAssetProvider.get(), gsonProvider.get());
  }

  public static PreloadPhoneNumbersUseCase_Factory create(
      Provider<CreateOrUpdatePhoneNumberUseCase> createOrUpdatePhoneNumberUseCaseProvider,
      Provider<JsonAsset> jsonAssetProvider, Provider<Gson> gsonProvider) {
    return new PreloadPhoneNumbersUseCase_Factory(createOrUpdatePhoneNumberUseCaseProvider, jsonAssetProvider, gsonProvider);
  }

  public static PreloadPhoneNumbersUseCase newPreloadPhoneNumbersUseCase(
      CreateOrUpdatePhoneNumberUseCase createOrUpdatePhoneNumberUseCase, JsonAsset jsonAsset,
      Gson gson) {
    return new PreloadPhoneNumbersUseCase(createOrUpdatePhoneNumberUseCase, jsonAsset, gson);
  }
}
