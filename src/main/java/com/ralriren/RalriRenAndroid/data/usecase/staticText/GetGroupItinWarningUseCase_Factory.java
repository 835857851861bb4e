/*
 * Supplies GetGroupItinWarningUseCase instances by resolving a StaticTextDao from the stored
 * provider and passing it to the use case constructor; nothing is cached here, so each get()
 * returns a new object.
 */
package com.ralriren.RalriRenAndroid.data.usecase.staticText;

import com.ralriren.RalriRenAndroid.data.dao.StaticTextDao;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetGroupItinWarningUseCase_Factory implements Factory<GetGroupItinWarningUseCase> {
    private final Provider<StaticTextDao> staticTextDaoProvider;

    /**
     * The provider is stored, not resolved, so creating the factory does no DAO lookup.
     */
    public GetGroupItinWarningUseCase_Factory(Provider<StaticTextDao> staticTextDaoProvider) {
        this.staticTextDaoProvider = staticTextDaoProvider;
    }

    @Override
    public GetGroupItinWarningUseCase get() {
        return newGetGroupItinWarningUseCase(staticTextDaoProvider.get());
    }

    public static GetGroupItinWarningUseCase_Factory create(
            Provider<StaticTextDao> staticTextDaoProvider) {
        return new GetGroupItinWarningUseCase_Factory(staticTextDaoProvider);
    }

    public static GetGroupItinWarningUseCase newGetGroupItinWarningUseCase(StaticTextDao staticTextDao) {
        return new GetGroupItinWarningUseCase(staticTextDao);
    }
}
