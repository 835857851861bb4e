/*
 * Builds HeroDataProvider from two dependencies: get resolves a HeroDao and then a
 * HeroImageUrlFactory from their providers, and passes both to newHeroDataProvider, which calls
 * the constructor.
 */
package com.ralriren.RalriRenAndroid.data.local.source.hero;

import com.ralriren.RalriRenAndroid.data.dao.HeroDao;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HeroDataProvider_Factory implements Factory<HeroDataProvider> {
  private final Provider<HeroDao> heroDaoProvider;

  private final Provider<HeroImageUrlFactory> imageUrlFactoryProvider;

  public HeroDataProvider_Factory(Provider<HeroDao> heroDaoProvider,
      Provider<HeroImageUrlFactory> imageUrlFactoryProvider) {
    this.heroDaoProvider = heroDaoProvider;
    this.imageUrlFactoryProvider = imageUrlFactoryProvider;
  }

  @Override
  public HeroDataProvider get() {
    // Both providers are queried on every call and a new HeroDataProvider is returned each time,
    // so any sharing of the dao or the url factory comes from how those providers are bound.
    return newHeroDataProvider(heroDaoProvider.get(), imageUrlFactoryProvider.get());
  }

  public static HeroDataProvider_Factory create(Provider<HeroDao> heroDaoProvider,
      Provider<HeroImageUrlFactory> imageUrlFactoryProvider) {
    return new HeroDataProvider_Factory(heroDaoProvider, imageUrlFactoryProvider);
  }

  public static HeroDataProvider newHeroDataProvider(HeroDao heroDao,
      HeroImageUrlFactory imageUrlFactory) {
    return new HeroDataProvider(heroDao, imageUrlFactory);
  }
}
