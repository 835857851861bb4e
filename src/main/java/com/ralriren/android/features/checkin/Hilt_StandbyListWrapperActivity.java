/*
 * Injects StandbyListWrapperActivity through StandbyListActivityComponent once the activity has a
 * context, by registering a context-available listener from the constructor.
 */
package com.ralriren.android.features.checkin;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

import injectors.StandbyListActivityComponent;

public abstract class Hilt_StandbyListWrapperActivity extends CheckInActivity {

    private boolean injected = false;

    Hilt_StandbyListWrapperActivity() {
        // Registered in the constructor so injection runs as soon as the activity first receives a
        // context, before later setup can use injected fields.
        registerInjectionListener();
    }

    private void registerInjectionListener() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                Hilt_StandbyListWrapperActivity.this.inject();
            }
        });
    }

    @Override
    protected void inject() {
        // Guards against a second injection if inject is reached again.
        if (!this.injected) {
            this.injected = true;
            ((StandbyListActivityComponent) ((GeneratedComponentManager) UnsafeCasts.unsafeCast(this)).generatedComponent()).inject((StandbyListWrapperActivity) UnsafeCasts.unsafeCast(this));
        }
    }
}
