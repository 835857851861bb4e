/*
 * Builds GetAdIdUseCase from a Context: get() takes a Context from the held provider on each call
 * and passes it to newInstance, which constructs a new use case, while create only stores the
 * provider.
 */
package com.ralriren.android.data.usecase.ads;

import android.content.Context;

import ya.a_2;

public final class GetAdIdUseCase_Factory implements a_2 {
  private final a_2<Context> contextProvider;

  public GetAdIdUseCase_Factory(a_2<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public GetAdIdUseCase get() {
    return newInstance(contextProvider.get());
  }

  public static GetAdIdUseCase_Factory create(a_2<Context> contextProvider) {
    return new GetAdIdUseCase_Factory(contextProvider);
  }

  public static GetAdIdUseCase newInstance(Context context) {
    return new GetAdIdUseCase(context);
  }
}
