/*
 * Builds a JBPreferences on demand: get() pulls a Context from the held BaseViewModel<Context> and
 * hands it to newInstance, which calls the constructor.
 */
package com.ralriren.android.data.local.preferences;

import android.content.Context;

import inject.BaseViewModel;

public final class JBPreferences_Factory implements BaseViewModel<JBPreferences> {
  private final BaseViewModel<Context> contextProvider;

  public JBPreferences_Factory(BaseViewModel<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public JBPreferences get() {
    // The Context source is read again on every call, and newInstance always uses new, so each
    // get() returns a separate JBPreferences.
    return newInstance(contextProvider.get());
  }

  public static JBPreferences_Factory create(BaseViewModel<Context> contextProvider) {
    return new JBPreferences_Factory(contextProvider);
  }

  public static JBPreferences newInstance(Context context) {
    return new JBPreferences(context);
  }
}
