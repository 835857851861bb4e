package com.ralriren.android.features.settings;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.ralriren.android.features.base.BaseActivity;

import settings.SettingsActivityEntryPoint;

import sm.a_2;
import sm.h_2;

import um.c_2;
import um.e_2;

/**
 * Base class to be extended by the activity. This adds support for members injection and Hilt
 * view models.
 */
public abstract class Hilt_SettingsActivity extends BaseActivity implements c_2 {
  /**
   * The component manager is built lazily on first use and then kept for the life of this
   * activity.
   */
  private volatile a_2 componentManager;

  private final Object componentLock = new Object();

  private h_2 lifecycleHandle;

  private boolean injected = false;

  Hilt_SettingsActivity() {
    this.registerContextListener();
  }

  /**
   * Members injection waits until a context is available, so it is run from an on context
   * available listener.
   */
  private void registerContextListener() {
    addOnContextAvailableListener(new c.b_2() {
      @Override
      public void a(Context context) {
        injectMembers();
      }
    });
  }

  private void setupRetainedHandle() {
    // The retained handle is set up only for a um.b_2 application; otherwise lifecycleHandle stays
    // null.
    if (getApplication() instanceof um.b_2) {
      h_2 lifecycleHandle = getComponentManager().b();
      this.lifecycleHandle = lifecycleHandle;
      if (lifecycleHandle.b()) {
        lifecycleHandle.c(getDefaultViewModelCreationExtras());
      }
    }
  }

  public final a_2 getComponentManager() {
    // Double-checked locking: the volatile field lets later calls skip the lock, and the second
    // check stops two threads from each building a manager.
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
  protected a_2 createComponentManager() {
    return new a_2(this);
  }

  protected void injectMembers() {
    // The flag makes injection run at most once, even if the context listener fires again.
    if (!injected) {
      injected = true;
      SettingsActivityEntryPoint entryPoint = ((SettingsActivityEntryPoint) c());
      entryPoint.injectSettingsActivity(((SettingsActivity) e_2.a(this)));
    }
  }

  @Override
  public final Object c() {
    return getComponentManager().c();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return rm.a_2.a(this,
        super.getDefaultViewModelProviderFactory());
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Runs after super.onCreate so the default view model creation extras are available to pass
    // on.
    setupRetainedHandle();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    h_2 lifecycleHandle = this.lifecycleHandle;
    // Null when setupRetainedHandle did not run or the application check failed.
    if (lifecycleHandle != null) {
      lifecycleHandle.a();
    }
  }
}
