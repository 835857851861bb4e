package com.ralriren.RalriRenAndroid.data.usecase.staticText;

import com.ralriren.RalriRenAndroid.data.dao.StaticTextDao;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Lets Dagger create GetUMNRWarningUseCase objects: a StaticTextDao provider is captured at
 * construction, then each get() resolves it and wraps the DAO in a newly built use case via the
 * static helper.
 */
public final class GetUMNRWarningUseCase_Factory implements Factory<GetUMNRWarningUseCase> {
    private final Provider<StaticTextDao> staticTextDaoProvider;

    public GetUMNRWarningUseCase_Factory(Provider<StaticTextDao> staticTextDaoProvider) {
        this.staticTextDaoProvider = staticTextDaoProvider;
    }

    @Override
    public GetUMNRWarningUseCase get() {
        // No caching: two get() calls give two distinct use case objects.
        return newGetUMNRWarningUseCase(staticTextDaoProvider.get());
    }

    public static GetUMNRWarningUseCase_Factory create(
            Provider<StaticTextDao> staticTextDaoProvider) {
        return new GetUMNRWarningUseCase_Factory(staticTextDaoProvider);
    }

    public static GetUMNRWarningUseCase newGetUMNRWarningUseCase(StaticTextDao staticTextDao) {
        return new GetUMNRWarningUseCase(staticTextDao);
    }
}
