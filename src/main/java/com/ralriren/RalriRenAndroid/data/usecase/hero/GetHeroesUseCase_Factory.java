/*
 * Builds GetHeroesUseCase instances for Dagger. It takes a HeroDataProvider and a
 * PreloadHeroesUseCase from the two stored providers and passes them to the use case's
 * constructor. The instance entry point get() and the static create/newGetHeroesUseCase pair both
 * end in that same constructor call.
 */
package com.ralriren.RalriRenAndroid.data.usecase.hero;

import com.ralriren.RalriRenAndroid.data.local.source.hero.HeroDataProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetHeroesUseCase_Factory implements Factory<GetHeroesUseCase> {
  private final Provider<HeroDataProvider> heroDataProvider;

  private final Provider<PreloadHeroesUseCase> preloadHeroesUseCaseProvider;

  public GetHeroesUseCase_Factory(Provider<HeroDataProvider> heroDataProvider,
      Provider<PreloadHeroesUseCase> preloadHeroesUseCaseProvider) {
    this.heroDataProvider = heroDataProvider;
    this.preloadHeroesUseCaseProvider = preloadHeroesUseCaseProvider;
  }

  @Override
  public GetHeroesUseCase get() {
    // Each call resolves both providers afresh and returns a new use case, because the factory
    // keeps no instance of its own.
    return newGetHeroesUseCase(heroDataProvider.get(), preloadHeroesUseCaseProvider.get());
  }

  public static GetHeroesUseCase_Factory create(Provider<HeroDataProvider> heroDataProvider,
      Provider<PreloadHeroesUseCase> preloadHeroesUseCaseProvider) {
    return new GetHeroesUseCase_Factory(heroDataProvider, preloadHeroesUseCaseProvider);
  }

  public static GetHeroesUseCase newGetHeroesUseCase(HeroDataProvider heroDataProvider,
      PreloadHeroesUseCase preloadHeroesUseCase) {
    return new GetHeroesUseCase(heroDataProvider, preloadHeroesUseCase);
  }
}
