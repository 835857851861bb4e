/*
 * Factory for GetHealthDeclarationUseCase that holds its StaticTextDao source in
 * staticTextDaoProvider. get() calls staticTextDaoProvider.get() each time and hands the result to
 * newGetHealthDeclarationUseCase, which constructs the use case. create builds the factory from
 * that source.
 */
package com.ralriren.RalriRenAndroid.data.usecase.staticText;

import c.a.d_2;

import com.ralriren.RalriRenAndroid.data.dao.StaticTextDao;

import e.a.a_2;

public final class GetHealthDeclarationUseCase_Factory implements d_2<GetHealthDeclarationUseCase> {
  private final a_2<StaticTextDao> staticTextDaoProvider;

  public GetHealthDeclarationUseCase_Factory(a_2<StaticTextDao> staticTextDaoProvider) {
    this.staticTextDaoProvider = staticTextDaoProvider;
  }

  @Override
  public GetHealthDeclarationUseCase get() {
    return newGetHealthDeclarationUseCase(staticTextDaoProvider.get());
  }

  public static GetHealthDeclarationUseCase_Factory create(
      a_2<StaticTextDao> staticTextDaoProvider) {
    return new GetHealthDeclarationUseCase_Factory(staticTextDaoProvider);
  }

  public static GetHealthDeclarationUseCase newGetHealthDeclarationUseCase(
      StaticTextDao staticTextDao) {
    return new GetHealthDeclarationUseCase(staticTextDao);
  }
}
