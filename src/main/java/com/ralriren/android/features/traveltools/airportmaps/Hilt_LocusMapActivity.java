/*
 * Gives LocusMapActivity one-time dependency injection and a view-model lifecycle handle bound to
 * its create and destroy callbacks. Construction registers a listener so that inject() runs when a
 * context becomes available. inject() obtains the lazily created ActivityComponentManager, casts
 * its component to the LocusMapActivity injector and injects the cast activity. After
 * super.onCreate, the manager's lifecycle handle is stored and, if enabled, initialized with the
 * default creation extras; onDestroy disposes it after super.onDestroy. View-model creation goes
 * through a factory that wraps the superclass default.
 */
package com.ralriren.android.features.traveltools.airportmaps;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.ralriren.android.features.base.BaseActivity;

import contextaware.OnContextAvailableListener;

import managers.ActivityComponentManager;
import managers.ComponentLifecycleHandle;

import internal.ApplicationComponentProvider;
import internal.ComponentHelper;
import internal.GeneratedComponentManager;

import lifecycle.ViewModelFactories;

import airportmapsinjection.LocusMapActivity_GeneratedInjector;

public abstract class Hilt_LocusMapActivity extends BaseActivity implements GeneratedComponentManager {
  /**
   * Read without a lock on the fast path; volatile makes the double-checked creation in
   * getComponentManager visible across threads.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object componentLock = new Object();

  /**
   * One-shot flag: it is flipped before injecting, so only the first inject() call reaches the
   * injector.
   */
  private boolean injected = false;

  /**
   * Assigned only in initViewModel when the application provides components; otherwise it stays
   * null and onDestroy skips disposal.
   */
  private ComponentLifecycleHandle viewModelLifecycle;

  Hilt_LocusMapActivity() {
    super();
    registerInjectionListener();
  }

  private void registerInjectionListener() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  private void initViewModel() {
    if (getApplication() instanceof ApplicationComponentProvider) {
      ComponentLifecycleHandle vmLifecycle = getComponentManager().getLifecycleHandle();
      viewModelLifecycle = vmLifecycle;
      if (vmLifecycle.isEnabled()) {
        vmLifecycle.initialize(getDefaultViewModelCreationExtras());
      }
    }
  }

  public final ActivityComponentManager getComponentManager() {
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  protected void inject() {
    if (!injected) {
      injected = true;
      ((LocusMapActivity_GeneratedInjector) generatedComponent()).injectLocusMapActivity((LocusMapActivity) ComponentHelper.cast(this));
    }
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return ViewModelFactories.getActivityFactory(
        this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public void onCreate(android.os.Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    initViewModel();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    if (viewModelLifecycle != null) {
      viewModelLifecycle.dispose();
    }
  }
}
