/*
 * Supplies TrueBlueProfileImageApiClient instances from a single provider of the image API. get()
 * resolves that provider on each call and passes the result to the constructor.
 */
package com.ralriren.RalriRenAndroid.data.remote.client.trueblue;

import com.ralriren.RalriRenAndroid.data.remote.api.TrueBlueProfileImageApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TrueBlueProfileImageApiClient_Factory implements Factory<TrueBlueProfileImageApiClient> {
  private final Provider<TrueBlueProfileImageApi> trueBlueProfileImageApiProvider;

  public TrueBlueProfileImageApiClient_Factory(Provider<TrueBlueProfileImageApi> trueBlueProfileImageApiProvider) {  
    this.trueBlueProfileImageApiProvider = trueBlueProfileImageApiProvider;
  }

  /**
   * Returns a new client each time, built with whatever the provider yields at that moment. Reuse
   * depends on scoping outside this class.
   */
  @Override
  public TrueBlueProfileImageApiClient get() {  
    return new TrueBlueProfileImageApiClient(trueBlueProfileImageApiProvider.get());
  }

  /**
   * Static creator that wraps the constructor and does nothing more.
   */
  public static TrueBlueProfileImageApiClient_Factory create(Provider<TrueBlueProfileImageApi> trueBlueProfileImageApiProvider) {    return new TrueBlueProfileImageApiClient_Factory(trueBlueProfileImageApiProvider);
  }

  /** This method simply invokes the constructor. */
  public static TrueBlueProfileImageApiClient newTrueBlueProfileImageApiClient(TrueBlueProfileImageApi trueBlueProfileImageApi) {    return new TrueBlueProfileImageApiClient(trueBlueProfileImageApi);
  }
}
