/*
 * Builds GetEncryptedUserPasswordUseCase objects from an Android Context. The factory made by
 * create stores a BaseViewModel source of the Context, and get pulls one Context from it for each
 * use case it builds.
 */
package com.ralriren.android.data.local.usecase.user;

import android.content.Context;

import cj.BaseViewModel;

public final class GetEncryptedUserPasswordUseCase_Factory implements BaseViewModel<GetEncryptedUserPasswordUseCase> {
  private final BaseViewModel<Context> contextProvider;

  public GetEncryptedUserPasswordUseCase_Factory(BaseViewModel<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public GetEncryptedUserPasswordUseCase get() {
    // The Context is fetched again on every call, and a new use case object is returned each time.
    return newInstance(contextProvider.get());
  }

  public static GetEncryptedUserPasswordUseCase_Factory create(
      BaseViewModel<Context> contextProvider) {
    return new GetEncryptedUserPasswordUseCase_Factory(contextProvider);
  }

  public static GetEncryptedUserPasswordUseCase newInstance(Context context) {
    return new GetEncryptedUserPasswordUseCase(context);
  }
}
