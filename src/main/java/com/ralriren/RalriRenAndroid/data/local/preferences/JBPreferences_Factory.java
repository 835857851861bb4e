/*
 * Builds JBPreferences from an Android Context: get fetches the Context from the stored provider
 * and passes it to newJBPreferences.
 */
package com.ralriren.RalriRenAndroid.data.local.preferences;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * @see JBPreferences
 */
public final class JBPreferences_Factory implements Factory<JBPreferences> {
  private final Provider<Context> contextProvider;

  public JBPreferences_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public JBPreferences get() {
    return newJBPreferences(contextProvider.get());
  }

  public static JBPreferences_Factory create(Provider<Context> contextProvider) {
    return new JBPreferences_Factory(contextProvider);
  }

  /**
   * This is the direct construction path that get also uses, for callers that already hold a
   * Context.
   */
  public static JBPreferences newJBPreferences(Context context) {
    return new JBPreferences(context);
  }
}
