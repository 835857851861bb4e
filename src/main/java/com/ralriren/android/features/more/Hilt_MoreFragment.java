/*
 * Gives the fragment one-time member injection on attach and hands out a context, inflater and
 * view-model factory tied to a component manager created on first use. Each onAttach runs
 * attachContext, which sets contextWrapper and hasHiltContext the first time, and then
 * injectMembers, which casts c() to the entry point. The later getContext and onGetLayoutInflater
 * calls depend on that state.
 */
package com.ralriren.android.features.more;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.ralriren.android.features.base.BaseComposeFragment;

import sm.g_2;

import um.c_2;
import um.d_2;
import um.e_2;

import viewmodel.BaseViewModel;

import more.MoreFragmentEntryPoint;

/**
 * Base class to be extended by the fragment. This adds support for members injection and Hilt
 * view models.
 */
public abstract class Hilt_MoreFragment<V extends BaseViewModel> extends BaseComposeFragment<V> implements c_2 {
  private volatile g_2 componentManager;

  private final Object componentLock = new Object();

  private ContextWrapper contextWrapper;

  private boolean hasHiltContext;

  /**
   * Guards injectMembers so repeated or double onAttach calls inject a single time.
   */
  private boolean injected = false;

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    attachContext();
    injectMembers();
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // The check passes only if nothing is wrapped yet or g_2.e of the wrapper returns this exact
    // Activity.
    d_2.d(contextWrapper == null
        || g_2.e(contextWrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    attachContext();
    injectMembers();
  }

  private void attachContext() {
    // Acts only while contextWrapper is null, so the first attach fixes both the wrapper and
    // hasHiltContext and later attaches reuse them.
    if (contextWrapper == null) {
      contextWrapper = g_2.b(super.getContext(), this);
      hasHiltContext = om.a_2.a(super.getContext());
    }
  }

  public final g_2 getComponentManager() {
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  /**
   * Creates the component manager. This method can be overridden by subclasses to provide a custom
   * component manager.
   */
  protected g_2 createComponentManager() {
    return new g_2(this);
  }

  @Override
  public final Object c() {
    return getComponentManager().c();
  }

  protected void injectMembers() {
    if (!injected) {
      injected = true;
      MoreFragmentEntryPoint entryPoint = ((MoreFragmentEntryPoint) c());
      entryPoint.injectMoreFragment(((MoreFragment) e_2.a(this)));
    }
  }

  @Override
  public Context getContext() {
    // Example: before attach, super gives null and hasHiltContext is still false, so null comes
    // back instead of a wrapper.
    if (super.getContext() == null && !hasHiltContext) {
      return null;
    }
    attachContext();
    return contextWrapper;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return rm.a_2.b(this,
        super.getDefaultViewModelProviderFactory());
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // The inflater is cloned onto the context from g_2.d rather than used as super returned it.
    return inflater.cloneInContext(g_2.d(inflater, this));
  }
}
