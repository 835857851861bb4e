package com.ralriren.RalriRenAndroid.data.usecase.staticText;

import com.google.gson.Gson;
import com.ralriren.RalriRenAndroid.data.dao.StaticTextDao;
import com.ralriren.RalriRenAndroid.utilities.JsonAsset;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for PreloadStaticStringsUseCase, which combines a Gson instance, a
 * JsonAsset and a StaticTextDao.
 */
public final class PreloadStaticStringsUseCase_Factory implements Factory<PreloadStaticStringsUseCase> {
    private final Provider<Gson> gsonProvider;
    /**
     * The field is named jsonAssetProvider but holds a JsonAsset provider. It is still the
     * second constructor argument.
     */
    private final Provider<JsonAsset> jsonAssetProvider;
    private final Provider<StaticTextDao> staticTextDaoProvider;

    public PreloadStaticStringsUseCase_Factory(Provider<Gson> gsonProvider, Provider<JsonAsset> jsonAssetProvider, Provider<StaticTextDao> staticTextDaoProvider) {
        this.gsonProvider = gsonProvider;
        this.jsonAssetProvider = jsonAssetProvider;
        this.staticTextDaoProvider = staticTextDaoProvider;
    }

    @Override
    public PreloadStaticStringsUseCase get() {
        // All three providers are resolved on every get(), in the order Gson, JsonAsset,
        // then StaticTextDao, which must match the use case's constructor.
        return newPreloadStaticStringsUseCase(gsonProvider.get(), jsonAssetProvider.get(), staticTextDaoProvider.get());
    }

    public static PreloadStaticStringsUseCase_Factory create(Provider<Gson> gsonProvider, Provider<JsonAsset> jsonAssetProvider, Provider<StaticTextDao> staticTextDaoProvider) {
        return new PreloadStaticStringsUseCase_Factory(gsonProvider, jsonAssetProvider, staticTextDaoProvider);
    }

    /**
     * The parameter named json is the JsonAsset, not JSON text. It is passed through in
     * second position.
     */
    public static PreloadStaticStringsUseCase newPreloadStaticStringsUseCase(Gson gson, JsonAsset json, StaticTextDao staticTextDao) {
        return new PreloadStaticStringsUseCase(gson, json, staticTextDao);
    }
}
