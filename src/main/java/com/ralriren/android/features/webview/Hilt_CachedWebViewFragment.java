/*
 * Wraps the host context in a component-aware context, builds a dependency component manager
 * lazily and injects this fragment once on attach. Both onAttach overloads call ensureContext
 * before injectOnce, so the wrapper exists before injection runs. getContext, the layout inflater
 * and the default view model factory all route through this wrapper or the component manager.
 */
package com.ralriren.android.features.webview;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProvider;

import com.ralriren.android.features.base.BaseFragment;

import viewmodel.BaseViewModel;

import contextcheck.ContextChecks;

import componentmanager.FragmentComponentManager;

import viewmodelfactory.FragmentViewModelFactories;

import injection.CachedWebViewFragmentInjector;
import hilt.GeneratedComponent;
import hilt.Preconditions;
import hilt.UnsafeCasts;

public abstract class Hilt_CachedWebViewFragment<V extends BaseViewModel, B extends ViewDataBinding> extends BaseFragment<V, B> implements
    GeneratedComponent {
  /**
   * Volatile so the unlocked first null check in componentManager sees a fully built manager.
   */
  private volatile FragmentComponentManager componentManagerCache;

  private final Object componentLock = new Object();

  private boolean injected = false;

  /**
   * Set only alongside componentContext; getContext reads it when no host context exists.
   */
  private boolean hiltInstalled;

  private ContextWrapper componentContext;

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    ensureContext();
    injectOnce();
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);

    // A reattach must reach the same activity the existing wrapper already resolves to.
    Preconditions.checkState(componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");

    ensureContext();
    injectOnce();
  }

  private void ensureContext() {
    // Only the first attach builds the wrapper; later attaches keep it.
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      hiltInstalled = ContextChecks.isHiltContext(super.getContext());
    }
  }

  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  protected void injectOnce() {
    if (!injected) {
      // Set before the inject call, so a failing inject is not retried on a later attach.
      injected = true;
      ((CachedWebViewFragmentInjector) generatedComponent()).inject(UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public Context getContext() {
    // Without a host context, report none unless the context check flag is set.
    if (super.getContext() == null && !hiltInstalled) {
      return null;
    }
    ensureContext();
    return componentContext;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return FragmentViewModelFactories.wrapDefaultFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater original = super.onGetLayoutInflater(savedInstanceState);

    // Views inflated through the clone get a context tied to this fragment rather than the bare
    // host context.
    LayoutInflater ret = original.cloneInContext(FragmentComponentManager.createInflaterContext(original, this));

    return ret;
  }

  /**
   * Double-checked locking: later calls skip the lock, and createComponentManager runs at most
   * once.
   */
  public final FragmentComponentManager componentManager() {
    if (componentManagerCache == null) {
      synchronized (componentLock) {
        if (componentManagerCache == null) {
          componentManagerCache = createComponentManager();
        }
      }
    }

    return componentManagerCache;
  }
}
