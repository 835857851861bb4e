/*
 * Gives BottomNavigationBar, a Material BottomNavigationView, field injection at construction. The
 * constructor calls inject, which gets the component through a ViewComponentManager built on first
 * use and hands the cast view to BottomNavigationBarInjector.
 */
package com.ralriren.android.features.bottomnavigation;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import ne.BottomNavigationBarInjector;

import sm.ViewComponentManager;

import um.ComponentHelper;
import um.ComponentManagerProvider;

public abstract class Hilt_BottomNavigationBar extends BottomNavigationView implements ComponentManagerProvider {
  private ViewComponentManager componentManager;

  private boolean injected = false;

  Hilt_BottomNavigationBar(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    if (!isInEditMode()) {
      inject();
    }
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  public final ViewComponentManager componentManager() {
    // Created on first access without any locking, unlike the fragment's double-checked lock.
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
      // The flag is set before injecting, so a later call does nothing even if this injection
      // throws.
      injected = true;
      ((BottomNavigationBarInjector) generatedComponent()).inject((BottomNavigationBar) ComponentHelper.cast(this));
    }
  }
}
