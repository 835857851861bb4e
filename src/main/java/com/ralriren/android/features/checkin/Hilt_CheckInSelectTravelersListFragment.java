/*
 * Hooks the travelers-list check-in fragment into Hilt. On attach it wraps the host context once,
 * lazily builds one fragment component manager, and injects the concrete
 * CheckInSelectTravelersListFragment through CheckInFragmentComponent. getContext, the layout
 * inflater and the default ViewModel factory all return component-aware versions, so views and
 * ViewModels created here resolve dependencies through that same component.
 */
package com.ralriren.android.features.checkin;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProvider;

import com.ralriren.android.features.checkin.viewmodel.BaseViewModel;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import injectors.CheckInFragmentComponent;

public abstract class Hilt_CheckInSelectTravelersListFragment<V extends BaseViewModel, B extends ViewDataBinding> extends BaseCheckInFragment<V, B> implements GeneratedComponentManager {

    /**
     * Created once in initContext and returned by getContext from then on.
     */
    private ContextWrapper componentContext;

    /**
     * Captured together with the wrapper; when true, getContext keeps returning the wrapper even
     * after the host context is gone.
     */
    private boolean disableGetContextFix;

    /**
     * volatile so the double-checked lock in componentManager hands other threads a fully built
     * manager.
     */
    private volatile FragmentComponentManager cachedComponentManager;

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
        ContextWrapper contextWrapper = this.componentContext;
        // Throws IllegalStateException when a wrapper already exists for a different activity,
        // because the cached context and component would still belong to the old host.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContext();
        inject();
    }

    private void initContext() {
        if (this.componentContext == null) {
            this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    public final FragmentComponentManager componentManager() {
        if (this.cachedComponentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.cachedComponentManager == null) {
                    this.cachedComponentManager = createComponentManager();
                }
            }
        }
        return this.cachedComponentManager;
    }

    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    protected void inject() {
        if (!this.injected) {
            // Set before injecting, so a second attach (or both onAttach overloads running)
            // injects only once.
            this.injected = true;
            ((CheckInFragmentComponent) generatedComponent()).inject((CheckInSelectTravelersListFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public Context getContext() {
        // Once detached the host context is null, and null is returned instead of the stale
        // wrapper unless the fix is disabled.
        if (super.getContext() == null && !this.disableGetContextFix) {
            return null;
        }
        initContext();
        return this.componentContext;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the default factory so ViewModels obtained through this fragment can receive
        // Hilt-provided dependencies.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // The cloned inflater carries a component-aware context, so views inflated for this
        // fragment can reach its component.
        return onGetLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
    }
}
