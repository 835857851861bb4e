/*
 * Supplies HeroImageUrlFactory, the type HeroDataProvider_Factory asks for as its second
 * dependency: get obtains a ResourceLookup from the stored provider and passes it to
 * newHeroImageUrlFactory.
 */
package com.ralriren.RalriRenAndroid.data.local.source.hero;

import com.ralriren.RalriRenAndroid.utilities.resource.ResourceLookup;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HeroImageUrlFactory_Factory implements Factory<HeroImageUrlFactory> {
  private final Provider<ResourceLookup> resourceLookupProvider;

  public HeroImageUrlFactory_Factory(Provider<ResourceLookup> resourceLookupProvider) {
    this.resourceLookupProvider = resourceLookupProvider;
  }

  @Override
  public HeroImageUrlFactory get() {
    return newHeroImageUrlFactory(resourceLookupProvider.get());
  }

  public static HeroImageUrlFactory_Factory create(
      Provider<ResourceLookup> resourceLookupProvider) {
    return new HeroImageUrlFactory_Factory(resourceLookupProvider);
  }

  /**
   * This static path skips the provider, for callers that already hold a ResourceLookup, and get
   * delegates to it as well.
   */
  public static HeroImageUrlFactory newHeroImageUrlFactory(ResourceLookup resourceLookup) {
    return new HeroImageUrlFactory(resourceLookup);
  }
}
