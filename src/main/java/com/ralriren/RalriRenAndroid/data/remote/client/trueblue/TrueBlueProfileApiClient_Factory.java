/*
 * Supplies TrueBlueProfileApiClient instances from two providers: the profile API and
 * TtlPreferences. get() resolves both providers again on every call and passes them to the
 * constructor. The static helpers build either the factory or the client directly, without going
 * through a provider.
 */
package com.ralriren.RalriRenAndroid.data.remote.client.trueblue;

import com.ralriren.RalriRenAndroid.data.remote.api.TrueBlueProfileApi;
import com.ralriren.RalriRenAndroid.injection.modules.networking.TtlPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TrueBlueProfileApiClient_Factory implements Factory<TrueBlueProfileApiClient> {
  private final Provider<TrueBlueProfileApi> trueBlueProfileApiProvider;

  private final Provider<TtlPreferences> ttlPreferencesProvider;

  public TrueBlueProfileApiClient_Factory(Provider<TrueBlueProfileApi> trueBlueProfileApiProvider, Provider<TtlPreferences> ttlPreferencesProvider) {  
    this.trueBlueProfileApiProvider = trueBlueProfileApiProvider;
    this.ttlPreferencesProvider = ttlPreferencesProvider;
  }

  /**
   * Nothing is cached here, so each call returns a new client. Any single-instance behaviour must
   * come from the binding that wraps this factory.
   */
  @Override public TrueBlueProfileApiClient get() {  
    return new TrueBlueProfileApiClient(trueBlueProfileApiProvider.get(), ttlPreferencesProvider.get());
  }

  /**
   * Only stores the providers; neither one is resolved until get() runs.
   */
  public static TrueBlueProfileApiClient_Factory create(Provider<TrueBlueProfileApi> trueBlueProfileApiProvider, Provider<TtlPreferences> ttlPreferencesProvider) {    return new TrueBlueProfileApiClient_Factory(trueBlueProfileApiProvider, ttlPreferencesProvider);
  }

  /** This method simply invokes the constructor. */
  public static TrueBlueProfileApiClient newTrueBlueProfileApiClient(TrueBlueProfileApi trueBlueProfileApi, TtlPreferences ttlPreferences) {    return new TrueBlueProfileApiClient(trueBlueProfileApi, ttlPreferences);
  }
}
