package com.ralriren.RalriRenAndroid.data.remote.repository;

import com.ralriren.RalriRenAndroid.data.local.preferences.JBPreferences;
import com.ralriren.RalriRenAndroid.injection.modules.networking.TtlPreferences;
import com.ralriren.RalriRenAndroid.injection.modules.networking.XAuthInterceptor;

import d.b.d_2;

import e.a.a;

/**
 * Builds an IAmRepositoryImpl from an auth interceptor, TTL preferences and app preferences.
 */
public final class IAmRepositoryImpl_Factory implements d_2<IAmRepositoryImpl> {
  private final a<XAuthInterceptor> xAuthInterceptorProvider;

  /**
   * The TtlPreferences provider is stored under the throttle-helper name and passed as the
   * repository's second argument.
   */
  private final a<TtlPreferences> throttleHelperProvider;

  private final a<JBPreferences> jbPreferencesProvider;

  public IAmRepositoryImpl_Factory(a<XAuthInterceptor> xAuthInterceptorProvider,
      a<TtlPreferences> throttleHelperProvider,
      a<JBPreferences> jbPreferencesProvider) {
    this.xAuthInterceptorProvider = xAuthInterceptorProvider;
    this.throttleHelperProvider = throttleHelperProvider;
    this.jbPreferencesProvider = jbPreferencesProvider;
  }

  @Override
  public IAmRepositoryImpl get() {
    // Each call yields a new repository; the interceptor instance is whatever its provider hands
    // back at that moment.
    return new IAmRepositoryImpl(xAuthInterceptorProvider.get(), throttleHelperProvider.get(), jbPreferencesProvider.get());
  }

  public static IAmRepositoryImpl_Factory create(
      a<XAuthInterceptor> xAuthInterceptorProvider,
      a<TtlPreferences> throttleHelperProvider,
      a<JBPreferences> jbPreferencesProvider) {
    return new IAmRepositoryImpl_Factory(xAuthInterceptorProvider, throttleHelperProvider, jbPreferencesProvider);
  }

  /**
   * Construction from ready instances with the same argument order as get().
   */
  public static IAmRepositoryImpl newIAmRepositoryImpl(XAuthInterceptor xAuthInterceptor,
      TtlPreferences throttleHelper, JBPreferences jbPreferences) {
    return new IAmRepositoryImpl(xAuthInterceptor, throttleHelper, jbPreferences);
  }
}
