/*
 * Base class for CheckInAdditionalInformationPassengerFragment that injects when the fragment
 * attaches. Both onAttach overloads wrap the host context once and then inject through a
 * FragmentComponentManager created under a lock. getContext and the layout inflater expose the
 * wrapped context, and the default ViewModel factory is wrapped by ViewModelFactories.
 */
package com.ralriren.android.features.checkin;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProvider;

import com.ralriren.android.features.checkin.viewmodel.CheckInViewModel;

import om.ContextHelper;

import pe.CheckInFragmentInjector;

import sm.FragmentComponentManager;

import um.ComponentManagerProvider;
import um.Preconditions;
import um.ComponentHelper;

import rm.ViewModelFactories;

public abstract class Hilt_CheckInAdditionalInformationPassengerFragment<V extends CheckInViewModel, B extends ViewDataBinding> extends BaseCheckInFragment<V, B> implements ComponentManagerProvider {
  private ContextWrapper contextWrapper;

  private boolean contextFromActivity;

  /**
   * volatile plus the lock in componentManager gives double-checked creation: after the first
   * call, threads see a fully built manager without taking the lock.
   */
  private volatile FragmentComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initContext();
    inject();
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrappedContext = contextWrapper;
    // Rejects a second attach to a different activity. If a wrapper exists, its activity must be
    // the one passed in now; with no wrapper yet, any activity is accepted.
    Preconditions.checkState(wrappedContext == null || FragmentComponentManager.getActivity(wrappedContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initContext();
    inject();
  }

  private void initContext() {
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      contextFromActivity = ContextHelper.isActivityContext(super.getContext());
    }
  }

  @Override
  public Context getContext() {
    // Returns null only when there is no superclass context and the first context was not an
    // activity. Once an activity context has been seen, the existing wrapper is returned even
    // after the superclass context is gone.
    if (super.getContext() == null && !contextFromActivity) {
      return null;
    }
    initContext();
    return contextWrapper;
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater localInflater = super.onGetLayoutInflater(savedInstanceState);
    // Clones the inflater into a context built from it and this fragment, so views inflated for
    // this fragment use that context.
    return localInflater.cloneInContext(FragmentComponentManager.createInflaterContext(localInflater, this));
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  public final FragmentComponentManager componentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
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
      ((CheckInFragmentInjector) generatedComponent()).injectFragment((CheckInAdditionalInformationPassengerFragment) ComponentHelper.cast(this));
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return ViewModelFactories.createFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
