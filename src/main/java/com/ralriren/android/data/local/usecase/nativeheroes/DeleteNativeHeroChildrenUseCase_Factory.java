package com.ralriren.android.data.local.usecase.nativeheroes;

import cj.BaseViewModel;

import com.ralriren.android.data.dao.NativeHeroDao;

/**
 * Factory for DeleteNativeHeroChildrenUseCase; stores only the DAO provider and creates a new use
 * case on every get().
 */
public final class DeleteNativeHeroChildrenUseCase_Factory implements BaseViewModel<DeleteNativeHeroChildrenUseCase> {
  private final BaseViewModel<NativeHeroDao> nativeHeroDaoProvider;

  public DeleteNativeHeroChildrenUseCase_Factory(BaseViewModel<NativeHeroDao> nativeHeroDaoProvider) {
    this.nativeHeroDaoProvider = nativeHeroDaoProvider;
  }

  @Override
  public DeleteNativeHeroChildrenUseCase get() {
    // A fresh DAO lookup per call; scoping is decided by whoever supplied the provider.
    return newInstance(nativeHeroDaoProvider.get());
  }

  public static DeleteNativeHeroChildrenUseCase_Factory create(
      BaseViewModel<NativeHeroDao> nativeHeroDaoProvider) {
    return new DeleteNativeHeroChildrenUseCase_Factory(nativeHeroDaoProvider);
  }

  public static DeleteNativeHeroChildrenUseCase newInstance(NativeHeroDao nativeHeroDao) {
    return new DeleteNativeHeroChildrenUseCase(nativeHeroDao);
  }
}
