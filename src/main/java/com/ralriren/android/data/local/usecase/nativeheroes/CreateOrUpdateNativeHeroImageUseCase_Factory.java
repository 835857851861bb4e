/*
 * Builds CreateOrUpdateNativeHeroImageUseCase objects, which need both a NativeHeroDao and a
 * ServiceConfig. The factory keeps one BaseViewModel source for each, and get pulls one value from
 * each source before handing both to newInstance.
 */
package com.ralriren.android.data.local.usecase.nativeheroes;

import cj.BaseViewModel;

import com.ralriren.android.data.dao.NativeHeroDao;

import ne.ServiceConfig;

public final class CreateOrUpdateNativeHeroImageUseCase_Factory implements BaseViewModel<CreateOrUpdateNativeHeroImageUseCase> {
  private final BaseViewModel<NativeHeroDao> nativeHeroDaoProvider;

  private final BaseViewModel<ServiceConfig> serviceConfigProvider;

  public CreateOrUpdateNativeHeroImageUseCase_Factory(
      BaseViewModel<NativeHeroDao> nativeHeroDaoProvider,
      BaseViewModel<ServiceConfig> serviceConfigProvider) {
    this.nativeHeroDaoProvider = nativeHeroDaoProvider;
    this.serviceConfigProvider = serviceConfigProvider;
  }

  @Override
  public CreateOrUpdateNativeHeroImageUseCase get() {
    // The DAO source is asked before the config source, and the values are passed in the same
    // order as newInstance declares its parameters; swapping them would not compile, since the two
    // types differ.
    return newInstance(nativeHeroDaoProvider.get(), serviceConfigProvider.get());
  }

  public static CreateOrUpdateNativeHeroImageUseCase_Factory create(
      BaseViewModel<NativeHeroDao> nativeHeroDaoProvider,
      BaseViewModel<ServiceConfig> serviceConfigProvider) {
    return new CreateOrUpdateNativeHeroImageUseCase_Factory(nativeHeroDaoProvider, serviceConfigProvider);
  }

  /**
   * Both arguments go unchanged to the use case constructor, so this path builds a use case
   * without any sources, for example in tests.
   */
  public static CreateOrUpdateNativeHeroImageUseCase newInstance(NativeHeroDao nativeHeroDao,
      ServiceConfig serviceConfig) {
    return new CreateOrUpdateNativeHeroImageUseCase(nativeHeroDao, serviceConfig);
  }
}
