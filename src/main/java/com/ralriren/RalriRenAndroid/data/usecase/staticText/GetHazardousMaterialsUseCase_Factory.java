/*
 * Provides GetHazardousMaterialsUseCase to Dagger. The public constructor and create() both just
 * store a StaticTextDao provider, and get() turns that provider into a use case through the static
 * helper.
 */
package com.ralriren.RalriRenAndroid.data.usecase.staticText;

import com.ralriren.RalriRenAndroid.data.dao.StaticTextDao;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetHazardousMaterialsUseCase_Factory implements Factory<GetHazardousMaterialsUseCase> {
    private final Provider<StaticTextDao> staticTextDaoProvider;

    public GetHazardousMaterialsUseCase_Factory(Provider<StaticTextDao> staticTextDaoProvider) {
        this.staticTextDaoProvider = staticTextDaoProvider;
    }

    @Override
    public GetHazardousMaterialsUseCase get() {
        // Resolving the DAO here means each call creates a fresh use case around whatever the
        // provider returns at that moment.
        return newGetHazardousMaterialsUseCase(staticTextDaoProvider.get());
    }

    public static GetHazardousMaterialsUseCase_Factory create(
            Provider<StaticTextDao> staticTextDaoProvider) {
        return new GetHazardousMaterialsUseCase_Factory(staticTextDaoProvider);
    }

    public static GetHazardousMaterialsUseCase newGetHazardousMaterialsUseCase(StaticTextDao staticTextDao) {
        return new GetHazardousMaterialsUseCase(staticTextDao);
    }
}
