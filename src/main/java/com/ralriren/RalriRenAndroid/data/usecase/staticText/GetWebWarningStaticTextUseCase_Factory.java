/*
 * Produces GetWebWarningStaticTextUseCase for Dagger by holding a StaticTextDao provider and, on
 * each get(), resolving it and calling the use case constructor through
 * newGetWebWarningStaticTextUseCase.
 */
package com.ralriren.RalriRenAndroid.data.usecase.staticText;

import com.ralriren.RalriRenAndroid.data.dao.StaticTextDao;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetWebWarningStaticTextUseCase_Factory implements Factory<GetWebWarningStaticTextUseCase> {
    private final Provider<StaticTextDao> staticTextDaoProvider;

    public GetWebWarningStaticTextUseCase_Factory(Provider<StaticTextDao> staticTextDaoProvider) {
        this.staticTextDaoProvider = staticTextDaoProvider;
    }

    @Override
    public GetWebWarningStaticTextUseCase get() {
        return newGetWebWarningStaticTextUseCase(staticTextDaoProvider.get());
    }

    /**
     * Does the same as the constructor: only the provider is captured, so any failure in resolving
     * the DAO happens at get(), not here.
     */
    public static GetWebWarningStaticTextUseCase_Factory create(
            Provider<StaticTextDao> staticTextDaoProvider) {
        return new GetWebWarningStaticTextUseCase_Factory(staticTextDaoProvider);
    }

    public static GetWebWarningStaticTextUseCase newGetWebWarningStaticTextUseCase(StaticTextDao staticTextDao) {
        return new GetWebWarningStaticTextUseCase(staticTextDao);
    }
}
