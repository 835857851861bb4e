/*
 * Builds GetStaticStringsUseCase from two dependencies, a DispatcherProvider and a StaticTextDao,
 * each held behind its own provider. get() resolves both and passes them to the static helper,
 * which calls the constructor, so every call returns a new instance.
 */
package com.ralriren.RalriRenAndroid.data.usecase.staticText;

import com.ralriren.RalriRenAndroid.data.dao.StaticTextDao;
import com.ralriren.RalriRenAndroid.utilities.DispatcherProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetStaticStringsUseCase_Factory implements Factory<GetStaticStringsUseCase> {
    private final Provider<DispatcherProvider> dispatcherProvider;

    private final Provider<StaticTextDao> staticTextDaoProvider;

    public GetStaticStringsUseCase_Factory(Provider<DispatcherProvider> dispatcherProvider,
                                           Provider<StaticTextDao> staticTextDaoProvider) {
        this.dispatcherProvider = dispatcherProvider;
        this.staticTextDaoProvider = staticTextDaoProvider;
    }

    @Override
    public GetStaticStringsUseCase get() {
        // The dispatcher is resolved before the DAO, and this argument order has to match
        // newGetStaticStringsUseCase and the use case constructor.
        return newGetStaticStringsUseCase(dispatcherProvider.get(), staticTextDaoProvider.get());
    }

    public static GetStaticStringsUseCase_Factory create(
            Provider<DispatcherProvider> dispatcherProvider, Provider<StaticTextDao> staticTextDaoProvider) {
        return new GetStaticStringsUseCase_Factory(dispatcherProvider, staticTextDaoProvider);
    }

    public static GetStaticStringsUseCase newGetStaticStringsUseCase(DispatcherProvider dispatcherProvider,
                                                      StaticTextDao staticTextDao) {
        return new GetStaticStringsUseCase(dispatcherProvider, staticTextDao);
    }
}
