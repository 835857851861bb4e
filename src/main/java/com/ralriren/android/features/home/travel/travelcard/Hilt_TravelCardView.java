/*
 * Injects the LinearLayout-based TravelCardView through TravelCardViewComponent during
 * construction, with a view component manager created on demand and cached.
 */
package com.ralriren.android.features.home.travel.travelcard;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

import viewinjectors.TravelCardViewComponent;

public abstract class Hilt_TravelCardView extends LinearLayout implements GeneratedComponentManager {

    private ViewComponentManager cachedComponentManager;

    private boolean injected = false;

    Hilt_TravelCardView(Context context, AttributeSet attributeSet, int i10) {
        super(context, attributeSet, i10);
        // Invoked straight after the superclass constructor, so fields are injected before
        // construction completes.
        inject();
    }

    public final ViewComponentManager componentManager() {
        if (this.cachedComponentManager == null) {
            // Created once when first needed and reused, without synchronisation.
            this.cachedComponentManager = createComponentManager();
        }
        return this.cachedComponentManager;
    }

    protected ViewComponentManager createComponentManager() {
        // false requests a view component without fragment bindings.
        return new ViewComponentManager(this, false);
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    protected void inject() {
        // The flag turns repeated calls into no-ops.
        if (!this.injected) {
            this.injected = true;
            ((TravelCardViewComponent) generatedComponent()).inject((TravelCardView) UnsafeCasts.unsafeCast(this));
        }
    }
}
