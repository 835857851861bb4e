/*
 * Base class for ProfileToolbar, a Toolbar that injects its own dependencies when constructed. The
 * constructor calls inject, which gets a component from a ViewComponentManager created on first
 * use and passes the cast view to ProfileToolbarInjector. Injection is skipped in edit mode and
 * runs at most once per instance.
 */
package com.ralriren.android.features.base.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.Toolbar;

import sm.ViewComponentManager;

import um.ComponentManagerProvider;

import um.ComponentHelper;

import yd.ProfileToolbarInjector;

public abstract class Hilt_ProfileToolbar extends Toolbar implements ComponentManagerProvider {
  private ViewComponentManager componentManager;

  private boolean injected = false;

  Hilt_ProfileToolbar(Context context, AttributeSet attrs) {
    super(context, attrs);
    // isInEditMode is true inside layout editor previews, so injection is skipped there.
    if (!isInEditMode()) {
      inject();
    }
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  public final ViewComponentManager componentManager() {
    if (componentManager == null) {
      componentManager = createComponentManager();
    }
    return componentManager;
  }

  protected ViewComponentManager createComponentManager() {
    return new ViewComponentManager(this, false);
  }

  protected void inject() {
    if (!injected) {
      injected = true;
      ((ProfileToolbarInjector) generatedComponent()).inject((ProfileToolbar) ComponentHelper.cast(this));
    }
  }
}
