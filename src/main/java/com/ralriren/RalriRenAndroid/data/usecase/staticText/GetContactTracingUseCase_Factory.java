/*
 * Creates GetContactTracingUseCase objects for Dagger. The factory keeps a StaticTextDao provider,
 * and each get() takes a DAO from it and hands it to the static helper, which calls the
 * constructor, so each call returns a new use case.
 */
package com.ralriren.RalriRenAndroid.data.usecase.staticText;

import com.ralriren.RalriRenAndroid.data.dao.StaticTextDao;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetContactTracingUseCase_Factory implements Factory<GetContactTracingUseCase> {
    private final Provider<StaticTextDao> staticTextDaoProvider;

    public GetContactTracingUseCase_Factory(Provider<StaticTextDao> staticTextDaoProvider) {
        this.staticTextDaoProvider = staticTextDaoProvider;
    }

    @Override
    public GetContactTracingUseCase get() {
        // The DAO is requested on every call, not when the factory is built.
        return newGetContactTracingUseCase(staticTextDaoProvider.get());
    }

    public static GetContactTracingUseCase_Factory create(
            Provider<StaticTextDao> staticTextDaoProvider) {
        return new GetContactTracingUseCase_Factory(staticTextDaoProvider);
    }

    public static GetContactTracingUseCase newGetContactTracingUseCase(StaticTextDao staticTextDao) {
        return new GetContactTracingUseCase(staticTextDao);
    }
}
