/*
 * Supplies PreloadHeroesUseCase objects to Dagger and holds a Provider for each of the three
 * dependencies: a Gson instance, a JsonAsset and a CreateOrUpdateHeroesUseCase. get() resolves all
 * three and hands them, in constructor order, to newPreloadHeroesUseCase. That method can also be
 * called directly when the dependencies are already in hand.
 */
package com.ralriren.RalriRenAndroid.data.usecase.hero;

import com.google.gson.Gson;
import com.ralriren.RalriRenAndroid.data.local.usecase.hero.CreateOrUpdateHeroesUseCase;
import com.ralriren.RalriRenAndroid.utilities.JsonAsset;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PreloadHeroesUseCase_Factory implements Factory<PreloadHeroesUseCase> {
  private final Provider<Gson> gsonProvider;

  private final Provider<JsonAsset> jsonAssetProvider;

  private final Provider<CreateOrUpdateHeroesUseCase> createOrUpdateHeroesUseCaseProvider;

  public PreloadHeroesUseCase_Factory(Provider<Gson> gsonProvider, Provider<JsonAsset> jsonAssetProvider,
      Provider<CreateOrUpdateHeroesUseCase> createOrUpdateHeroesUseCaseProvider) {
    this.gsonProvider = gsonProvider;
    this.jsonAssetProvider = jsonAssetProvider;
    this.createOrUpdateHeroesUseCaseProvider = createOrUpdateHeroesUseCaseProvider;
  }

  @Override
  public PreloadHeroesUseCase get() {
    // The arguments go in the order Gson, asset, use case, and that order must match the
    // PreloadHeroesUseCase constructor. Because the three types differ, a swapped order would not
    // compile.
    return newPreloadHeroesUseCase(gsonProvider.get(), jsonAssetProvider.get(), createOrUpdateHeroesUseCaseProvider.get());
  }

  public static PreloadHeroesUseCase_Factory create(Provider<Gson> gsonProvider,
      Provider<JsonAsset> jsonAssetProvider,
      Provider<CreateOrUpdateHeroesUseCase> createOrUpdateHeroesUseCaseProvider) {
    return new PreloadHeroesUseCase_Factory(gsonProvider, jsonAssetProvider, createOrUpdateHeroesUseCaseProvider);
  }

  public static PreloadHeroesUseCase newPreloadHeroesUseCase(Gson gson, JsonAsset jsonAsset,
      CreateOrUpdateHeroesUseCase createOrUpdateHeroesUseCase) {
    return new PreloadHeroesUseCase(gson, jsonAsset, createOrUpdateHeroesUseCase);
  }
}
