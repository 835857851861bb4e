/*
 * Supplies IAmRepositoryImpl to the Dagger dependency graph from three providers: an
 * XAuthInterceptor, TtlPreferences and JBPreferences. The constructor only stores the providers.
 * get() resolves all three in declaration order and hands them to a new IAmRepositoryImpl, so a
 * failure in any provider surfaces when get() runs rather than when the factory is built.
 */
package com.ralriren.RalriRenAndroid.data.remote.repository;

import com.ralriren.RalriRenAndroid.data.local.preferences.JBPreferences;
import com.ralriren.RalriRenAndroid.injection.modules.networking.TtlPreferences;
import com.ralriren.RalriRenAndroid.injection.modules.networking.XAuthInterceptor;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class IAmRepositoryImpl_Factory implements Factory<IAmRepositoryImpl> {
  private final Provider<XAuthInterceptor> xAuthInterceptorProvider;

  /**
   * Holds TtlPreferences although the field and constructor parameter are named throttleHelper;
   * the value becomes the repository's second constructor argument.
   */
  private final Provider<TtlPreferences> throttleHelperProvider;

  private final Provider<JBPreferences> jbPreferencesProvider;

  public IAmRepositoryImpl_Factory(Provider<XAuthInterceptor> xAuthInterceptorProvider,
      Provider<TtlPreferences> throttleHelperProvider,
      Provider<JBPreferences> jbPreferencesProvider) {
    this.xAuthInterceptorProvider = xAuthInterceptorProvider;
    this.throttleHelperProvider = throttleHelperProvider;
    this.jbPreferencesProvider = jbPreferencesProvider;
  }

  @Override
  public IAmRepositoryImpl get() {
    return new IAmRepositoryImpl(xAuthInterceptorProvider.get(), throttleHelperProvider.get(), jbPreferencesProvider.get());
  }

  public static IAmRepositoryImpl_Factory create(
      Provider<XAuthInterceptor> xAuthInterceptorProvider,
      Provider<TtlPreferences> throttleHelperProvider,
      Provider<JBPreferences> jbPreferencesProvider) {
    return new IAmRepositoryImpl_Factory(xAuthInterceptorProvider, throttleHelperProvider, jbPreferencesProvider);
  }

  /**
   * Builds the repository straight from the given instances, with no provider lookups.
   */
  public static IAmRepositoryImpl newIAmRepositoryImpl(XAuthInterceptor xAuthInterceptor,
      TtlPreferences throttleHelper, JBPreferences jbPreferences) {
    return new IAmRepositoryImpl(xAuthInterceptor, throttleHelper, jbPreferences);
  }
}
