/*
 * Builds CreateOrUpdateNativeHeroOfferUseCase objects from a NativeHeroDao, either by pulling the
 * DAO from a stored BaseViewModel source in get or by taking it directly in newInstance.
 */
package com.ralriren.android.data.local.usecase.nativeheroes;

import cj.BaseViewModel;

import com.ralriren.android.data.dao.NativeHeroDao;

public final class CreateOrUpdateNativeHeroOfferUseCase_Factory implements BaseViewModel<CreateOrUpdateNativeHeroOfferUseCase> {
  private final BaseViewModel<NativeHeroDao> nativeHeroDaoProvider;

  public CreateOrUpdateNativeHeroOfferUseCase_Factory(
      BaseViewModel<NativeHeroDao> nativeHeroDaoProvider) {
    this.nativeHeroDaoProvider = nativeHeroDaoProvider;
  }

  @Override
  public CreateOrUpdateNativeHeroOfferUseCase get() {
    // A fresh use case is made on each call, and the source is asked for a DAO each time, so no
    // value is cached in this factory.
    return newInstance(nativeHeroDaoProvider.get());
  }

  public static CreateOrUpdateNativeHeroOfferUseCase_Factory create(
      BaseViewModel<NativeHeroDao> nativeHeroDaoProvider) {
    return new CreateOrUpdateNativeHeroOfferUseCase_Factory(nativeHeroDaoProvider);
  }

  public static CreateOrUpdateNativeHeroOfferUseCase newInstance(NativeHeroDao nativeHeroDao) {
    return new CreateOrUpdateNativeHeroOfferUseCase(nativeHeroDao);
  }
}
