/*
 * Assembles PreloadScheduleExtUseCase from four collaborators: a Gson parser, a JsonAsset reader,
 * the schedule-extension creation use case and the ScheduleExtensionDao. Each collaborator is held
 * as a Provider and resolved only inside get, so building the factory builds none of them. The
 * static helper does the same construction from objects that are already resolved.
 */
package com.ralriren.RalriRenAndroid.data.local.usecase.scheduleextension;

import com.google.gson.Gson;
import com.ralriren.RalriRenAndroid.data.dao.ScheduleExtensionDao;
import com.ralriren.RalriRenAndroid.utilities.JsonAsset;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PreloadScheduleExtUseCase_Factory implements Factory<PreloadScheduleExtUseCase> {
  private final Provider<Gson> gsonProvider;

  private final Provider<JsonAsset> jsonAssetProvider;

  /**
   * Holds a provider of the use case itself, not of its parts, so this factory never decides how
   * the creation use case is put together.
   */
  private final Provider<CreateScheduleExtensionUseCase> createScheduleExtensionProvider;

  private final Provider<ScheduleExtensionDao> scheduleExtensionDaoProvider;

  public PreloadScheduleExtUseCase_Factory(Provider<Gson> gsonProvider,
      Provider<JsonAsset> jsonAssetProvider,
      Provider<CreateScheduleExtensionUseCase> createScheduleExtensionProvider,
      Provider<ScheduleExtensionDao> scheduleExtensionDaoProvider) {
    this.gsonProvider = gsonProvider;
    this.jsonAssetProvider = jsonAssetProvider;
    this.createScheduleExtensionProvider = createScheduleExtensionProvider;
    this.scheduleExtensionDaoProvider = scheduleExtensionDaoProvider;
  }

  @Override
  public PreloadScheduleExtUseCase get() {
    // The providers are asked in constructor-parameter order, so the creation use case is resolved
    // before the DAO. Each call yields a new PreloadScheduleExtUseCase, and an exception from any
    // provider stops the build before the constructor runs.
    return new PreloadScheduleExtUseCase(gsonProvider.get(), jsonAssetProvider.get(), createScheduleExtensionProvider.get(), scheduleExtensionDaoProvider.get());
  }

  public static PreloadScheduleExtUseCase_Factory create(Provider<Gson> gsonProvider,
      Provider<JsonAsset> jsonAssetProvider,
      Provider<CreateScheduleExtensionUseCase> createScheduleExtensionProvider,
      Provider<ScheduleExtensionDao> scheduleExtensionDaoProvider) {
    return new PreloadScheduleExtUseCase_Factory(gsonProvider, jsonAssetProvider, createScheduleExtensionProvider, scheduleExtensionDaoProvider);
  }

  public static PreloadScheduleExtUseCase newPreloadScheduleExtUseCase(Gson gson,
      JsonAsset jsonAsset, CreateScheduleExtensionUseCase createScheduleExtensionUseCase,
      ScheduleExtensionDao scheduleExtensionDao) {
    return new PreloadScheduleExtUseCase(gson, jsonAsset, createScheduleExtensionUseCase, scheduleExtensionDao);
  }
}
