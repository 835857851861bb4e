/*
 * Lets Dagger build GetSeasonalStringUseCase: the factory stores a StaticTextDao provider and, on
 * each get(), resolves it and constructs a new use case through the static helper.
 */
package com.ralriren.RalriRenAndroid.data.usecase.staticText;

import com.ralriren.RalriRenAndroid.data.dao.StaticTextDao;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetSeasonalStringUseCase_Factory implements Factory<GetSeasonalStringUseCase> {
    private final Provider<StaticTextDao> staticTextDaoProvider;

    public GetSeasonalStringUseCase_Factory(Provider<StaticTextDao> staticTextDaoProvider) {
        this.staticTextDaoProvider = staticTextDaoProvider;
    }

    @Override
    public GetSeasonalStringUseCase get() {
        return newGetSeasonalStringUseCase(staticTextDaoProvider.get());
    }

    public static GetSeasonalStringUseCase_Factory create(
            Provider<StaticTextDao> staticTextDaoProvider) {
        return new GetSeasonalStringUseCase_Factory(staticTextDaoProvider);
    }

    /**
     * Builds the use case from an already resolved DAO; get() also ends up here, so both paths
     * construct it the same way.
     */
    public static GetSeasonalStringUseCase newGetSeasonalStringUseCase(StaticTextDao staticTextDao) {
        return new GetSeasonalStringUseCase(staticTextDao);
    }
}
