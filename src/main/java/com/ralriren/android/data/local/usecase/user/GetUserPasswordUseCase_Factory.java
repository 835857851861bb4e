/*
 * Builds GetUserPasswordUseCase objects from an Android Context, taken either from a stored
 * BaseViewModel source in get or passed directly to newInstance.
 */
package com.ralriren.android.data.local.usecase.user;

import android.content.Context;

import cj.BaseViewModel;

public final class GetUserPasswordUseCase_Factory implements BaseViewModel<GetUserPasswordUseCase> {
  private final BaseViewModel<Context> contextProvider;

  public GetUserPasswordUseCase_Factory(BaseViewModel<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public GetUserPasswordUseCase get() {
    // A new use case is created per call, and the Context source is asked each time.
    return newInstance(contextProvider.get());
  }

  public static GetUserPasswordUseCase_Factory create(BaseViewModel<Context> contextProvider) {
    return new GetUserPasswordUseCase_Factory(contextProvider);
  }

  public static GetUserPasswordUseCase newInstance(Context context) {
    return new GetUserPasswordUseCase(context);
  }
}
