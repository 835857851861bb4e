/*
 * Builds GetAdIdUseCase instances from a Provider of Context. get() asks for the Context again on
 * each call and constructs a fresh use case, while newGetAdIdUseCase() takes a Context that is
 * already resolved.
 */
package com.ralriren.RalriRenAndroid.data.usecase.ads;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetAdIdUseCase_Factory implements Factory<GetAdIdUseCase> {
  private final Provider<Context> contextProvider;

  public GetAdIdUseCase_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public GetAdIdUseCase get() {
    return new GetAdIdUseCase(contextProvider.get());
  }

  public static GetAdIdUseCase_Factory create(Provider<Context> contextProvider) {
    return new GetAdIdUseCase_Factory(contextProvider);
  }

  public static GetAdIdUseCase newGetAdIdUseCase(Context context) {
    return new GetAdIdUseCase(context);
  }
}
