/*
 * Implements Dagger's Factory for DeleteNativeHeroChildrenUseCase, taking its NativeHeroDao from a
 * javax.inject Provider. The factory made by create calls the Provider inside get, while
 * newInstance accepts a DAO that the caller already has.
 */
package com.ralriren.android.data.local.usecase.nativeheroes;

import dagger.internal.Factory;
import javax.inject.Provider;

import com.ralriren.android.data.dao.NativeHeroDao;

public final class DeleteNativeHeroChildrenUseCase_Factory implements Factory<DeleteNativeHeroChildrenUseCase> {
  private final Provider<NativeHeroDao> nativeHeroDaoProvider;

  public DeleteNativeHeroChildrenUseCase_Factory(Provider<NativeHeroDao> nativeHeroDaoProvider) {
    this.nativeHeroDaoProvider = nativeHeroDaoProvider;
  }

  @Override
  public DeleteNativeHeroChildrenUseCase get() {
    // Each call builds a separate use case, because newInstance always calls the constructor;
    // whether the DAO behind it is shared is up to the Provider.
    return newInstance(nativeHeroDaoProvider.get());
  }

  public static DeleteNativeHeroChildrenUseCase_Factory create(
      Provider<NativeHeroDao> nativeHeroDaoProvider) {
    return new DeleteNativeHeroChildrenUseCase_Factory(nativeHeroDaoProvider);
  }

  public static DeleteNativeHeroChildrenUseCase newInstance(NativeHeroDao nativeHeroDao) {
    return new DeleteNativeHeroChildrenUseCase(nativeHeroDao);
  }
}
