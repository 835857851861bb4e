/*
 * Dagger factory for GetGlobalErrorMessageUseCase: create() wraps a StaticTextDao provider, and
 * get() resolves it and delegates to newGetGlobalErrorMessageUseCase, which builds the use case
 * directly.
 */
package com.ralriren.RalriRenAndroid.data.usecase.staticText;

import com.ralriren.RalriRenAndroid.data.dao.StaticTextDao;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetGlobalErrorMessageUseCase_Factory implements Factory<GetGlobalErrorMessageUseCase> {
    private final Provider<StaticTextDao> staticTextDaoProvider;

    public GetGlobalErrorMessageUseCase_Factory(Provider<StaticTextDao> staticTextDaoProvider) {
        this.staticTextDaoProvider = staticTextDaoProvider;
    }

    @Override
    public GetGlobalErrorMessageUseCase get() {
        return newGetGlobalErrorMessageUseCase(staticTextDaoProvider.get());
    }

    public static GetGlobalErrorMessageUseCase_Factory create(
            Provider<StaticTextDao> staticTextDaoProvider) {
        return new GetGlobalErrorMessageUseCase_Factory(staticTextDaoProvider);
    }

    /**
     * Lets a caller pass a DAO it already holds instead of going through the provider; it makes a
     * new instance on each call.
     */
    public static GetGlobalErrorMessageUseCase newGetGlobalErrorMessageUseCase(StaticTextDao staticTextDao) {
        return new GetGlobalErrorMessageUseCase(staticTextDao);
    }
}
