/*
 * Supplies UserSignUpApiClient instances from three providers: an application Context, a Gson
 * instance and the sign-up API. get() resolves all three on every call, in that order, and hands
 * them to the constructor. The static create and new methods build the factory or the client
 * directly.
 */
package com.ralriren.RalriRenAndroid.data.remote.client.trueblue;

import android.content.Context;

import com.google.gson.Gson;
import com.ralriren.RalriRenAndroid.data.remote.api.UserSignUpApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserSignUpApiClient_Factory implements Factory<UserSignUpApiClient> {
  private final Provider<Context> appContextProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<UserSignUpApi> userSignUpApiProvider;

  public UserSignUpApiClient_Factory(Provider<Context> appContextProvider, Provider<Gson> gsonProvider, Provider<UserSignUpApi> userSignUpApiProvider) {  
    this.appContextProvider = appContextProvider;
    this.gsonProvider = gsonProvider;
    this.userSignUpApiProvider = userSignUpApiProvider;
  }

  /**
   * Builds a new client on each call. Whether the Context, Gson and API objects it receives are
   * shared or fresh depends on their own providers.
   */
  @Override public UserSignUpApiClient get() {  
    return new UserSignUpApiClient(appContextProvider.get(), gsonProvider.get(), userSignUpApiProvider.get());
  }

  /**
   * Only stores the providers; none of them is resolved until get() runs.
   */
  public static UserSignUpApiClient_Factory create(Provider<Context> appContextProvider, Provider<Gson> gsonProvider, Provider<UserSignUpApi> userSignUpApiProvider) {    return new UserSignUpApiClient_Factory(appContextProvider, gsonProvider, userSignUpApiProvider);
  }

  /** This method simply invokes the constructor. */
  public static UserSignUpApiClient newUserSignUpApiClient(Context appContext, Gson gson, UserSignUpApi userSignUpApi) {    return new UserSignUpApiClient(appContext, gson, userSignUpApi);
  }
}
