/*
 * Injects TravelCardToolsView through TravelCardToolsViewComponent when the view is constructed,
 * using a lazily created, cached view component manager.
 */
package com.ralriren.android.features.home.travel.travelcard;

import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

import viewinjectors.TravelCardToolsViewComponent;

public abstract class Hilt_TravelCardToolsView extends ConstraintLayout implements GeneratedComponentManager {

    private ViewComponentManager cachedComponentManager;

    private boolean injected = false;

    Hilt_TravelCardToolsView(Context context, AttributeSet attributeSet, int i10) {
        super(context, attributeSet, i10);
        // Runs after the superclass constructor so injected fields are populated before
        // construction finishes.
        inject();
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    public final ViewComponentManager componentManager() {
        if (this.cachedComponentManager == null) {
            // Built on first request and kept; the check is unsynchronised.
            this.cachedComponentManager = createComponentManager();
        }
        return this.cachedComponentManager;
    }

    protected ViewComponentManager createComponentManager() {
        // The false flag asks for a component that has no fragment bindings.
        return new ViewComponentManager(this, false);
    }

    protected void inject() {
        // Any call after the first returns without injecting.
        if (!this.injected) {
            this.injected = true;
            ((TravelCardToolsViewComponent) generatedComponent()).inject((TravelCardToolsView) UnsafeCasts.unsafeCast(this));
        }
    }
}
