/*
 * Turns a StaticTextDao provider into GetItinCanceledWarningUseCase instances: get() takes one DAO
 * from the provider and routes it through newGetItinCanceledWarningUseCase, the only method here
 * that calls the constructor.
 */
package com.ralriren.RalriRenAndroid.data.usecase.staticText;

import com.ralriren.RalriRenAndroid.data.dao.StaticTextDao;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetItinCanceledWarningUseCase_Factory implements Factory<GetItinCanceledWarningUseCase> {
    private final Provider<StaticTextDao> staticTextDaoProvider;

    public GetItinCanceledWarningUseCase_Factory(Provider<StaticTextDao> staticTextDaoProvider) {
        this.staticTextDaoProvider = staticTextDaoProvider;
    }

    @Override
    public GetItinCanceledWarningUseCase get() {
        return newGetItinCanceledWarningUseCase(staticTextDaoProvider.get());
    }

    /**
     * Does the same as the public constructor: it only wraps the provider and does not resolve it,
     * so no DAO is fetched until get() runs.
     */
    public static GetItinCanceledWarningUseCase_Factory create(
            Provider<StaticTextDao> staticTextDaoProvider) {
        return new GetItinCanceledWarningUseCase_Factory(staticTextDaoProvider);
    }

    public static GetItinCanceledWarningUseCase newGetItinCanceledWarningUseCase(StaticTextDao staticTextDao) {
        return new GetItinCanceledWarningUseCase(staticTextDao);
    }
}
