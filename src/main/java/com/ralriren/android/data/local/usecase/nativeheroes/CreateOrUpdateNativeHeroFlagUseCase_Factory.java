/*
 * Builds CreateOrUpdateNativeHeroFlagUseCase objects from a NativeHeroDao. A BaseViewModel source
 * of the DAO is held by a factory made through create, whose get pulls from that source, while
 * newInstance takes an already obtained DAO.
 */
package com.ralriren.android.data.local.usecase.nativeheroes;

import cj.BaseViewModel;

import com.ralriren.android.data.dao.NativeHeroDao;

public final class CreateOrUpdateNativeHeroFlagUseCase_Factory implements BaseViewModel<CreateOrUpdateNativeHeroFlagUseCase> {
  private final BaseViewModel<NativeHeroDao> nativeHeroDaoProvider;

  public CreateOrUpdateNativeHeroFlagUseCase_Factory(
      BaseViewModel<NativeHeroDao> nativeHeroDaoProvider) {
    this.nativeHeroDaoProvider = nativeHeroDaoProvider;
  }

  @Override
  public CreateOrUpdateNativeHeroFlagUseCase get() {
    // The source is asked on every call rather than once at construction, and a new use case is
    // built each time, so callers never share an instance through this method.
    return newInstance(nativeHeroDaoProvider.get());
  }

  public static CreateOrUpdateNativeHeroFlagUseCase_Factory create(
      BaseViewModel<NativeHeroDao> nativeHeroDaoProvider) {
    return new CreateOrUpdateNativeHeroFlagUseCase_Factory(nativeHeroDaoProvider);
  }

  public static CreateOrUpdateNativeHeroFlagUseCase newInstance(NativeHeroDao nativeHeroDao) {
    return new CreateOrUpdateNativeHeroFlagUseCase(nativeHeroDao);
  }
}
