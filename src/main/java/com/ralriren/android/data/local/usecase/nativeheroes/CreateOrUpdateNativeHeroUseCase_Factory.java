/*
 * Implements Dagger's Factory for CreateOrUpdateNativeHeroUseCase, drawing its single
 * NativeHeroDao dependency from a javax.inject Provider. The get method asks the Provider for a
 * DAO and passes it to newInstance, which calls the use case constructor.
 */
package com.ralriren.android.data.local.usecase.nativeheroes;

import dagger.internal.Factory;
import javax.inject.Provider;

import com.ralriren.android.data.dao.NativeHeroDao;

public final class CreateOrUpdateNativeHeroUseCase_Factory implements Factory<CreateOrUpdateNativeHeroUseCase> {
  private final Provider<NativeHeroDao> nativeHeroDaoProvider;

  public CreateOrUpdateNativeHeroUseCase_Factory(Provider<NativeHeroDao> nativeHeroDaoProvider) {
    this.nativeHeroDaoProvider = nativeHeroDaoProvider;
  }

  @Override
  public CreateOrUpdateNativeHeroUseCase get() {
    // Provider.get runs on every call, and the result is wrapped in a new use case each time, so
    // this factory itself holds no instance between calls.
    return newInstance(nativeHeroDaoProvider.get());
  }

  public static CreateOrUpdateNativeHeroUseCase_Factory create(
      Provider<NativeHeroDao> nativeHeroDaoProvider) {
    return new CreateOrUpdateNativeHeroUseCase_Factory(nativeHeroDaoProvider);
  }

  public static CreateOrUpdateNativeHeroUseCase newInstance(NativeHeroDao nativeHeroDao) {
    return new CreateOrUpdateNativeHeroUseCase(nativeHeroDao);
  }
}
