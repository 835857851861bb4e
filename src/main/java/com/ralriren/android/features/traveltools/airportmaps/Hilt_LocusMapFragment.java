/*
 * Adds one-time injection and a wrapped context to LocusMapFragment, whose superclass is
 * parameterized by a view model and a data binding. On either onAttach overload,
 * createContextWrapper wraps the host context if no wrapper exists yet. inject() then fetches the
 * component of the lazily built FragmentComponentManager and passes the cast fragment to its
 * injector once. getContext returns that wrapper, and onGetLayoutInflater clones the inflater into
 * a context from FragmentComponentManager. View models come from a factory that wraps the
 * superclass default.
 */
package com.ralriren.android.features.traveltools.airportmaps;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProvider;

import com.ralriren.android.features.base.BaseAnalyticsFragment;

import managers.FragmentComponentManager;

import internal.GeneratedComponentManager;
import internal.Preconditions;
import internal.ComponentHelper;

import airportmapsinjection.LocusMapFragment_GeneratedInjector;

import viewmodel.BaseViewModel;

import lifecycle.ViewModelFactories;

import contexts.ContextHelper;

public abstract class Hilt_LocusMapFragment<V extends BaseViewModel, B extends ViewDataBinding> extends BaseAnalyticsFragment<V, B> implements GeneratedComponentManager {
  /**
   * Created on the first attach, or the first getContext call, that finds it null, and never
   * replaced afterwards.
   */
  private ContextWrapper baseContext;

  /**
   * Records ContextHelper.isRoot for the context seen when the wrapper was built; it decides
   * whether getContext may still return the wrapper after the superclass context becomes null.
   */
  private boolean needsContextCheck;

  private volatile FragmentComponentManager componentManager;

  private final Object componentLock = new Object();

  /**
   * Keeps the injector from running again on a later attach.
   */
  private boolean injected = false;

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    createContextWrapper();
    inject();
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // Only a first attach, or one to the activity the wrapper already wraps, passes this check; a
    // different activity fails it.
    Preconditions.check(
        baseContext == null ||  FragmentComponentManager.getBaseContext(baseContext) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    createContextWrapper();
    inject();
  }

  private void createContextWrapper() {
    if (baseContext == null) {
      baseContext = FragmentComponentManager.createContextWrapper(super.getContext(), /*fragment=*/this);
      needsContextCheck = ContextHelper.isRoot(super.getContext());
    }
  }

  public final FragmentComponentManager getComponentManager() {
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  protected void inject() {
    if (!injected) {
      injected = true;
      ((LocusMapFragment_GeneratedInjector) generatedComponent()).injectLocusMapFragment((LocusMapFragment) ComponentHelper.cast(this));
    }
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  @Override
  public Context getContext() {
    // Returns null when there is no superclass context and no pending check, so no wrapper is
    // built before attach.
    if (super.getContext() == null && !needsContextCheck) {
      return null;
    }
    createContextWrapper();
    return baseContext;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return ViewModelFactories.getFragmentFactory(
        this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    return inflater.cloneInContext(FragmentComponentManager.createInflater(inflater, this));
  }
}
