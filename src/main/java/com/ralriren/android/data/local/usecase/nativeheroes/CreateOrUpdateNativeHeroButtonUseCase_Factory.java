/*
 * Builds CreateOrUpdateNativeHeroButtonUseCase objects from a NativeHeroDao. Callers either call
 * create with a BaseViewModel source of the DAO and then call get, or pass a NativeHeroDao
 * straight to newInstance without any source.
 */
package com.ralriren.android.data.local.usecase.nativeheroes;

import cj.BaseViewModel;

import com.ralriren.android.data.dao.NativeHeroDao;

public final class CreateOrUpdateNativeHeroButtonUseCase_Factory implements BaseViewModel<CreateOrUpdateNativeHeroButtonUseCase> {
  private final BaseViewModel<NativeHeroDao> nativeHeroDaoProvider;

  public CreateOrUpdateNativeHeroButtonUseCase_Factory(
      BaseViewModel<NativeHeroDao> nativeHeroDaoProvider) {
    this.nativeHeroDaoProvider = nativeHeroDaoProvider;
  }

  @Override
  public CreateOrUpdateNativeHeroButtonUseCase get() {
    // The stored source is asked again on each call, and newInstance uses new, so every call to
    // get returns a distinct use case object.
    return newInstance(nativeHeroDaoProvider.get());
  }

  public static CreateOrUpdateNativeHeroButtonUseCase_Factory create(
      BaseViewModel<NativeHeroDao> nativeHeroDaoProvider) {
    return new CreateOrUpdateNativeHeroButtonUseCase_Factory(nativeHeroDaoProvider);
  }

  public static CreateOrUpdateNativeHeroButtonUseCase newInstance(NativeHeroDao nativeHeroDao) {
    return new CreateOrUpdateNativeHeroButtonUseCase(nativeHeroDao);
  }
}
